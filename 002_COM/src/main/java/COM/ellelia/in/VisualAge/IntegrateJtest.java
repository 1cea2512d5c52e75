/*
 * Installs and removes the VisualAge tool files. integrate loads default.ini and the compiled tool
 * classes from the system class loader and picks the VisualAge install directory by version
 * string. It then creates the tool directory tree under ide/tools, copies each resource there, and
 * finally writes props.dat holding the Jtest install root. unintegrate finds the same tool
 * directory and deletes only default.ini. integrate stops at the first failure, shows an error
 * dialog on the parent frame and returns false; moveClassToVaDir depends on the destinationPath
 * that integrate sets first.
 */
package COM.ellelia.in.VisualAge;

import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.UIO;
import COM.ellelia.util.UIntegration;
import COM.ellelia.util.UNative;
import COM.ellelia.util.Verbose;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/*
This class makes jtest doing the following:
1. write the default.ini file to the tool_base_dir + com-parasoft-in-VisualAge
2. write classes as needed to the tool_base_dir + com-parasoft-in-VisualAge
*/
public class IntegrateJtest {
	
	/**
	 * Only "3.5", "3.53" and "4.0" select an install-directory lookup; integrate and unintegrate
	 * treat other values differently.
	 */
	private String _version;
	private Frame parentFrame;
	/**
	 * Set by the version lookup in integrate or unintegrate; null from a lookup means the user
	 * canceled it.
	 */
	private String installDir;
	private String destinationPath;
	
	public IntegrateJtest(Frame parent, String version){
		parentFrame = parent;
		_version = version;
	}
	
