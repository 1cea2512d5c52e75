package COM.ellelia.in.VisualAge;

/**
 * This application runs JTest to produce a test.
 * It is launched from IBM VisualAge as  Tool in the tools menu.
 *
 */
public class RunJtestTool {
	
	public static void main(String[] args){
		JtestTool jtestTool = new JtestTool();

		VisualAgeTool.main(args);
	}

}
