/*
 * Code that can be wrapped as a method and compiled, with a needs-compilation flag.
 */
package COM.ellelia.jtestgui;

interface Compilable {
  String compile(boolean refresh);
	void setNeedsCompilation(boolean b);
	boolean getNeedsCompilation();
	String getSourceClassID();
	String getMethodCode();
	ClassParmsN getClassParmsN();
	boolean isSet();
}
