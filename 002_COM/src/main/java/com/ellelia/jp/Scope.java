/*
 * Keeps three separate name-to-declaration tables, one each for classes, methods and variables,
 * and putting a name again replaces the earlier entry. Lookup by MethodInfo uses the Java method
 * name joined with the signature as the key. A method must therefore be stored under that same
 * combined key to be found.
 */
package com.ellelia.jp;

import COM.ellelia.util.CF.FieldInfo;
import COM.ellelia.util.CF.MethodInfo;

import java.util.Enumeration;
import java.util.Hashtable;

public class Scope
{
  Enumeration classNames() { return _classes.keys(); }

  public void putClass(String name,Object declAST) {
    _classes.put(name,declAST);
  }

  public void putMethod(String name,Object declAST) {
    methods.put(name,declAST);
  }

  public void putVariable(String name,Object declAST) {
    variables.put(name,declAST);
  }

  public Object getClass(String name) {
    return _classes.get(name);
  }

  public Object getMethod(String name) {
    return methods.get(name);
  }

  public Object getVariable(String name) {
    return variables.get(name);
  }

  public Object get(MethodInfo method)
  {
    String name = MethodInfo.getJavaMethodName(method);
    String key = name + method.getSignature();
    return methods.get(key);
  }

  /**
   * Fields are looked up by bare name only, unlike methods, so two variables with the same name
   * share one entry.
   */
  public Object get(FieldInfo field)
  {
    return variables.get(field.getName());
  }

  /** Returns the class, method and variable names, comma separated. */
  public String keysList()
  {
    // Keys come out in Hashtable order, not insertion order. A single isFirst flag across all
    // three loops puts commas only between names, and a name held in two tables appears twice.
    StringBuffer result = new StringBuffer();
    boolean isFirst = true;

    Enumeration classes = _classes.keys();
    while (classes.hasMoreElements())
    {
      if (isFirst) isFirst = false;
      else result.append(',');
      result.append((String)classes.nextElement());
    }

    Enumeration methods_ = methods.keys();
    while (methods_.hasMoreElements())
    {
      if (isFirst) isFirst = false;
      else result.append(',');
      result.append((String)methods_.nextElement());
    }

    Enumeration variables_ = variables.keys();
    while (variables_.hasMoreElements())
    {
      if (isFirst) isFirst = false;
      else result.append(',');
      result.append((String)variables_.nextElement());
    }
    return result.toString();
  }
  private Hashtable _classes = new Hashtable();
  private Hashtable methods = new Hashtable();
  private Hashtable variables = new Hashtable();
  //end class Scope
}
