/*
 * Builds a static table of per-class usage records, keyed by class name, from parsed class files.
 * Callers register every project file with prepare, load them with startPass, then pass each file
 * to recordFile, which walks the file's supertypes, constant-pool field and method references,
 * overridden methods, parameter types, cast and instanceof targets and catch types. Each reference
 * to a project class marks the target and its enclosing classes as referenced and ORs in the
 * access level the current class needs to reach it. Reflection through the project class loader
 * answers static-ness and override questions, and isEntryPoint picks the classes treated as roots.
 */
package COM.ellelia.gsa;

import COM.ellelia.util.CF.AttrCode;
import COM.ellelia.util.CF.ByteCode;
import COM.ellelia.util.CF.CF;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.Class_info;
import COM.ellelia.util.CF.ConstantPool;
import COM.ellelia.util.CF.Fieldref_info;
import COM.ellelia.util.CF.JspFile;
import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.CF.PoolItem;
import COM.ellelia.util.CF.Ref_info;
import COM.ellelia.util.CF.Signature;
import COM.ellelia.util.ExtendedClassLoader;
import COM.ellelia.util.Util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Vector;

/**
 * All state is static, and the current* fields describe only the file being recorded, so files
 * must be recorded one after another.
 */
class PDB
{
	static void prepare(ClassFile classFile)
		{
			// A name counts as a project class only once its handle is added here; the record
			// methods skip any name without one.
			projectClassLoader.addHandle(classFile.getHandle());
		}

	static void recordFile(ClassFile classFile)
		{
			// These fields must be set before any record helper runs, because the helpers read
			// them to work out enclosure and access.
			currentClassFile = classFile;
			currentClassName = classFile.getClassName();
			currentClass = forName(currentClassName);
			currentClassInfo = classInfo(currentClassName);
			currentPackage = Util.packageName(currentClassName);
			recordSupertypes();
			ConstantPool pool = classFile.getPool();
			int n = pool.numItems();
			for (int i=1; i < n; i++) { // NB: i from 1
				PoolItem poolItem = pool.at(i);
				// A long or double constant takes two slots, and the second slot reads as null.
				if (poolItem == null) continue; // NB, doubles are null!
				switch(poolItem.getTag()) {
				case 9: // field ref
					recordFieldRef((Fieldref_info)poolItem);
					break;
				case 10: // method ref
				case 11: // interface method ref
					recordMethodRef((Ref_info)poolItem);
					break;
				}
			}
			MethodInfo[] methodInfos = classFile.getMethods();
			for (int i=0; i < methodInfos.length; i++)
				recordMethod(methodInfos[i]);
		}

	private static void recordSupertypes()
		{
			// Supertypes are marked declared as well as referenced.
			recordClass(currentClassFile.getSuperName(), true);
			int n = currentClassFile.getNumInterfaces();
			for (int i=0; i < n; i++)
				recordClass(currentClassFile.getInterfaceName(i), true);
		}

	private static void recordParameterTypes(String methodType)
		{
			// Entries may come back null, and those are skipped.
			Class[] classes = Signature.parameterTypes(methodType, projectClassLoader, true);
			for (int i=0; i < classes.length; i++)
				if (classes[i] != null)
					recordClass(classes[i].getName());
		}

	private static void recordMethod(MethodInfo methodInfo)
		{
			recordOverrides(methodInfo);
			recordParameterTypes(methodInfo.getType());
			recordCodeReferences(methodInfo.getAttrCode());
		}

	private static void recordOverrides(MethodInfo methodInfo)
		{
			// Searches the direct interfaces and the superclass, each upward through lookupMethod;
			// null means nothing is overridden.
			Method[] overrides = findMethods(methodInfo, currentClassName);
			if (overrides == null) return;
			for (int i=0; i < overrides.length; i++)
				recordOverride(methodInfo, overrides[i]);
		}

