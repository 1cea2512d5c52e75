package COM.ellelia.util.CF;

import COM.ellelia.util.Assert;
import COM.ellelia.util.Util;

import java.io.File;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;

/**
 * Classname and classfile helpers.
 */

public abstract class CF {
//=============================================================================
//                                    public
//=============================================================================
//---- ACCESSIBILITY
/** Modifier flags. **/
/*============================================================================*/
public static final int PUBLIC     = (1 << 0);
/**
 * These bits match the java.lang.reflect.Modifier values, so masks can be applied to
 * getModifiers() results.
 */
public static final int PRIVATE    = (1 << 1);
public static final int PROTECTED  = (1 << 2);
public static final int STATIC     = (1 << 3);
public static final int FINAL      = (1 << 4);
public static final int SYNCHRONIZED = (1 << 5);
public static final int VOLATILE   = (1 << 6);
public static final int TRANSIENT  = (1 << 7);
public static final int NATIVE     = (1 << 8);
public static final int INTERFACE  = (1 << 9);
public static final int ABSTRACT   = (1 << 10);
public static final int STRICT     = (1 << 11);

//---- ACCESS REQUIRED
/** Access level flags. **/
/*============================================================================*/
public static final int PRIVATE_ACCESS   = (1 << 0);
public static final int PACKAGE_ACCESS	 = (1 << 1);
public static final int PROTECTED_ACCESS = (1 << 2);
public static final int PUBLIC_ACCESS	 = (1 << 3);
public static final int USED_ACCESS      = (1 << 8);
public static final int OVERRIDEN_ACCESS = (1 << 9);
public static final int UNKNOWN_ACCESS   = (1 << 10);


//-----------------------------------------------------------------------------
// @info: removes the PUBLIC, PRIVATE and PROTECTED bits
//-----------------------------------------------------------------------------
public static int removeAccessibilityFlags(int modifiers) {
	// Each &~ clears one bit, e.g. PUBLIC|STATIC|FINAL (0x19) becomes STATIC|FINAL (0x18). All
	// other bits are kept.
	return(modifiers &~ CF.PUBLIC &~ CF.PROTECTED &~ CF.PRIVATE);
}



//-----------------------------------------------------------------------------
//@info:print accessibility
//-----------------------------------------------------------------------------
public static String accessibilityKeyword(int acc) {
	String ret = "public";

	// The switch needs an exact level. A value carrying USED, OVERRIDEN or UNKNOWN bits falls to
	// the default case, and "public" is returned if Util.NYI returns.
	switch (acc) {
	  case CF.PUBLIC_ACCESS:	 ret = "public";		break;
      case CF.PRIVATE_ACCESS:   ret = "private";		break;
      case CF.PROTECTED_ACCESS: ret = "protected";		break;

	  // note that this logic is correct because non public classes have class
	  // level accessiblity package
      case CF.PACKAGE_ACCESS:
						 ret = "package-private";
						 break;

	  default:
		Util.NYI();
	}
	return ret;
}



//-----------------------------------------------------------------------------
// @info: miscellaneous helpers
//-----------------------------------------------------------------------------
public static boolean isSamePackage(String packageName1, String packageName2) {
	// A null package is read as the default package, so null and "" compare equal.
	if (packageName1 == null) packageName1 = "";
	if (packageName2 == null) packageName2 = "";
	return packageName1.equals(packageName2);
}


public static boolean isArrayClass(String className) {
	// An empty name throws StringIndexOutOfBoundsException.
	char first = className.charAt(0);
	return first == '[';
}


//---- INNER CLASS NAMES
public static boolean isInner(String className) {
	// Any '$' counts, including one in a top-level name.
	int separator = className.indexOf(INNER_SEPARATOR);	//'$'
	return separator != -1;
}



public static String outerClass(String className) {
	// Uses the last '$', so a$b$c gives a$b, while outermostClass gives a.
	int separator	= className.lastIndexOf(INNER_SEPARATOR);	//'$'
	if (separator == -1) return(null);						//not inner
	else return(className.substring(0, separator));
}



public static String outermostClass(String className) {
	int separator = className.indexOf(INNER_SEPARATOR);	//'$'
	  if (separator == -1) return(className);
	  else	return(className.substring(0, separator));
}



//-----------------------------------------------------------------------------
//@info: converts a .class file path into a classname
//-----------------------------------------------------------------------------
public static String classFilePathToClassname(String classFileName){
		 //remove .class from name
	final String strWithoutDotClass = classFileName.substring(0, classFileName.length() - ".class".length());

		  //convert file separator chars (\ or /) into .s
		return strWithoutDotClass.replace(File.separatorChar, '.');
}



//-----------------------------------------------------------------------------
//@info: converts inner name to point format
//-----------------------------------------------------------------------------
public static String toClassnameInSource(String classname) {
	// Anonymous parts turn into digits after a dot: Foo$1 becomes Foo.1.
	return(classname.replace('$', '.'));
}


//**toPlainClassnameInSource**
// strips the package and returns a non qualified name for a java inner or non inner name
public static String toPlainClassnameInSource(String clazz) {
	// The package is stripped first, so pkg.Outer$Inner gives Inner, and source-form
	// pkg.Outer.Inner also gives Inner.
	int separator = clazz.lastIndexOf('.');
	if (separator != -1) {
		// remove the package
		clazz = clazz.substring(separator + 1, clazz.length());
	}

	separator = clazz.lastIndexOf('$');
	if (separator != -1) {
		clazz = clazz.substring(separator + 1, clazz.length());
	}

	return Signature.simplifyClassName(clazz);
}



//-----------------------------------------------------------------------------
//@info:converts inner or noninner name to plain classname
//-----------------------------------------------------------------------------
public static String plainClassname(String className) {
	// Only the package is removed, so pkg.Outer$Inner gives Outer$Inner.
	int    separator	= className.lastIndexOf('.');

	if (separator != -1) {
		// remove the package
		className = className.substring(separator + 1, className.length());
	}
	return className;

}


//-----------------------------------------------------------------------------
//@info:convert a classname string into a path relative to the classpath
//-----------------------------------------------------------------------------
public static String classnameToPath(String className){
	return className.replace('.', File.separatorChar);
}


//-----------------------------------------------------------------------------
//@info: converts a classname string into a sourcename string ie a.b.Test
//	would become a/b/Test.java
//-----------------------------------------------------------------------------
// Strip inner classnames
public static String classnameToSourcename(String className) {
	// The first '$' is used, so every nesting level maps to the top-level source file:
	// a.b.Test$In$Deep becomes a/b/Test.java.
	int separator = className.indexOf('$');
	if (separator != -1) {
		className = className.substring(0, separator);
	}
	return className.replace('.', File.separatorChar) + ".java";
}


//-----------------------------------------------------------------------------
//@info: converts a classname string into a classfile string ie a.b.Test
//	would become a/b/Test.class
//-----------------------------------------------------------------------------
public static String classnameToClassfilePath(String className) {
	// '$' is kept, so a nested class maps to its own file, a.b.Test$In becomes a/b/Test$In.class.
	return className.replace('.', File.separatorChar) + ".class";
}


//-----------------------------------------------------------------------------
//@info:converts an inner name to the enclosing plain classname
//'pkg.Outer$Inner' -> 'Outer'
//-----------------------------------------------------------------------------
public static String topClassname(String classname) {
// Stripping the package before cutting at '$' keeps a '$' in a package segment from ending the
// name early.
int separator = classname.lastIndexOf('.');
	if (separator != -1) {
		//remove the package
		classname = classname.substring(separator + 1, classname.length());
	}

	separator = classname.indexOf(INNER_SEPARATOR);
	if (separator != -1) {
		// remove inner names
		classname = classname.substring(0, separator);
	}

	return classname;
}



//-----------------------------------------------------------------------------
//@info: returns the package name from the classname
//-----------------------------------------------------------------------------
public static String packagePart(String classname) {
	// Returns null for the default package; isSamePackage treats that the same as "". For a
	// source-form nested name such as pkg.Outer.Inner the result is pkg.Outer.
	final int separator = classname.lastIndexOf('.');
	if (separator == -1) {
		// no package
		return null;
	}

	return classname.substring(0, separator);
}


//-----------------------------------------------------------------------------
//@info: strips the package and any enclosing class names
//-----------------------------------------------------------------------------
public static String innermostClassname(String classname) {
int separator = classname.lastIndexOf('.');

	if (separator != -1) {
		//remove the package
		classname = classname.substring(separator + 1, classname.length());
	}

	// pkg.Foo$1$Local gives Local; pkg.Foo$1 gives "1".
	separator = classname.lastIndexOf(INNER_SEPARATOR);
	if (separator != -1) {
		/*remove everything before the innermost class name*/
		classname = classname.substring(separator + 1, classname.length());
	}

	return classname;
}


//eg pkg.Foo$1 : (ensure inner)
public static boolean isAnonymousClassname(String classname) {
	// Only the character after the last '$' is tested: Foo$1 gives true and Foo$Inner gives false.
	// A trailing '$' gives false.
	int separator = classname.lastIndexOf(INNER_SEPARATOR);	//'$'

	if (separator == -1)
		return(false);			//not an inner

    // anonymous names end with $ followed by a digit
	if ((separator + 1) >= classname.length()) {
        Util.NYI("CF.isAnonymousClassname: " + classname);
		return(false);
	}

	return(Character.isDigit(classname.charAt(separator + 1)));
}


//eg pkg.Foo$1$Local : (ensure inner)
public static boolean isDeclaredInsideMethodClassname(String classname) {
    return containsLocalClassMarker(classname);
}

/**
 * Scans every '$' and skips any digits after it. Another '$' straight after means a local-class
 * marker, e.g. pkg.Foo$1$Local gives true and pkg.Foo$1 gives false. A doubled "$$" with no digits
 * also gives true.
 */
private static boolean containsLocalClassMarker(String classname) {
	int length = classname.length();
	// scan for a $ followed by digits and another $
	for (int i = 0; (i = classname.indexOf(INNER_SEPARATOR, i)) != -1; i++) {
		// skip any digits
        int j = i + 1;
		scan_forward:
		  while (j < length) {
			int c = classname.charAt(j);
			if (Character.isDigit((char) c)) {
				j++;
				continue;
			}
			if (c == INNER_SEPARATOR) {
				// found the closing $
				return true;
			}
			break scan_forward;
		}
	}
	return false;
}

//-----------------------------------------------------------------------------
//@info: maps the reflection modifiers of a member to the *_ACCESS flags
//-----------------------------------------------------------------------------
public static int accessibilityOf(Member member) {
	// Gives exactly one level and never sets the bits from 8 up. No access modifier means package
	// access.
	int modifiers = member.getModifiers();
	if (Modifier.isPublic(modifiers))  return PUBLIC_ACCESS;
	if (Modifier.isPrivate(modifiers)) return PRIVATE_ACCESS;
	if (Modifier.isProtected(modifiers)) return PROTECTED_ACCESS;
	return PACKAGE_ACCESS;
}

//-----------------------------------------------------------------------------
//@info: returns true if function is dbc.
//-----------------------------------------------------------------------------
public static boolean isDbc(FMInfo f) {
	String name = f.getName();
	// The marker may appear anywhere in the name. "$assert" must match exactly.
	if (name.indexOf(PS_DBC_STRING) != -1)
		return(true);				//match
	if (name.equals("$assert"))
		return(true);				//dbc global var
	return(false);
}


//-----------------------------------------------------------------------------
//@info: returns true if this class has been dbc instrumented.
//-----------------------------------------------------------------------------
public static boolean isDbcInstrumented(ClassFile cf) {
	// Only the presence of a no-arg void method with the marker name is tested.
	return(cf.getMethod(PS_DBC_INSTRUMENTED, "()V") != null);
}


//-----------------------------------------------------------------------------
//@info: true if the method has the name and signature of readObject
//-----------------------------------------------------------------------------
public static boolean isReadObject(MethodInfo m) {
  // Both the name and the JVM descriptor must match. readObject overloads with other descriptors
  // do not count.
  return( m.getName().equals(READ_OBJECT)
		  && m.getSignature().equals(READ_OBJECT_SIG)
		 );
}


//-----------------------------------------------------------------------------
//@info: true if this class has readObject
//-----------------------------------------------------------------------------
public static boolean hasReadObjectMethod(ClassFile cf) {
	return (cf.getMethod(READ_OBJECT, READ_OBJECT_SIG) != null);
}


//-----------------------------------------------------------------------------
//@info: true if this classfile implements serializable
//-----------------------------------------------------------------------------
public static boolean implementsSerializable(ClassFile cf) {
	// Only the interfaces listed directly in this class file are checked. One inherited from a
	// superclass or superinterface gives false. The match is against the dotted name, so the names
	// from getInterfaceName must be in that form.
	int numInterfaces = cf.getNumInterfaces();
	  for (int i = 0; i < numInterfaces; i++)
	    if (cf.getInterfaceName(i).equals(SERIALIZABLE_CLASSNAME)) return true;
	  return false;
}



public static String defaultValueForJavaType(String t) {
	// The results are Java source expressions. The casts give char, byte and short defaults their
	// exact type, for example when used as a method argument. Any non-primitive name gives "null".
	if (t.equals("void"))	   { Assert.assertFailed();	return("0"); }

	if (t.equals("int")) return("0");
	if (t.equals("boolean")) return("false");
	if (t.equals("char")) return("(char) 0");
	if (t.equals("float")) return("0.0f");
	if (t.equals("long")) return("0L");
	if (t.equals("double")) return("0.0d");
	if (t.equals("byte")) return("(byte) 0");
	if (t.equals("short")) return("(short) 0");
	return("null");

}



public static String primitiveToObjectType(String t) {
	if (t.equals("void"))	   return("java.lang.Void");
	if (t.equals("int"))	   return("java.lang.Integer");
	if (t.equals("boolean"))   return("java.lang.Boolean");
	if (t.equals("char"))	   return("java.lang.Character");
	if (t.equals("float"))	   return("java.lang.Float");
	if (t.equals("long"))	   return("java.lang.Long");
	if (t.equals("double"))    return("java.lang.Double");
	if (t.equals("byte"))	   return("java.lang.Byte");
	if (t.equals("short"))	   return("java.lang.Short");
	// An unknown name reaches NYI and returns null, whereas defaultValueForJavaType gives "null"
	// for it.
	Util.NYI(t);
	return(null);
}



//=============================================================================
//                                  constants
//=============================================================================
public final static char   INNER_SEPARATOR = '$';
public final static String INNER_SEPARATOR_STR = "$";
public final static String PS_DBC_INSTRUMENTED = "ps$dbc$instrumented";
public final static String PS_DBC_STRING = "$dbc$";



//=============================================================================
//                                  serialization
//=============================================================================
private final static String SERIALIZABLE_CLASSNAME = "java.io.Serializable";
public final static String READ_OBJECT = "readObject";
/**
 * Descriptors use slashed JVM form, unlike the dotted SERIALIZABLE_CLASSNAME.
 */
public final static String READ_OBJECT_SIG = "(Ljava/io/ObjectInputStream;)V";
public final static String WRITE_OBJECT = "writeObject";
public final static String WRITE_OBJECT_SIG = "(Ljava/io/ObjectOutputStream;)V";


} // CF
