/*
 * A ViolationsN whose constructor passes the label "invariant" to the superclass.
 */
package COM.ellelia.jtestgui;

class InvariantViolationsN
  extends ViolationsN
{
  InvariantViolationsN()
  {
    super("invariant");
  }
}