	private static void recordOverride(MethodInfo methodInfo, Method method)
		{
			String className = currentClassName;
			// Methods are keyed by name plus descriptor, for example run()V, the same form
			// recordMethodRef builds.
			String key = methodInfo.getName() + methodInfo.getType();
			PDBItemInfo methodItemInfo = currentClassInfo.getMethodInfo(key);
			methodItemInfo.addFlags(256); // referenced
			String myPackageName = Util.packageName(className);
			String overrideClassName = method.getDeclaringClass().getName();
			boolean samePackage = CF.isSamePackage(myPackageName, Util.packageName(overrideClassName));
			// The overriding method takes on the accessibility flags of the method it overrides.
			methodItemInfo.addFlags(CF.accessibilityOf(method));
			PDBClassInfo overrideClassInfo = classInfo(overrideClassName);
			PDBItemInfo overrideItemInfo = overrideClassInfo.getMethodInfo(key);
			overrideItemInfo.markDeclared();
			// Within one package, package access is enough for the overridden method; otherwise
			// protected is recorded.
			if (samePackage)
				overrideItemInfo.addFlags(2); // package access
			else
				overrideItemInfo.addFlags(4); // protected
		}

	private static void recordCodeReferences(AttrCode code)
		{
			// Abstract and native methods have no Code attribute, so there is nothing to scan.
			if (code == null) return;
			ConstantPool pool = currentClassFile.getPool();
			short[] byteCode = code.getCode();
			int i = 0;
			int n = byteCode.length;
			while (i < n)
			{
				// Only checkcast and instanceof are examined; the class is read from the
				// constant-pool index in the instruction's operand.
				switch (byteCode[i])
				{
				case 192 : // checkcast
				case 193 : { // instanceof
					Class_info classInfo =
						(Class_info)pool.at(ByteCode.code_P(byteCode, i, 0));
					recordClass(classInfo.getName());
					break; // case
				}
				}
				// Stepping by ByteCode.size keeps i on instruction boundaries, so operand bytes
				// are never read as opcodes.
				i += ByteCode.size(byteCode, i);
			}
			int nc = code.exceptionTableLen();
			for (i=0; i < nc; i++)
			{
				Class_info classInfo = code.getExceptionCatchType(i);
				// A null catch type marks a handler for any exception and names no class.
				if (classInfo != null)
					recordClass(classInfo.getName());
			}
		}

	static PDBClassInfo classInfo(String key)
		{
			PDBClassInfo item;
			// Records are created on first request, so any name that is asked for gets one.
			if ((item = (PDBClassInfo)_classes.get(key)) == null) {
				item = new PDBClassInfo();
				_classes.put(key, item);
			}
			return item;
		}

	static void setLoader(ExtendedClassLoader loader)
		{
			// reset builds a new ProjectClassLoader, so a loader set here is lost if reset runs
			// afterwards.
			projectClassLoader.setLoader(loader);
		}

	static void	startPass()
		{
			// Must come after prepare for every project file and before recordFile, which resolves
			// classes through these handles.
			projectClassLoader.loadAllHandles();
		}

	private static Class 			forName(String className)
		{
			return projectClassLoader.forName(className);
		}
	private static boolean 	isProjectClass(String className)
		{
			return projectClassLoader.containsHandle(className);
		}
	static ClassFile 		classFileFor(String className)
		{
			return projectClassLoader.getClassFile(className);
		}

	private static Class 			loadQuietly(String className)
		{
			return projectClassLoader.loadFromHandle(className);
		}

	static boolean isEntryPoint(ClassFile classFile)
		{
			try {
				if (classFile instanceof JspFile)
					return true;
				if (classFile.hasMain())
					return true;
				Class cls = loadQuietly(classFile.getClassName());
				// A class that cannot be loaded is also treated as a root.
				if (cls == null) return true;
				if (forName("java.applet.Applet")
					.isAssignableFrom(cls))
					return true;
				if (isEjbBean(classFile))
					return true;
				if (isSubclassOf(classFile, "javax.servlet.GenericServlet"))
					return true;
			} catch (Throwable t) {
				// When any check fails with a throwable, it is reported and the class is not
				// counted as a root.
				Util.NYI(t.toString());
			}
			return false;
		}

