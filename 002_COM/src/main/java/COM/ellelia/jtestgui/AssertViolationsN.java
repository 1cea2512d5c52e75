/*
 * Violations branch whose superclass constructor receives the string "assert".
 */
package COM.ellelia.jtestgui;

class AssertViolationsN extends ViolationsN {

   // ---- Construction -------------------------------------------------------------------------

   AssertViolationsN() {
      super("assert");
   }
}
