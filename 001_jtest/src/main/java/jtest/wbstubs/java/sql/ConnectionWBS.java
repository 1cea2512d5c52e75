/*
 * Each of the five connection methods first passes the SQLException class to JT.throwException and
 * then returns a non-null value made by JT. That value is an object of the matching java.sql
 * interface type, or a string for nativeSQL. None of them reads its sql argument. Class objects
 * are loaded on first need through classForName and kept in static fields, so the SQLException
 * class that all five methods share is looked up only once.
 */
package jtest.wbstubs.java.sql;

import java.sql.CallableStatement;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.Statement;

import jtest.JT;

public class ConnectionWBS extends LWBStub {

  /**
   * Each cache starts null; the ternary at each use loads the class once, stores it and reuses it
   * on later calls.
   */
  static Class sqlExceptionClass;
  static Class statementClass;
  static Class preparedStatementClass;
  static Class callableStatementClass;
  static Class databaseMetaDataClass;

  /**
   * Package-private constructor that ignores its Ctor argument and sets nothing.
   */
  ConnectionWBS(Ctor check) {}

  public Statement createStatement() {
    JT.throwException(
      (sqlExceptionClass != null)
      ? sqlExceptionClass
      : (sqlExceptionClass = classForName("java.sql.SQLException")));

    return (Statement)JT.makeNonNullObject(
      (statementClass != null)
      ? statementClass
      : (statementClass = classForName("java.sql.Statement")));
  }

  public PreparedStatement prepareStatement(String sql) {
    JT.throwException(
      (sqlExceptionClass != null)
      ? sqlExceptionClass
      : (sqlExceptionClass = classForName("java.sql.SQLException")));

    return (PreparedStatement)JT.makeNonNullObject(
      (preparedStatementClass != null)
      ? preparedStatementClass
      : (preparedStatementClass = classForName("java.sql.PreparedStatement")));
  }

  public CallableStatement prepareCall(String sql)  {
    JT.throwException(
      (sqlExceptionClass != null)
      ? sqlExceptionClass
      : (sqlExceptionClass = classForName("java.sql.SQLException")));

    return (CallableStatement)JT.makeNonNullObject(
      (callableStatementClass != null)
      ? callableStatementClass
      : (callableStatementClass = classForName("java.sql.CallableStatement")));
  }

  public String nativeSQL(String sql)  {
    JT.throwException(
      (sqlExceptionClass != null)
      ? sqlExceptionClass
      : (sqlExceptionClass = classForName("java.sql.SQLException")));

    // The result comes from JT.makeNonNullString alone, not from translating sql.
    return JT.makeNonNullString();
  }

  public DatabaseMetaData getMetaData() {
    JT.throwException(
      (sqlExceptionClass != null)
      ? sqlExceptionClass
      : (sqlExceptionClass = classForName("java.sql.SQLException")));

    return (DatabaseMetaData)JT.makeNonNullObject(
      (databaseMetaDataClass != null)
      ? databaseMetaDataClass
      : (databaseMetaDataClass = classForName("java.sql.DatabaseMetaData")));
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
      // Turning the checked exception into an Error lets the caching ternaries call this without
      // try blocks. Only the message is carried over, not the original exception as a cause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
