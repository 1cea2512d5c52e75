/*
 * invokeSuper parses the parameter types from methodSignature through Signature, discards them,
 * and always returns null.
 */
package COM.ellelia.util;

import COM.ellelia.util.CF.Signature;

public
class ReflectUtil {

    public static Object invokeSuper (String methodName, String methodSignature,
                                      Object object, Object[] params) {
        Object retObj = null;
        Signature.parameterTypes (methodSignature);
        return retObj;
    }
}
