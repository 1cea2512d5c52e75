/*
 * Reads the first object of the file named by argv[0] twice, each time with a fresh reader, and
 * prints it.
 */
package COM.ellelia.util.cobj;

public class Test {

  public static void main(String argv[]) {

    int times = 2;
    for (int i = 0; i < times; ++i) {
      u_ObjectInput ii = new u_ObjectInput(argv[0]);
      Object in = ii.readObject();
      System.out.println("IN = " + in);
      ii.close();
    }
  }
}
