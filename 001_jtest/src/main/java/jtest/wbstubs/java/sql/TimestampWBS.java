/*
 * A subclass of LWBStub whose setNanos stores nothing, accepts 0 through 999999999 inclusive, and
 * throws IllegalArgumentException for anything else, such as -1 or 1000000000.
 */
package jtest.wbstubs.java.sql;

public class TimestampWBS extends LWBStub {

  public void setNanos(int n)  {
    if ((n < 0) || (n > 999999999)) {
      throw new IllegalArgumentException("'n' out of range");
    }
  }
}
