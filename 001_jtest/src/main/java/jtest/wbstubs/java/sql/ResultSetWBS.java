package jtest.wbstubs.java.sql;

import java.sql.SQLException;

import jtest.JT;

public class ResultSetWBS extends LWBStub {

  static Class sqlExceptionClass;

  public String getString(int columnIndex) throws SQLException  {
    JT.throwException(
      (sqlExceptionClass != null)
      ? sqlExceptionClass
      : (sqlExceptionClass = classForName("java.sql.SQLException")));

    return JT.makeString();
  }

  public String getString(String columnName) throws SQLException  {
    JT.throwException(
      (sqlExceptionClass != null)
      ? sqlExceptionClass
      : (sqlExceptionClass = classForName("java.sql.SQLException")));

    return JT.makeString();
  }

  /**
   * Loads the named class, turning a missing class into a
   * NoClassDefFoundError.
   *
   * @param  name the class name
   *
   * @return a reference to the class named by the argument
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
