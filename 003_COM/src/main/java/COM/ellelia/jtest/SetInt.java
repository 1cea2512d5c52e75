package COM.ellelia.jtest;

//
// interface for sets of ints
//

public interface SetInt extends Set {
  /**
   * This is the int counterpart of SetObject; only this interface adds solve.
   */
  public int getSpecific();
  public boolean contains(int value);
  public boolean solve(int value);
}
