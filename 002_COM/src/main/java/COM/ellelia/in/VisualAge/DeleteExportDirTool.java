package COM.ellelia.in.VisualAge;

/**
 * This application deletes the ${tmpdir}/va/export directory.
 * It is launched from IBM VisualAge as  Tool in the tools menu.
 *
 */
public class DeleteExportDirTool {
	
	public static void main(String[] args){
		JtestTool jtestTool = new JtestTool();
		jtestTool.deleteExportDir();
	}

}
