/*
 * Classifies a ClassFile as one of two Weblogic implementation kinds. It checks that the class is
 * public and not an interface, and that its plain name contains a marker substring. It then checks
 * which weblogic package holds the superclass, or for HomeImpl also the first interface. get tries
 * EOImpl before HomeImpl and returns null when neither test passes.
 */
package COM.ellelia.util.CF;

/**
 * Provides BEA Weblogic-specific ClassFile handling.
 */

public class Weblogic {
    /**
     * Order decides ties: a class whose name contains both "EOImpl" and "HomeImpl" and passes both
     * tests yields EOImpl.
     */
    static ClassType get(ClassFile cf) {
        if (EOImpl.isEOImplClass(cf)) {
            return new EOImpl();
        } else if (HomeImpl.matches(cf)) {
            return new HomeImpl();
        } else {
            return null;
        }
    }


    public static class EOImpl extends ClassType {
        public String name() {
            return "WEBLOGIC EOImpl";
        }

        private static boolean isEOImplClass(ClassFile cf) {
            if (cf.isInterface()) {
                return false;
            }
            if (!cf.isPublic()) {
                return false;
            }
            if (cf.getPlainClassName().indexOf("EOImpl") == -1) {
                return false;
            }
            String superName = cf.getSuperName();
            // Only these three prefixes qualify; for example, a superclass "weblogic.service.Foo"
            // passes, while "weblogic.Foo" does not.
            if ((superName.startsWith("weblogic.ejb.internal."))
                || (superName.startsWith("weblogic.service."))
                || (superName.startsWith("weblogic.rmi.extensions."))) {
                return true;
            } else {
                return false;
            }
        }
    }


    public static class HomeImpl extends ClassType {
        public String name() {
            return "WEBLOGIC HomeImpl";
        }

        private static boolean isHomeImplClass(ClassFile cf) {
            if (cf.isInterface()) {
                return false;
            }
            if (!cf.isPublic()) {
                return false;
            }
            if (cf.getPlainClassName().indexOf("HomeImpl") == -1) {
                return false;
            }
            String superName = cf.getSuperName();
            String firstIntfName = null;
            // Only interface index 0 is inspected; with no interfaces firstIntfName stays null and
            // the superclass test alone decides.
            if (cf.getNumInterfaces() > 0) {
                firstIntfName = cf.getInterfaceName(0);
            }
            if ((firstIntfName != null) && firstIntfName.startsWith("weblogic.ejb.internal.")) {
                return true;
            }
            if ((superName.startsWith("weblogic.ejb.internal."))
                || (superName.startsWith("weblogic.service."))
                || (superName.startsWith("weblogic.rmi.extensions."))) {
                return true;
            } else {
                return false;
            }
        }

        static boolean matches(ClassFile cf) {
            return isHomeImplClass(cf);
        }
    }

}
