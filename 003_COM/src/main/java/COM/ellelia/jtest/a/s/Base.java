/*
 * Gives subclasses one shared verbose helper that forwards messages to VM.verbose.
 */
package COM.ellelia.jtest.a.s;

import COM.ellelia.jtest.VM;

public class Base {

  protected static void verbose (String _m) {
    VM.verbose (_m);
  }
}