	static boolean isExposed(ClassFile classFile)
		{
			// Exposure is decided by the same tests as isEntryPoint.
			return isEntryPoint(classFile);
		}

	static boolean isEjbBean(ClassFile classFile)
		{
			return isSubclassOf(classFile, "javax.ejb.EnterpriseBean");
		}

	static boolean isSubclassOf(ClassFile classFile, String superName)
		{
			try {
				Class c = loadQuietly(classFile.getClassName());
				Class s = forName(superName);
				// Any throwable, including one from a class that did not load, yields false.
				return (s != null) && s.isAssignableFrom(c);
			} catch (Throwable t) { return false; }
		}

	private static boolean isInside(String className)
		{
			if (currentClassName.equals(className)) return true;
			// True for the current class itself or any class that encloses it.
			return currentClassFile.isEnclosedBy(className);
		}

	private static boolean sameOutermostClass(String className)
		{
			if (currentClassName.equals(className)) return true;
			// Classes under the same top-level class can reach each other's private members, so
			// accessFor answers private for them.
			return CF.outermostClass(currentClassName)
				.equals(CF.outermostClass(className));
		}

	private static boolean isAssignableFromEnclosing(Class c, boolean isStatic)
		{
			// Non-static references never qualify, so accessFor gives them package or public
			// access rather than protected.
			if (!isStatic) return false;
			String className = currentClassName;
			// Tests the current class, then each enclosing class in turn, so a nested class shares
			// its outer class's protected reach.
			do
				if (c.isAssignableFrom(forName(className)))
					return true;
			while (isStatic && (className = CF.outerClass(className)) != null);
			return false;
		}

	private static void recordClass(String className)
		{ recordClass(className, false); }

	private static void recordClass(String className, boolean markAsDeclared)
		{
			// Library and platform classes have no handle and are ignored.
			if (!isProjectClass(className)) return;
			markClass(className, markAsDeclared);
			// Class references use the static rule, so protected access can apply.
			addAccessToOuters(className, accessFor(className, true));
		}

	private static void markClass(String className)
		{ markClass(className, false); }

	private static void markClass(String className, boolean markAsDeclared)
		{
			String key = className;
			// Walks outward through CF.outerClass until it returns null, so marking a nested class
			// also marks every class enclosing it.
			do {
				PDBItemInfo item = classInfo(key);
				item.addFlags(256); // referenced
				if (markAsDeclared)
					item.markDeclared();
			} while ((key = CF.outerClass(key)) != null);
		}

	private static void addAccessToOuters(String className, int accessMask)
		{
			String key = className;
			// Each enclosing class receives the same access bits as the named class.
			do
				classInfo(key).addFlags(accessMask);
			while ((key = CF.outerClass(key)) != null);
		}

	private static void addAccess(PDBItemInfo item, String className, int accessMask)
		{
			item.addFlags(accessMask);
			addAccessToOuters(className, accessMask);
		}

	// 1 = private, 2 = package, 4 = protected, 8 = public
	private static int accessFor(String className, boolean isStatic)
		{
			// Example: from p.X, a class in p gives 2; a static use of a class in another package
			// that p.X or an outer class extends gives 4; anything else gives 8. Flags are ORed,
			// so several levels can build up on one record.
			if (sameOutermostClass(className)) return 1;
			boolean samePackage =
				CF.isSamePackage(Util.packageName(className), currentPackage);
			boolean isAssignable =
				isAssignableFromEnclosing(forName(className), isStatic);
			if (samePackage) return 2;
			else if (isAssignable)  return 4;
			else					return 8;
		}

	private static void recordMember(PDBItemInfo item,
									 String 	 declarer,
									 boolean 	 isStatic)
		{
			// A declarer that is the current class or encloses it is not marked again here, but
			// its member still gets flags below.
			if (!isInside(declarer))
				markClass(declarer);
			item.addFlags(256); // referenced
			addAccess(item, declarer, accessFor(declarer, isStatic));
		}

