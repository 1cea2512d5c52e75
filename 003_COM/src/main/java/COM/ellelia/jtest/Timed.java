/*
 * Callback pair HangCheck implements and hands to its Timer; each call receives that Timer.
 */
package COM.ellelia.jtest;

interface Timed {
  void tick(Timer timer);
  void targetTimeAction(Timer timer);
}
