/*
 * Adds an int-returning next-element call alongside Enumeration's Object-returning nextElement.
 */
package COM.ellelia.jtest;

import java.util.Enumeration;

public interface EnumerationInt extends Enumeration {
  public int nextElementInt();
}