	private static void recordFieldRef(Fieldref_info fieldRef)
		{
			String declarer = fieldRef.getClassName();
			if (!isProjectClass(declarer)) return;
			String name = fieldRef.getName();
			PDBFieldInfo item = classInfo(declarer).fieldInfo(name);
			// Only fields declared by the declarer itself are found; when none is, the reference
			// is reported and counted as non-static.
			Field field = lookupField(name, forName(declarer));
			boolean isStatic;
			if (field == null) {
				Util.NYI(declarer + "." + name);
				isStatic = false;
			} else {
				isStatic = Modifier.isStatic(field.getModifiers());
			}
			String fieldTypeName =
				Signature.toClass(fieldRef.getType(), false, projectClassLoader).getName();
			recordClass(fieldTypeName);
			recordMember(item, declarer, isStatic);
			// A field name starting with class$ is treated as also naming the class in its suffix.
			recordSyntheticClassField(fieldRef);
		}

	private static void recordSyntheticClassField(Fieldref_info fieldRef)
		{
			String fieldName = fieldRef.getName();
			if (!fieldName.startsWith("class$")) return;
			// Drops the six-character class$ prefix.
			String className = fieldName.substring(6, fieldName.length());
			recordClass(className);
			int nIndex;
			// Each pass turns one $ into a dot and records the new spelling; recordClass ignores
			// spellings that are not project classes. A suffix with two $ signs gives three
			// candidates.
			while ((nIndex = className.indexOf('$')) != -1) {
				className = Util.replaceOne(className, "$", ".");
				recordClass(className);
			}
		}

	private static void recordMethodRef(Ref_info methodRef)
		{
			String declarer = methodRef.getClassName();
			if (!isProjectClass(declarer)) return;
			String methodName = methodRef.getName();
			String methodType = methodRef.getType();
			String key = methodName + methodType;
			PDBMethodInfo methodInfo =
				classInfo(declarer).getMethodInfo(key);
			Class declaringClass = forName(declarer);
			boolean isStatic;
			boolean isConstructor = methodName.equals("<init>");
			Class[] paramTypes = Signature.parameterTypes(methodType, projectClassLoader);
			// Constructors are never static, and an unloadable declarer offers nothing to inspect,
			// so both count as non-static.
			if (isConstructor || declaringClass == null)
				isStatic = false;
			else {
				Method method =
					lookupMethod(methodName, paramTypes, declaringClass);
				if (method != null)
					isStatic = Modifier.isStatic(method.getModifiers());
				else {
					Util.NYI(methodName);
					isStatic = false;
				}
			}
			String returnTypeName = Signature.returnType(methodType, projectClassLoader)
				.getName();
			recordClass(returnTypeName);
			recordMember(methodInfo, declarer, isStatic);
			// A call through a subtype also reaches declarations of the same method in its
			// supertypes, so those get marked too.
			if (!isConstructor && declaringClass != null)
				recordInheritedOverrides(methodName, paramTypes, declaringClass, key, true);
		}

	private static void recordInheritedOverrides(String methodName,
												 Class[] paramTypes,
												 Class declaringClass,
												 String key,
												 boolean recurse)
		{
			Class[] interfaces = declaringClass.getInterfaces();
			for (int i=0; i < interfaces.length; i++)
				recordOverrideIn(methodName, paramTypes, interfaces[i], key, recurse);
			Class superClass = declaringClass.getSuperclass();
			if (superClass != null)
				recordOverrideIn(methodName, paramTypes, superClass, key, recurse);
		}

	private static void recordOverrideIn(String methodName,
										 Class[] paramTypes,
										 Class declaringClass,
										 String key,
										 boolean recurse)
		{
			// The walk stops at the first non-project type on a branch, so ancestors above it are
			// not visited.
			if (!isProjectClass(declaringClass.getName())) return;
			Method method = lookupMethod(methodName, paramTypes, declaringClass);
			if (method != null) {
				markOverride(method, key, recurse);
				// Only the nearest declaration on each branch gets access flags; ones further up
				// are marked referenced only.
				recurse = false;
			}
			recordInheritedOverrides(methodName, paramTypes, declaringClass, key, recurse);
		}

