/*
 * Converts JVM type descriptors and method descriptors into Java source type names, zero-value
 * literals, wrapper class names and loaded Class objects. String-level methods walk a method
 * descriptor one parameter at a time through parseParameter and map each piece with javaType,
 * which strips a java.lang. prefix through simplifyClassName. Class-level methods go through the
 * nested Parser, which keeps a cursor into one descriptor and resolves each type with toClass
 * using the caller's class loader. Both paths start reading at index 1, so a method descriptor
 * passed in is expected to begin with '('.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.Util;
import COM.ellelia.util.UNative;
import COM.ellelia.util.UString;

import java.util.Vector;

public class Signature
{ 
   /**
    * Maps a single field descriptor to a Java name, e.g. "Ljava/lang/String;" gives "String" and
    * "[I" gives "int[]".
    */
   public static String sigToJava(String sig) {
       return javaType(sig);
   }

   /**
    * Converts only what follows the last ')', so "(I)Ljava/util/List;" yields "java.util.List".
    */
   public static String sigToJava_return(String sig) {
       return sigToJava(returnSig(sig));
   }

   /**
    * Splits the descriptor into raw parameter descriptors first, then overwrites each array slot
    * with its Java type name.
    */
   public static String[] sigToJava_args(String sig) {
       String[] result = javaParametersArray(sig);
       for (int i = 0; i < result.length; i++) {
           result[i] = sigToJava(result[i]);
       }
       return result;
   }

   /**
    * Same conversion as the one-argument form, but the parameter list comes from the method's own
    * signature with the hidden enclosing-instance parameter removed.
    */
   public static String[] sigToJava_args(MethodInfo mi, ClassFile cf) {
       String[] result = javaParametersArray(mi, cf);
       for (int i = 0; i < result.length; i++) {
           result[i] = sigToJava(result[i]);
       }
       return result;
   }

   public static boolean returnsVoid(String sig) { return returnSig(sig).equals("V"); }

   /**
    * lastIndexOf returns -1 when there is no ')', so the substring then starts at 0 and a plain
    * field descriptor comes back unchanged; "(II)V" gives "V".
    */
   public static String returnSig(String sig) { return sig.substring(sig.lastIndexOf(')') + 1, sig.length()); }

   public static Class javaToClass(String name) { return javaToClass(name, null); }

   /**
    * First tries the name as given; on failure, a source-style array name such as
    * "java.lang.String[][]" is rewritten to "[[Ljava.lang.String;" (or "int[][]" to "[[I") and
    * tried again, while a failed non-array name gives null.
    */
   public static Class javaToClass(String className, ClassLoader loader)
   {
      try {
         // initialize is false, so static initializers are not run here; a null loader means the
         // bootstrap loader.
         return Class.forName(className, false, loader);
      } catch (ClassNotFoundException ex) {
      } catch (NoClassDefFoundError er) {
      }

      boolean isArray = false;
      StringBuffer arrayName = new StringBuffer();

      // Each trailing "[]" pair adds one '[' dimension marker and is cut off the name.
      while (className.endsWith("[]")) {
         isArray = true;
         className = className.substring(0, className.length() - 2);
         arrayName.append('[');
      }
      if (isArray) {
         // character maps primitive keywords to their one-letter codes and anything else to "L",
         // so a class element is wrapped as 'L' + dotted name + ';'.
         String character = character(className);
         if (character.equals("L")) {
            arrayName.append('L');
            arrayName.append(className);
            arrayName.append(";");
         } else {
            arrayName.append(character);
         }
         try {
            return Class.forName(arrayName.toString(), false, loader);
         } catch (ClassNotFoundException ex) {
            return null;
         }
      }
      return null;
   }

   /**
    * Builds a comma-separated list with no spaces, e.g. "(ILjava/lang/String;)V" gives
    * "(int,String)".
    */
   public static String javaParameters(String sig)
   {
      String[] parmArray = javaParametersArray(sig);
      String result = "(";
      for (int i = 0; i < parmArray.length; i++) {
         if (i > 0) {
            result += ",";
         }
         result += javaType(parmArray[i]);
      }
      result += ")";
      return result;
   }

   /**
    * Index 1 skips the opening '('; the loop ends when parseParameter returns -1 at ')'. The
    * strings kept are raw descriptors, not Java names.
    */
   public static String[] javaParametersArray(String sig)
   {
      Vector result = new Vector();
      for (int i = 1; i < sig.length();) {
         StringBuffer nextParm = new StringBuffer();
         i = parseParameter(i, sig, nextParm);
         if (i == -1) {
            break;
         }
         result.addElement(nextParm.toString());
      }
      return UString.toStringArray(result);
   }

   public static String[] javaParametersArray(MethodInfo mi, ClassFile cf) {
       String sig = mi.getSignature();
       Vector result = new Vector();
       // constructors of non-static inner classes take the enclosing instance as a hidden first parameter
       boolean firstHidden =
           mi.isCtor() && cf.isInner() && !cf.isStatic();
       for (int i = 1; i < sig.length();) {
           StringBuffer nextParm = new StringBuffer();
           i = parseParameter(i, sig, nextParm);
           if (i == -1) {
               break;
           }
           // The flag is cleared on first use, so only the leading outer-instance descriptor is
           // dropped and later parameters are kept.
           if (firstHidden) {
               firstHidden = false;
               continue;
           }
           result.addElement(nextParm.toString());
       }
       return UString.toStringArray(result);
   }

    /**
     * Appends one complete field descriptor starting at index i to result and returns the index
     * just past it, or -1 at ')' or an unrecognised character.
     */
    private static int parseParameter(int i, String sig, StringBuffer result) {
        char ch = sig.charAt(i);
        switch (ch) {
            case ')' : {
                return -1;
            }
            case 'B' :
            case 'C' :
            case 'D' :
            case 'F' :
            case 'I' :
            case 'J' :
            case 'S' :
            case 'Z' :
            case 'V' :
            {
                i++;
                result.append(ch);
            }
            break;
            case 'L' : {
                // An object descriptor runs through the next ';', so for "Ljava/lang/String;I" the
                // returned index points at the 'I'.
                int semicolon = sig.indexOf(';', i + 1);
                result.append(sig.substring(i, semicolon + 1));
                i = semicolon + 1;
                break;
            }
            case '[' : {
                StringBuffer nextParm = new StringBuffer();
                // Recurses for the element type so a multi-dimensional array like "[[J" is
                // collected as one parameter, each level prepending its '['.
                i = parseParameter(i + 1, sig, nextParm);
                result.append("[" + nextParm);
                break;
            }
            default: {
                Util.NYI(sig + ":" + i);
                return -1;
            }
        }
        return i;
    }

    public static String javaType(String sig) {
        return javaType(sig, true);
    }

    /**
     * Inverse of the primitive mapping in javaType; any other name, class or array, yields "L".
     */
    public static String character(String javaType) {
        if (javaType.equals("void")) return "V";
        else if (javaType.equals("boolean")) return "Z";
        else if (javaType.equals("byte")) return "B";
        else if (javaType.equals("char")) return "C";
        else if (javaType.equals("short")) return "S";
        else if (javaType.equals("int")) return "I";
        else if (javaType.equals("long")) return "J";
        else if (javaType.equals("float")) return "F";
        else if (javaType.equals("double")) return "D";
        else return "L";
    }

    /**
     * For 'L' descriptors, drops the leading 'L' and trailing ';' and turns slashes into dots;
     * simplify decides whether a java.lang. prefix is stripped.
     */
    private static String javaType(String sig, boolean simplify) {
        if (sig == null || sig.length() < 1) {
            throw new IllegalArgumentException("sig: " + sig);
        }
        switch (sig.charAt(0)) {
            case 'V': {
                return "void";
            }
            case 'Z': {
                return "boolean";
            }
            case 'B': {
                return "byte";
            }
            case 'C': {
                return "char";
            }
            case 'S': {
                return "short";
            }
            case 'I': {
                return "int";
            }
            case 'J': {
                return "long";
            }
            case 'F': {
                return "float";
            }
            case 'D': {
                return "double";
            }
            case 'L': {
                // The shortest object descriptor has a one-character name between 'L' and ';',
                // three characters in all.
                if (sig.length() < 3) {
                    throw new IllegalArgumentException("sig: " + sig);
                }
                String result =
                sig.substring(1, sig.length() - 1).replace('/', '.');
                if(simplify)
                    result = simplifyClassName( result);
                return result;
            }
            case '[': {
                // Each leading '[' adds one "[]" suffix via recursion on the rest, so "[[I"
                // becomes "int[][]".
                return javaType(sig.substring(1, sig.length())) + "[]";
            }
            default: {
                Util.NYI(sig);
            }
        }
        return "NYI (" + sig + ")";
    }

	/**
	 * Gives a Java source literal for the zero value of a descriptor; void yields an empty string,
	 * and narrow types carry a cast such as "(byte) 0" so the literal has the exact type.
	 */
	public static String defaultValue(String sig) {
		switch (sig.charAt(0)) {
			case 'V': {
				return "";
			}
			case 'Z': {
				return "false";
			}
			case 'B': {
				return "(byte) 0";
			}
			case 'C': {
				return "(char) 0";
			}
			case 'S': {
				return "(short) 0";
			}
			case 'I': {
				return "0";
			}
			case 'J': {
				return "0L";
			}
			case 'F': {
				return "0.0f";
			}
			case 'D': {
				return "0.0d";
			}
			case 'L':
			case '[': {
      			return "null";
			}
            default: Util.NYI(sig);
		}
		return "NYI (" + sig + ")";
	}

    /**
     * Primitive codes map to wrapper class names; object and array descriptors go through javaType
     * with simplification.
     */
    public static String className(String sig) {
        return className(sig, true);
    }

    private static String className(String sig, boolean simplify) {
        if (sig == null || sig.length() < 1) {
            throw new IllegalArgumentException("sig: " + sig);
        }
        switch (sig.charAt(0)) {
            case 'Z': {
                 return "java.lang.Boolean";
            }
            case 'B': {
                 return "java.lang.Byte";
            }
            case 'C': {
                 return "java.lang.Character";
            }
            case 'S': {
                 return "java.lang.Short";
            }
            case 'I': {
                 return "java.lang.Integer";
            }
            case 'J': {
                 return "java.lang.Long";
            }
            case 'F': {
                 return "java.lang.Float";
            }
            case 'D': {
                 return "java.lang.Double";
            }
            case 'L':
            case '[': {
                 return Signature.javaType(sig, simplify);
            }
            default: {
                 Util.NYI();
            }
        }
        return "NYI";
    }

    /**
     * Produces a name Class.forName accepts: wrappers for primitives, dotted names for classes,
     * and for arrays the descriptor itself with dots, so "[Ljava/lang/String;" becomes
     * "[Ljava.lang.String;".
     */
    private static String binaryName(String sig, boolean simplify) {
        if (sig == null || sig.length() < 1) {
            throw new IllegalArgumentException("sig: " + sig);
        }
        switch (sig.charAt(0)) {
            case 'L': {
				return Signature.javaType(sig, simplify);
            }
            case 'Z': {
                return "java.lang.Boolean";
            }
            case 'B': {
                return "java.lang.Byte";
            }
            case 'C': {
                return "java.lang.Character";
            }
            case 'S': {
                return "java.lang.Short";
            }
            case 'I': {
                return "java.lang.Integer";
            }
            case 'J': {
                return "java.lang.Long";
            }
            case 'F': {
                return "java.lang.Float";
            }
            case 'D': {
                return "java.lang.Double";
            }
            case '[': {
				return sig.replace('/', '.');
            }
            default: {
                 Util.NYI();
            }
        }
        return "NYI";
    }

	public static Class toClass(String sig, ClassLoader loader) {
        return Signature.toClass(sig, false, loader);
	}

    /**
     * Simplification is off because Class.forName needs fully qualified names; a class that cannot
     * be found yields null.
     */
    public static Class toClass(
        String sig,
        boolean initialize,
        ClassLoader loader) {

        String binName = binaryName(sig, false);
        try {
            return Class.forName(binName, initialize, loader);
        } catch (ClassNotFoundException e) {
            if (UNative.isDevelopment()) Util.NYI(e.toString());
            return null;
        }
    }

    public static Class returnType(String sig, ClassLoader loader) {
        return new Parser(sig, loader).returnType();
    }

    public static Class[] parameterTypes(String sig) {
        return Signature.parameterTypes(sig, null);
    }

    public static Class[] parameterTypes(String sig, ClassLoader loader) {
        return parameterTypes(sig, loader, false);
    }

    public static Class[] parameterTypes(
        String sig,
        ClassLoader loader,
        boolean includeReturnType) {

       return Parser.parseParameterTypes(
           new Parser(sig, loader), includeReturnType);
    }

    /**
     * Single-use cursor over one method descriptor; pos starts past '(' and only moves forward, so
     * each query needs a fresh Parser.
     */
    private static class Parser {

        Parser(String sig, ClassLoader l) {
            _sig = sig;
            loader = l;
            pos = 1;
        }

        private Class returnType() {
            Class ret;
            // skip the parameters up to the closing ')'
            while (_sig.charAt(pos) != ')')
                nextType();
            // Steps over the ')' so the next read is the return type.
            pos++;
            // Skipped parameter types were still resolved on the way, so their classes are looked
            // up even though only this one is returned.
            ret = nextType();
            return ret;
        }

        /**
         * Collects parameter Classes in order, then optionally the return type; "(I[J)V" with
         * withReturn gives int, long[], void.
         */
        private Class[] parameterTypes(boolean withReturn) {

            Vector v = new Vector();

            while (_sig.charAt(pos) != ')')
                v.addElement(nextType());
            pos++;

            if (withReturn)
                v.addElement(nextType());

            int size = v.size();
            Class[] cls = new Class[size];
            for (int i = 0; i < size; ++i) {
                cls[i] = (Class) v.elementAt(i);
            }
            return cls;
        }

        private Class nextType() {
            // pos moves past the type letter before dispatch, so classSig and arraySig see it
            // pointing just after that letter.
            char type = _sig.charAt(pos++);
            switch (type) {
            case '(':
                Util.NYI();
                return null;
            case ')':
                return null;
            case 'L':
                return Signature.toClass(classSig(), false, loader);
            case 'B':
                return byte.class;
            case 'C':
                return char.class;
            case 'S':
                return short.class;
            case 'I':
                return int.class;
            case 'J':
                return long.class;
            case 'F':
                return float.class;
            case 'D':
                return double.class;
            case 'V':
                return void.class;
            case 'Z':
                return boolean.class;
            case '[':
                return Signature.toClass(arraySig(), false, loader);
            default:
                Util.NYI();
            }
            return null;
        }

        /**
         * Backs up one character to include the already-consumed 'L', and leaves pos just after
         * the ';'.
         */
        private String classSig() {
            int end = _sig.indexOf(';', pos);
            String result = _sig.substring(pos - 1, end + 1);
            pos = end + 1;
            return result;
        }

        /**
         * Entered with pos just past the first '['; re-adds it and recurses once per extra
         * dimension, so "[[Ljava/lang/String;" is rebuilt whole and "[I" ends at the single
         * primitive letter.
         */
        private String arraySig() {
            char type = _sig.charAt(pos++);
            if (type == 'L')
                return "[" + classSig();
            else if (type == '[')
                return "[" + arraySig();
            else
                return "[" + type;
        }

        private String _sig;
        private int pos;
        private ClassLoader loader;

        static Class[] parseParameterTypes
            (Parser p, boolean includeReturnType) {

            return p.parameterTypes(includeReturnType);
        }
    }

	/**
	 * Removes a leading java.lang. prefix; any other name is returned unchanged.
	 */
	public static String simplifyClassName (String name)
	{
        if (name.startsWith("java.lang."))
        {
            name = name.substring("java.lang.".length(), name.length());
        }
		return name;
	}

	/**
	 * Reverse of the 'L' case of javaType: "java.util.Map" becomes "Ljava/util/Map;".
	 */
	public static String classnameToSignature(String className)
	{
        return "L" + className.replace('.','/') + ";" ;
    }

    /**
     * Relies on every primitive descriptor being one letter long, so "V" also counts as primitive.
     */
    public static boolean isPrimitive(String sig) {
        return sig.length() == 1;
    }

    public static boolean isVoid(String sig) {
        return sig.equals("V");
    }

   public static void main(String[] arg)
   {
      System.out.println(className(arg[0]));
   }
}
