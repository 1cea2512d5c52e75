/*
 * Names the IDE by appending " 3.5" to the name inherited from VisualAgeIDE.
 */
package COM.ellelia.in.VisualAge;

public class VisualAge3p5IDE extends VisualAgeIDE {

  public String getName() {
    return super.getName() + " 3.5";
  }
}