	private static void markOverride(Method method, String key, boolean recurse)
		{
			String className = method.getDeclaringClass().getName();
			PDBItemInfo methodInfo = classInfo(className).getMethodInfo(key);
			markClass(className);
			methodInfo.addFlags(256); // referenced
			if (!recurse) return;
			int accessType =
				accessFor(className, Modifier.isStatic(method.getModifiers()));
			// Private needs no extra flag, since the caller shares the outermost class.
			if (accessType == 1) return; // private
			addAccess(methodInfo, className, accessType);
		}

	static void reset()
		{
			// Discards every record and any loader set through setLoader; the static initializer
			// also runs it so these fields start non-null.
			_classes = new Hashtable();
			projectClassLoader = new ProjectClassLoader();
		}

	private static Method[] findMethods(MethodInfo methodInfo, String className)
		{
			Class cls = forName(className);
			// A class that cannot be loaded gives null, which recordOverrides treats as no
			// overrides.
			if (cls == null) return null;
			return findMethods(
				methodInfo.getName(),
				Signature.parameterTypes(methodInfo.getType(), projectClassLoader),
				cls);
		}

	private static Method[] findMethods(String methodName, Class[] parameterTypes, Class targetType)
		{
			return collectMethods(methodName, parameterTypes, targetType);
		}

	private static Method lookupMethod(String name, Class[] paramTypes, Class cls)
		{
			try {
				// getDeclaredMethod sees only this class's own methods; any failure falls through
				// to the inherited search.
				Method result = cls.getDeclaredMethod(name, paramTypes);
				if (result != null) return result;
			} catch (NoSuchMethodException nsme) {
			} catch (Throwable t) { }
			return findInheritedMethod(name, paramTypes, cls);
		}

	private static Field lookupField(String name, Class cls)
		{
			if (cls == null) return null;
			try {
				Field result = cls.getDeclaredField(name);
				if (result != null) return result;
			} catch (NoSuchFieldException nsfe) {
			}
			return null;
		}

	private static Method findInheritedMethod(String name, Class[] paramTypes, Class cls)
		{
			// Interfaces are searched before the superclass, each recursively, and the first hit
			// wins.
			Class[] interfaces = cls.getInterfaces();
			for (int i=0; i < interfaces.length; i++) {
				Method result = lookupMethod(name, paramTypes, interfaces[i]);
				if (result != null) return result;
			}
			Class superClass = cls.getSuperclass();
			if (superClass != null) {
				Method result = lookupMethod(name, paramTypes, superClass);
				if (result != null) return result;
			}
			return null;
		}

	private static Method[] collectMethods(String name, Class[] paramTypes, Class cls)
		{
			// Unlike findInheritedMethod, keeps a hit from every direct interface and from the
			// superclass, so one method reached by several paths may appear more than once.
			Vector result = new Vector();
			Class[] interfaces = cls.getInterfaces();
			for (int i=0; i < interfaces.length; i++) {
				Method r = lookupMethod(name, paramTypes, interfaces[i]);
				if (r != null)
					result.add(r);
			}
			Class superClass = cls.getSuperclass();
			if (superClass != null) {
				Method r = lookupMethod(name, paramTypes, superClass);
				if (r != null)
					result.add(r);
			}
			return toArray(result);
		}

	private static Method[] toArray(Vector methods)
		{
			int n = methods.size();
			// An empty result is returned as null rather than a zero-length array.
			if (n == 0) return null;
			Method[] result = new Method[n];
			for (int i=0; i < n; i++)
				result[i] = (Method)methods.elementAt(i);
			return result;
		}
	/**
	 * Maps each class name to its PDBClassInfo for the whole run.
	 */
	private static Hashtable		_classes;
	private static ProjectClassLoader	projectClassLoader;

	/**
	 * Set by recordFile and read by the record helpers; they describe only the file most recently
	 * passed to recordFile.
	 */
	private static ClassFile		currentClassFile;
	private static String			currentClassName;
	private static Class			currentClass;
	private static String			currentPackage;
	private static PDBClassInfo	currentClassInfo;

	static {
		reset();
	}
}
