/*
 * Runs global static-analysis checks on one compiled class and reports the findings through a
 * MessageHandler. The constructor looks up the class's project-database entry and the smallest
 * accessibility value among the class and its enclosing classes. run() then checks the class, each
 * field and each method, and always flushes errors at the end, even if a check throws. Class
 * checks set flags that the member checks read: a globally unused class suppresses unused-member
 * reports, and a class already flagged as not final suppresses method-final reports. checkClass
 * must therefore run before the member checks.
 */
package COM.ellelia.gsa;

import COM.ellelia.util.CF.CF;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.FMInfo;
import COM.ellelia.util.CF.FieldInfo;
import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.SrcInfo;
import COM.ellelia.util.Util;

import java.io.FileNotFoundException;

class
AnalyzeClass {

/**
 * Set by checkClass; while true, the unused-field and unused-method checks report nothing.
 */
private boolean
classGloballyUnused;

private boolean
classAccessibilityReported;

/**
 * Set by checkClass; while true, checkMethodFinal reports nothing.
 */
private boolean
classNotFinalReported;

AnalyzeClass(ClassFile classFile, MessageHandler messageHandler) {
    this.classFile = classFile;
    this.messageHandler = messageHandler;
    _className = classFile.getClassName();
    pdbInfo = PDB.classInfo(_className);
    classAccessibility = classFile.accessibility();
    outerAccessibility = computeOuterAccessibility();
}

public void
run() throws FileNotFoundException {
try {
    checkAll();
} catch (Throwable t) {
    Util.NYI(t.toString());
    return;
} finally {
    messageHandler.sendErrors();
}
}

private ClassFile 
classFile;

private String
_className;

private PDBClassInfo
pdbInfo;

private MessageHandler
messageHandler;

private int
classAccessibility;

/**
 * Smallest accessibility value across this class and its enclosing classes, computed once in the
 * constructor.
 */
private int
outerAccessibility;

private int
expectedAccessibility;

private void
checkAll() {
checkClass(classFile, pdbInfo);
// Fields are looked up by name and methods by name plus descriptor, so each overload gets its own
// database entry.
for (final FieldInfo field : classFile.getFields()) {
    final String fieldName = field.getName();
    checkField(field, pdbInfo.fieldInfo(fieldName));
}
for (final MethodInfo method : classFile.getMethods()) {
    String methodKey = 
        method.getName() +
        method.getType();
    checkMethod(method, pdbInfo.getMethodInfo(methodKey));
}
}

private int
computeOuterAccessibility() {
// Walks outward through enclosing class names and keeps the minimum value; for example, an inner
// class at 4 inside an outer class at 2 yields 2. The walk stops early when an outer class file is
// not available.
int outerAccessibility = classAccessibility;
String mangledName = _className;
while ((mangledName = CF.outerClass(mangledName)) != null) {
    final ClassFile outerClass = PDB.classFileFor(mangledName);
    if (outerClass == null)
        break;
    final int outerAccess = outerClass.accessibility();
    if (outerAccessibility > outerAccess)
        outerAccessibility = outerAccess;
      }
return outerAccessibility;
}

private void
checkClass(
ClassFile classFile,
PDBClassInfo classInfo) {
// Private classes are skipped entirely, so both flags stay false and no member report is
// suppressed.
if (classFile.isPrivate())
    return;
classNotFinalReported = checkClassFinal(classFile, classInfo);
classGloballyUnused = checkUnusedClass(classFile, classInfo);
// A class already reported as unused is not also checked for accessibility.
if (classGloballyUnused)
    return;
classAccessibilityReported = checkClassAccessibility(classFile, classInfo);
}

private boolean
isConstantsInterface(ClassFile classFile, int proposedAccessibility) {
if (!classFile.isInterface())
    return false;
if (this.classFile.getMethods().length > 0)
    return false;
final FMInfo mostVisibleStaticFinalField = 
classFile.getMostVisibleStaticFinalField();
// Returns true only for a method-less interface whose most visible static final field has a higher
// accessibility value than proposed; for example, a field at 4 against a proposal of 1 returns
// true.
if (mostVisibleStaticFinalField != null &&
    mostVisibleStaticFinalField.accessibility() > 
        proposedAccessibility)
    return true;
else
    return false; 
}

/**
@return true if reported error. */
private boolean
checkClassFinal(
ClassFile classFile,
PDBClassInfo classInfo) {
if (classInfo.isDeclared() ||
    classFile.isFinal() ||
    classFile.isAbstract() ||
    classFile.isInterface())  // nothing to mark final
    return false;
final String errorMsg = 
"Class '" + classFile.getClassName() + "' should be declared \"final\"";
final String errorCode;
if (classFile.isPublic() || classFile.isProtected())
    errorCode = "G14";
else
    errorCode = "G13";
error(
    errorMsg,
    errorCode,
    SrcInfo.get(this.classFile, false));
return true;
}

/** @return true if reported error. */
private boolean
checkUnusedClass(
ClassFile classFile,
PDBClassInfo classInfo) {
if (classInfo.isReferenced())
    return false;
if (classFile.isInterface()) { // special case: interface with fields is "used"
    final FieldInfo[] fields = classFile.getFields();
    if (fields.length > 0)
        return false;
}
// don't flag interface w/o methods but some accessible statics "unused".
if (isConstantsInterface(classFile, 1))
    return false;
// Entry points are never reported as unused, however few references they have.
if (PDB.isEntryPoint(classFile))
    return false;
final String errorCode;
if (classFile.accessibility() >= 4)
    errorCode = "G6";
else
    errorCode = "G3";
final String accessibility;
final String ptn_unused = "Globally unused ";
if (classFile.isPublic())
    accessibility = ptn_unused + "\"public\"";
else if (classFile.isProtected())
    accessibility = ptn_unused + "\"protected\"";
else if (classFile.isPrivate()) {
    // checkClass returns early for private classes, so this branch is not expected to be reached.
    Util.assertFailed();
    return false;
      }
else
    accessibility = ptn_unused + "package-private";
final String type;
if (classFile.isInterface())
    type = accessibility + " interface";
else
    type = accessibility + " class";
// Returns the handler's result, which becomes classGloballyUnused.
return
error(
    type + ": " + classFile.getClassName(),
    errorCode,
    SrcInfo.get(this.classFile, false));
}

/** @return true if reported error. */
private boolean
checkClassAccessibility(
ClassFile classFile,
PDBClassInfo classInfo) {
if (classFile.isInterface())
    return false;

if (PDB.isEntryPoint(classFile)) {
    return false;
}

expectedAccessibility = classInfo.effectiveAccess();
// An expected value of 1024 skips the check.
if (expectedAccessibility == 1024) {
    return false;
      }
if (classAccessibility == expectedAccessibility)
    return false;
// Inner classes are reported only when their enclosing chain is more visible than expected.
// Top-level classes are reported only when the expected value is 2; for example, expected 2
// against actual 4 reports, while expected 1 does not.
if (classFile.isInner())
    {if (outerAccessibility <= expectedAccessibility)
        return false;}
else {
    if (expectedAccessibility != 2)
        return false;
      }
if (isConstantsInterface(classFile, expectedAccessibility))
    return false;

final String preamble =
    "Class '" + classFile.getClassName() + 
    "' should be declared ";
final String errorCode;
if (classFile.accessibility() >= 
    4)
    errorCode = "G12";
else
    errorCode = "G9";
return
error(
    preamble + "\"" +
    CF.accessibilityKeyword(expectedAccessibility) + "\"",
    errorCode,
    SrcInfo.get(this.classFile, false));
}

/** @return true if reported error. */
private boolean
checkField(
FieldInfo fieldInfo,
PDBFieldInfo pdbInfo) {
// Private, final, serialVersionUID and synthetic fields are never checked, and an unused-field
// report replaces the accessibility check.
if (fieldInfo.isPrivate())
    return false;
if (fieldInfo.isFinal())
    return false;
if (fieldInfo.getName().equals("serialVersionUID"))
    return false;
if (fieldInfo.isSynthetic()) {
    return false;
}
if (checkUnusedField(fieldInfo, pdbInfo)) {
    return true;
} else  {
    return checkFieldAccessibility(fieldInfo, pdbInfo);
}
}

/** @return true if reported error. */
private boolean
checkUnusedField(
FieldInfo fieldInfo,
PDBFieldInfo pdbInfo) {
if (classGloballyUnused) // already reported by checkUnusedClass()
    return false;
if (pdbInfo.isReferenced())
    return false;
final String errorCode;
if (fieldInfo.accessibility() >= 
    4)
    errorCode = "G4";
else
    errorCode = "G1";
final String accessibility;
final String ptn_unused = "Globally unused ";
if (fieldInfo.isPublic())
    accessibility = ptn_unused + "\"public\"";
else if (fieldInfo.isProtected())
    accessibility = ptn_unused + "\"protected\"";
else if (fieldInfo.isPrivate()) {
    Util.assertFailed();
    return false;
      }
else
    accessibility = ptn_unused + "package-private";
return
error(
    accessibility + " field: " + fieldInfo.getName(),
    errorCode,
    SrcInfo.get(classFile));
}

/** 
@return true if reported error */
private boolean
checkFieldAccessibility(
FieldInfo fieldInfo,
PDBFieldInfo pdbInfo) {
return
checkMemberAccessibility(fieldInfo, pdbInfo);
}

/** 
@return true if reported error */
private boolean
checkMemberAccessibility(
FMInfo memberInfo,
PDBItemInfo pdbFMInfo) {
if (classFile.isInterface())
    return false;
final int actualAccessibility = memberInfo.accessibility();
final int expectedAccessibility = pdbFMInfo.effectiveAccess();
final String name = memberInfo.getName();
// A member is reported only when the outer value exceeds the expected one, the expected value is
// not 1024, and the actual value exceeds the expected one. For example, actual 4, expected 2 and
// outer 4 gives a report. An actual value below the expected one goes to Util.NYI instead of being
// reported.
if (outerAccessibility <= expectedAccessibility)
    return false;
if (expectedAccessibility == 1024) {
    return false;
      }
if (actualAccessibility == expectedAccessibility)
    return false;
if (actualAccessibility < expectedAccessibility) {
    Util.NYI(memberInfo.toString());
    return false;
      }
final boolean isField = memberInfo instanceof FieldInfo;

if (expectedAccessibility == 1 &&
    memberInfo.isAbstract()) {
    return false; // can't make abstract member less accessible
      }

final String preamble;
if (isField)
    preamble = "Field '" + name + "'";
else if (name.equals("<init>"))
{
    preamble = "Constructor '" + 
        Util.plainClassName(_className) + "()'";
}
else
    preamble = "Method '" + name + "()'";
final String preamble2 = preamble + " should be declared ";

final String errorCode;
if (memberInfo.accessibility() >= 4)
    if (isField)
        errorCode = "G10";
    else
        errorCode = "G11";
else if (isField)
    errorCode = "G7";
else
    errorCode = "G8";
final String errorMsg =
    preamble2 + "\"" +
    CF.accessibilityKeyword(expectedAccessibility) + "\"";
// Field reports point at the class's source location, method reports at the method's first line.
SrcInfo srcInfo;
if (isField)
    srcInfo = SrcInfo.get(classFile);
else
    srcInfo = SrcInfo.getFirstLine((MethodInfo)memberInfo);
return
    error(
        errorMsg,
        errorCode,
        srcInfo);
}

/** @return true if reported error. */
private boolean
checkMethod(
MethodInfo methodInfo,
PDBMethodInfo pdbInfo) {
if (methodInfo.isPrivate())
    return false;
if (methodInfo.isSynthetic())
    return false;
if (methodInfo.isClinit())
    return false;
if (methodInfo.isDefaultCtor())
    return false;
if (methodInfo.isEntryPoint())
    return false;
// The final check runs first, so its report is made even when an unused or accessibility error
// follows; the return value is true if any of the three reported.
final boolean finalFlagged = checkMethodFinal(methodInfo, pdbInfo);
    
if (checkUnusedMethod(methodInfo, pdbInfo))
    return true;
else {
    if (checkMethodAccessibility(methodInfo, pdbInfo))
        return true;
    else
        return finalFlagged;
    }
}

/** @return true if error flagged */
private boolean
checkMethodFinal(
MethodInfo methodInfo,
PDBMethodInfo pdbInfo) {
// Skipped when the whole class was already flagged as needing final.
if (classNotFinalReported)
    return false;

if (pdbInfo.isDeclared())
    return false;
if (classFile.isInterface() || 
    methodInfo.isAbstract() ||
    classFile.isFinal())
    return false;
// Constructors, static methods and final methods cannot be overridden, so no final report applies
// to them.
if (methodInfo.isCtor() || 
    methodInfo.isStatic() || 
    methodInfo.isFinal()) 
    return false;
if (isSerializationMethod(methodInfo))
    return false;
if (classFile.isPrivate())
    return false;
    
final String errorCode;
if (methodInfo.accessibility() >= 
    4)
    errorCode = "G16";
else
    errorCode = "G15";
String preamble = "Method '" + methodInfo.getName() + "()";
// The descriptor is appended only for overloaded methods, so the message names the exact variant.
if (methodInfo.isOverloaded())
    preamble = preamble + methodInfo.getType();
preamble = preamble + "' should be declared \"final\"";
return
    error(
        preamble,
        errorCode,
        SrcInfo.getFirstLine(methodInfo));
}

private boolean
isSerializationMethod(MethodInfo mi) {
// Matches the serialization hooks by name and exact descriptor, e.g. readObject taking an
// ObjectInputStream and returning void; other readObject overloads don't match.
final String mangledName = mi.getType();
final String name = mi.getName();
if (name.equals("readObject"))
    if (mangledName.equals("(Ljava/io/ObjectInputStream;)V"))
        return true;
if (name.equals("writeObject"))
    if (mangledName.equals("(Ljava/io/ObjectOutputStream;)V"))
        return true;
return false;
}

/**
@return true if error flagged */
private boolean
checkUnusedMethod(
MethodInfo methodInfo,
PDBMethodInfo pdbInfo) {
if (classGloballyUnused)
    return false; // already reported by checkUnusedClass()
if (pdbInfo.isReferenced())
    return false;
// Methods of interfaces and abstract classes are never reported as unused.
if (classFile.isInterface(
    ) || classFile.isAbstract())
    return false;

// Public methods of an exposed class are exempt here, as they are in checkMethodAccessibility.
if (methodInfo.isPublic() && PDB.isExposed(classFile))
    return false;
if (isSerializationMethod(methodInfo))
    return false;

final String errorCode;
if (methodInfo.accessibility() >= 
    4)
    errorCode = "G5";
else
    errorCode = "G2";
String preamble;
final String ptn_unused = "Globally unused ";
if (methodInfo.isPublic())
    preamble = ptn_unused + "\"public\"";
else if (methodInfo.isProtected())
    preamble = ptn_unused + "\"protected\"";
else if (methodInfo.isPrivate()) {
    // checkMethod returns early for private methods, so this branch is not expected to be reached.
    Util.assertFailed();
    return false;
      }
else {
    preamble = ptn_unused + "package-private";
      }
if (methodInfo.isCtor())
    preamble = preamble +
        " constructor: " + 
        Util.plainClassName(_className) + "()";
else
    preamble = preamble +
        " method: " + methodInfo.getName() + "()";
if (methodInfo.isOverloaded())
    preamble = preamble + methodInfo.getType();
return
    error(
        preamble,
        errorCode,
        SrcInfo.getFirstLine(methodInfo));
}

private boolean
checkMethodAccessibility(
MethodInfo methodInfo,
PDBMethodInfo pdbInfo) {
if (methodInfo.isPublic() && PDB.isExposed(classFile))
    return false;
return
checkMemberAccessibility(methodInfo, pdbInfo);
}

private boolean 
error(String message, String errorCode, SrcInfo srcInfo) {
// The handler's result becomes the return value of every check that reports through here.
return messageHandler.error(message, errorCode, _className, srcInfo);
}

} // END class AnalyzeClass
