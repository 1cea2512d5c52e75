package COM.ellelia.util.CF;

/**
 * A protocol for constructing ClassFileHandleP's from ClassFile's,
 * so that a client can construct subclasses of ClassFileHandleP.
 */
public interface ClassFileHandleFactory {
  ClassFileHandleP create (ClassFile classFile);
} // ClassFileHandleFactory