	public boolean integrate(){
		// need to write the default.init file to the disk
		
		// find the resource 
		String defaultIniPath = "COM/ellelia/in/VisualAge/default.ini";
		InputStream is = ClassLoader.getSystemResourceAsStream(defaultIniPath);
		verbose( "default.init from: "+ ClassLoader.getSystemResource(defaultIniPath));
		if( is==null)
		{
			error("cannot find: " + defaultIniPath + ", Integration Failed");
			return false;
		}
		// find the true tool_base_dir
		if (_version.equals("3.5")){
			installDir = UIntegration.visualAge3p5InstallDir(parentFrame);
		}
		if (_version.equals("3.53")){
			installDir = UIntegration.visualAge3p53InstallDir(parentFrame);
		}
		if (_version.equals("4.0")){
			installDir = UIntegration.visualAge4p0InstallDir(parentFrame);
		}
		if(installDir==null){
			verbose("Integration canceled ");
			error("Integration canceled");
			return false;
		}
		String s = installDir + File.separator + "ide" + File.separator 
		    + "tools" + File.separator;
		// Requires ide/tools to exist already, so a wrong install directory fails here instead of
		// mkdirs creating a new tree under it.
		File hope = new File(s);
		if( !hope.exists()){
			verbose("cannot find VisualAge ");
			error("Cannot find VisualAge, Integration Failed");
			return false;
		}
		String tool_base_dir = installDir + File.separator 
			+ "ide" + File.separator + "tools" 
			+ File.separator +
			"COM-parasoft-in-VisualAge" + File.separator;
			
		verbose("tool_base_dir = "+ tool_base_dir);
		// This is the default.ini
		String defaultFileName = tool_base_dir + "default.ini";
	  String propertyFileName = tool_base_dir + "props.dat";
				
		// The class files go into a subtree that matches their package, COM/ellelia/in/VisualAge,
		// below the tool base directory.
		destinationPath = installDir + File.separator
		  + "ide" + File.separator + "tools" 
		  + File.separator
		  + "COM-parasoft-in-VisualAge"
		  + File.separator
		  + "COM" + File.separator
		  + "ellelia" + File.separator
		  + "in" + File.separator
		  + "VisualAge" + File.separator;
		
		verbose("_destinationPath = "+ destinationPath);
		// make the directories
		File dest = new File(destinationPath);
		// The mkdirs result is not checked; a failure shows up as a write error below.
		dest.mkdirs();
		verbose("made the directories in visualage");
		try{
			// write out the defaultIni, the JtestTool.class, etc
			UIO.writeToFile(is,defaultFileName);
		}catch(IOException e){
			error("cannot write: " + defaultFileName +", Integration Failed");
			e.printStackTrace();
			return false;
		}
		// write the JtestTool.class
		if(!moveClassToVaDir("JtestTool.class")) {
		  error("cannot write JtestTool.class, Integration failed");
		  return false;
		}
		//write the RunJtestTool.class
		if(!moveClassToVaDir("RunJtestTool.class")) {
		  error("cannot write RunJtestTool, Integration failed");
		  return false;
		}
		//write the ExportProjectTool.class
		if(!moveClassToVaDir("ExportProjectTool.class")) {
		  error("cannot write ExportProjectTool, Integration failed");
		  return false;
		}
		//write the ImportJtestTool.class
		if(!moveClassToVaDir("ImportJtestTool.class")) {
		  error("cannot write ImportJtestTool, Integration failed");
		  return false;
		}
		
		//write the DeleteExportDirTool.class
		if(!moveClassToVaDir("DeleteExportDirTool.class")) {
		  error("cannot write DeleteExportDirTool, Integration failed");
		  return false;
		}
		///////////////WRITE THE PROPERTIES FILE////////////////////////
		String jtesthome = UNative.getInstallRoot();
		Properties prop = new Properties();
		// JtestTool's constructor reads the jtesthome key from props.dat and builds its classpath
		// entries from it.
		prop.setProperty("jtesthome", jtesthome);
		
		// write out the props
		try{
			FileOutputStream fos = new FileOutputStream(propertyFileName);
			prop.store(fos,"Integration Properties");
			fos.close();
		  return true;
		}catch(IOException e){
			error("cannot write properties file: " + propertyFileName + ", Integration Failed");
			return false;
		} 
	}
	
	
	/**
	 * Returns null on success, otherwise a message naming the path that could not be deleted.
	 */
	public String unintegrate(){
		// deletes the default.ini file
		verbose("inside unintegrate");
		if (_version.equals("3.53")){
			installDir = UIntegration.visualAge3p53InstallDir(parentFrame);
		} else if (_version.equals("4.0")){
			installDir = UIntegration.visualAge4p0InstallDir(parentFrame);
		} else {
			installDir = UIntegration.visualAge3p5InstallDir(parentFrame);
		}
		String path = 	installDir + File.separator + "ide" + File.separator 
			+ "tools" + File.separator +
			"COM-parasoft-in-VisualAge" + File.separator;
		path = path + "default.ini";
		verbose("path = "+ path);
		try{
			File df = new File( path);
      boolean ok = df.delete();
      if(!ok) {
        return "Failed to delete: " + path;
      }
		}
		catch (Exception e) {
      return "Failed to delete: " + path + "\n" + e.toString();
    }
		return null;
	}
	
	/**
	 * Loads the class under this package's resource path and writes it to destinationPath plus
	 * classname, so integrate must set destinationPath before calling it.
	 */
	private boolean moveClassToVaDir(String classname) {
	  verbose("inside moveClassToVaDir");
	  verbose("classname = "+ classname);
	  String path = "COM/ellelia/in/VisualAge/"+classname;
		InputStream is = ClassLoader.getSystemResourceAsStream(path);
		if( is==null)
		{
			error("cannot find : " + path + ", Integration Failed");
			return false;
		}
		
		// write this out
		String destinationFileName = destinationPath + classname;
		try{
			UIO.writeToFile(is,destinationFileName);
		}
		catch(IOException e){
			error("cannot write: "+ destinationFileName+", Integration Failed");
			return false;
		} 
		return true;
	}
	
	private void error(String s){
		ErrorMsgDialog errorDialog = new ErrorMsgDialog(parentFrame,s);
	}
	
	/**
	 * Tags each message with this class name for Verbose.
	 */
	private static void verbose(String s){
		String whoAmI = "IntegrateJtest";
		Verbose.println(whoAmI,s);
	}
}
