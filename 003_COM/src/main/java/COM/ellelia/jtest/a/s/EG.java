/*
 * Contract for an event generator: post events one at a time, activate it, stop it and wait until
 * it is stopped.
 */
package COM.ellelia.jtest.a.s;

public interface EG {
  public boolean postNextEvent ();
  
  public void activate ();
  public boolean stop   ();
  public void waitForStop ();
}
