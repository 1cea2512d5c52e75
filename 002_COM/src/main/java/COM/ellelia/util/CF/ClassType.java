/*
 * Classifies a ClassFile by asking CORBA, Weblogic and RMI in that order; the assignments inside
 * the conditions keep the first non-null match, and null is returned when none recognises the
 * class.
 */
package COM.ellelia.util.CF;

/**
 * A category of class, e.g. "CORBA Stub".
 */
public abstract class ClassType {
  public static ClassType get (ClassFile classFile) {
    ClassType classType = null;
    if ((classType = CORBA.get (classFile)) != null) {
    }
    else if ((classType = Weblogic.get (classFile)) != null) {
    } 
    else if ((classType = RMI.get (classFile)) != null) {
    }  
    return classType;
  }
   
  public boolean isAutomaticallyGenerated  () {return true;}
     
  public abstract String name ();
  
} // ClassType
