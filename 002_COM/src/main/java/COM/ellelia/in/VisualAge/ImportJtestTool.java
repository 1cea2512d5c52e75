package COM.ellelia.in.VisualAge;

/**
 * This application imports the classes required for JTest to instrument and run.
 * It is launched from IBM VisualAge as a Tool in the tools menu.
 *
 */
public class ImportJtestTool {
	
	public static void main(String[] args){
		JtestTool jtestTool = new JtestTool();
		// import the classes JTest needs
		jtestTool.importJtestClass("jtest/Stubs.class");
		jtestTool.importJtestClass("jtest/TestClass.class");
		// now delete the temp dir
		jtestTool.deleteTempVaClasses();	}

}
