package COM.ellelia.jtest;

//
// interface for sets of Objects
//

public interface SetObject extends Set {
  /**
   * This is the Object counterpart of SetInt; it has no solve method.
   */
  public Object getSpecific();
  public boolean contains(Object node);
}
