/*
 * Test that ReflectUtil.invokeSuper, called with an A instance and no arguments, returns "B", the
 * value from B's name() rather than A's override.
 */
package COM.ellelia.util;

import jtest.TestClass;

class ReflectUtilTest
    extends TestClass {

    public static void test1 () {

        String value;

        value = (String)ReflectUtil.invokeSuper ("method", "()Ljava/lang/String;)", new A (), new Object[] {});
        assert__3 (value.equals ("B"));
    }

    static
    class B {
        String name () {
            return "B";
        }
    }

    static
    class A
        extends B {
        String name () { return "A"; }
    }

} // ReflectUtilTest
