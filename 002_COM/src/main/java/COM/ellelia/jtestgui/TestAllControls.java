/*
 * Finder parameter set built from a classpath extension and xField, with the three fixed flags
 * false, false and true.
 */
package COM.ellelia.jtestgui;

class TestAllControls extends FinderParameters {
  TestAllControls (String classpathExtension, String xField) {
    super (classpathExtension, xField, false, false, true);
  }

  TestAllControls() {}
  
  private static final long serialVersionUID = 6911894045042606475L;
}
