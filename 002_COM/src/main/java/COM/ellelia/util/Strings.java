/*
 * Names and JVM type descriptors of the readObject and writeObject serialization hook methods.
 */
package COM.ellelia.util;

public interface Strings {
   String READ_OBJECT     = "readObject",
          READ_OBJECT_SIG = "(Ljava/io/ObjectInputStream;)V";

   String WRITE_OBJECT    = "writeObject",
          WRITE_OBJECT_SIG= "(Ljava/io/ObjectOutputStream;)V";
}
