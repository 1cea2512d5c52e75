/*
 * Classifies a parsed class file as one of five kinds of generated CORBA class by testing its
 * structure: the interface, public and abstract flags, the plain class name's prefix or suffix,
 * supertypes checked with isInstanceof, and declared method signatures. get runs the nested types'
 * static matches predicates in turn and returns a new instance of the first that accepts, or null.
 * Each nested ClassType only supplies a display name and its predicate, and they share no state.
 * Each predicate demands either interface status or a distinct class-name suffix, so at most one
 * can accept any class file, and the order in get affects only how much work is done.
 */
package COM.ellelia.util.CF;

public class CORBA {
//=============================================================================
//                                    public
//=============================================================================
//-----------------------------------------------------------------------------
//@info: returns the CORBA class type of the classfile, or null if none matches
//-----------------------------------------------------------------------------
static ClassType get(ClassFile cf) {
    if (ServerSkeleton.matches(cf))
        return(new ServerSkeleton());
    if (ClientStub.matches(cf))
        return(new ClientStub());
    if (IDLInterface.matches(cf))
        return(new IDLInterface());
    if (Helper.matches(cf)) {
        return(new Helper());
    }
    if (Holder.matches(cf)) {
        return(new Holder());
    }
    // Reached when every predicate rejects, for instance for a non-public class or a public class
    // plainly named Account.
    return(null);
}



//=============================================================================
//                                  subclasses
//=============================================================================

//-----------------------------------------------------------------------------
//@info: a generated CORBA server skeleton.
//-----------------------------------------------------------------------------
public static class ServerSkeleton
	extends ClassType {
    public String name() { return("CORBA server skeleton"); }

    static boolean matches(ClassFile cf) {
        if (cf.isInterface()) return(false);
        if (cf.isPublic() == false) return(false);
        // Concrete classes are rejected here, so a concrete subclass that happens to keep the
        // _...ImplBase name is not reported as a skeleton.
        if (cf.isAbstract() == false) return(false);

            // generated abstract skeleton names begin with _ and end with ImplBase
        String name = cf.getPlainClassName();
        if (name.startsWith("_") == false) return(false);
        if (name.endsWith("ImplBase") == false) return(false);

        return(cf.isInstanceof("org.omg.CORBA.DynamicImplementation"));
    }

} // ServerSkeleton



//-----------------------------------------------------------------------------
//@info: a generated CORBA client stub.
//-----------------------------------------------------------------------------
public static class ClientStub
	extends ClassType {
    public String name() { return("CORBA client stub"); }

    private static boolean matches(ClassFile cf) {
        // Unlike the skeleton test, abstractness is not checked, so both abstract and concrete
        // stubs pass.
        if (cf.isInterface()) return(false);
        if (cf.isPublic() == false) return(false);

            // generated stub names begin with _ and end with Stub
        String name = cf.getPlainClassName();
        if (name.startsWith("_") == false) return(false);
        if (name.endsWith("Stub") == false) return(false);

        // A name such as _AccountStub alone is not enough; the class must also be an instance of
        // ObjectImpl.
        return(cf.isInstanceof("org.omg.CORBA.portable.ObjectImpl"));
    }
	
} // ClientStub



//-----------------------------------------------------------------------------
//@info: a CORBA interface defined in IDL.
//-----------------------------------------------------------------------------
public static class IDLInterface
	extends ClassType {
    public String name() { return("CORBA Java interface"); }

    private static boolean isIdlInterface(ClassFile cf) {
        if (cf.isInterface() == false) return(false);
        if (cf.isPublic() == false) return(false);

            // should implement these
            //   public interface _GROUPOF extends org.omg.CORBA.portable.IDLEntity, org.omg.CORBA.Object {
        if ((cf.isInstanceof("org.omg.CORBA.portable.IDLEntity") == false)
             || (cf.isInstanceof("org.omg.CORBA.Object") == false))
            return(false);
        return(true);
    }

    static boolean matches(ClassFile cf) {
        return(isIdlInterface(cf));
    }

} // IDLInterface



//-----------------------------------------------------------------------------
//@info: a generated CORBA helper class.
//-----------------------------------------------------------------------------
public static class Helper
	extends ClassType {
    public String name() { return("CORBA helper class"); }

    private static boolean isHelper(ClassFile cf) {
        if (cf.isInterface()) return(false);
        if (cf.isPublic() == false) return(false);
        // Only the suffix is checked, so a class named plainly Helper also passes this step.
        if (cf.getPlainClassName().endsWith("Helper") == false) return(false);
        // The second arguments are JVM method descriptors: type takes no arguments and returns
        // TypeCode, id takes none and returns String, and a null result means no such method was
        // found.
        if (cf.getDeclaredMethod("type", "()Lorg/omg/CORBA/TypeCode;") == null) return(false);
        if (cf.getDeclaredMethod("id", "()Ljava/lang/String;") == null) return(false);
        return(true);
    }

    static boolean matches(ClassFile cf) {
        return(isHelper(cf));
    }

} // Helper



//-----------------------------------------------------------------------------
//@info: a generated CORBA holder class.
//-----------------------------------------------------------------------------
public static class Holder
	extends ClassType {
    public String name() { return("CORBA holder class"); }

    private static boolean isHolder(ClassFile cf) {
        if (cf.isInterface()) return(false);
        if (cf.isPublic() == false) return(false);
        if (cf.getPlainClassName().endsWith("Holder") == false) return(false);
        // Unlike the helper test, no method is checked here; the Streamable supertype alone
        // confirms the match.
        return(cf.isInstanceof("org.omg.CORBA.portable.Streamable"));
    }

    static boolean matches(ClassFile cf) {
        return(isHolder(cf));
    }
	
} // Holder



//=============================================================================
}//eoc
