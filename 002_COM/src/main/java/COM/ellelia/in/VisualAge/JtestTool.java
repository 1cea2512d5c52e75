package COM.ellelia.in.VisualAge;

import COM.ellelia.util.JB;
import COM.ellelia.util.UIO;

import com.ibm.ivj.util.base.ImportCodeSpec;
import com.ibm.ivj.util.base.IvjException;
import com.ibm.ivj.util.base.Project;
import com.ibm.ivj.util.base.ToolEnv;
import com.ibm.ivj.util.base.Workspace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
*  JtestTool
* 
* This is where the methods to import the TestClass.class and Stubs.class to the temp diretory location
*
*/

public class JtestTool{

	///////////
	Workspace _workspace;
	String jtestHome;

	/**
	 * Reads props.dat relative to the current working directory. If the file is missing or
	 * unreadable, jtestHome becomes "Not Found" and the workspace class path is left unchanged.
	 */
	public JtestTool(){
    // Most of the JtestTools will need to know the path to the
    // jtest installation.  That is stored in a properties file
    // which must exit at the time of the JtestTool instantiation.
    FileInputStream is = null;
    try {
      is = new FileInputStream("props.dat");
    } catch (FileNotFoundException ex) {
      File curr = new File("props.dat");
      ex.printStackTrace();
    }
		Properties prop = new Properties();
    try {
      if (is != null) {
        prop.load(is);
        is.close();
      }
    } catch (IOException io) {
      io.printStackTrace();
    }
		jtestHome = prop.getProperty("jtesthome", "Not Found");

		///////////////ADD JTEST CLASSES TO WORKSPACE CLASS PATH/////////
		//Get jtest classpath from properties file
		if(!jtestHome.equals("Not Found")) {
			String gui = jtestHome + File.separator + "classes" + File.separator + "gui.zip";
			String jtestCore = jtestHome + File.separator + "classes" + File.separator + "jtest.zip";
			String stevesoft = jtestHome + File.separator + "classes" + File.separator + "stevesoft.jar";
			String msbchart = jtestHome + File.separator + "classes" + File.separator + "MSBChart.jar";
			// Each call reconnects to the workspace and rewrites the whole class path, adding one
			// archive at a time.
			addToClassPath(gui);
			addToClassPath(jtestCore);		
			addToClassPath(stevesoft);
			addToClassPath(msbchart);
		}
		
	}
	
	public void addToClassPath(String path){
		//Add the given path to the user classpath and set it in the workspace
		try {
			// Get the current workspace
			_workspace = ToolEnv.connectToWorkspace();		
			
			// The new class path keeps the default entries first, then the user entries, then the
			// given path. For example, 2 defaults and 3 user entries give 6 slots, with the path
			// at index 5. No check is made for an entry already present.
			Object[] defaultClassPathEntries = _workspace.getDefaultClassPathEntries();
			Object[] userClassPathEntries = _workspace.getClassPathEntries();
			Object[] classPathEntries = new Object[defaultClassPathEntries.length + 
			userClassPathEntries.length + 1]; 
		
			//Copy the existing entries and this path into the object array
			System.arraycopy(defaultClassPathEntries, 0, classPathEntries, 
				0, defaultClassPathEntries.length);
			System.arraycopy(userClassPathEntries, 0, classPathEntries, 
				defaultClassPathEntries.length, userClassPathEntries.length);
			Object[] pathObj = { path };
			System.arraycopy(pathObj, 0, classPathEntries, 
				defaultClassPathEntries.length + userClassPathEntries.length, 
				pathObj.length);
				
			//Set the classpath
			_workspace.setClassPath(classPathEntries);
		
		} catch (IvjException e) {
			e.printStackTrace();
		}

	}
	
	
  public boolean deleteExportDir() {
    String export = 
      JB.tmpDir()+File.separator+"va"+File.separator+"export";
    
    return UIO.rmdir( export);
	}
	
	public boolean deleteTempVaClasses() {
    String temp = 
      JB.tmpDir()+File.separator+"va"+File.separator+"temp" ;
    
    return UIO.rmdir( temp);
	}
	
	
	/**
	 * classname is a resource path with '/' separators. It is written under tmpDir/va/temp with
	 * the same relative path and then imported. The method returns false only when the resource is
	 * missing or the write fails; import errors are printed and true is still returned.
	 */
	public boolean importJtestClass(String classname) {
   ///////////////FIND THE CLASS////////////////////
	  InputStream is = ClassLoader.getSystemResourceAsStream(classname);
		if( is==null)
		{
	    return false;
		}
	  ///////////////WRITE THE CLASS TO DISK//////////////////////
		String tmpDir = JB.tmpDir();
	  //turn the resource name into a file path
	  String omsPath = classname.replace('/',File.separatorChar);
	  //make the directories
	  String vaDir = tmpDir+File.separator+"va"+File.separator+"temp"+File.separator+"jtest";
	  File vaDirFile = new File( vaDir);
		vaDirFile.mkdirs();
	  // Get the file in temp where the class will be placed
		String remoteClassesFile = tmpDir + File.separator + "va"+ File.separator+"temp" + File.separator + omsPath;
		try{
			UIO.writeToFile(is, remoteClassesFile);
		}catch(IOException e){
			e.printStackTrace();
			return false;
		}
	  
	  ////////////////IMPORT THE CLASSES TO THE WORKSPACE////////////////////
	  // Try to create the project we will save the classes into
		try{
		  // The workspace may already be connected by addToClassPath in the constructor.
		  if (_workspace == null) {
		    _workspace = ToolEnv.connectToWorkspace();
		  }
		  // Any IvjException is ignored. The project is looked up by name next either way.
		  _workspace.createProject("Jtest classes", true);
		}
		catch(IvjException e){}
		ImportCodeSpec importCodeSpec = new ImportCodeSpec();
		// Get fully qualified path of class file to import
		String[] f = new String[1];
		f[0] = remoteClassesFile;
		importCodeSpec.setClassFiles(f);
		Project proj = _workspace.loadedProjectNamed("Jtest classes");
		importCodeSpec.setDefaultProject(proj);
		try{
			_workspace.importData(importCodeSpec);
		}
		catch(IvjException e){
			e.printStackTrace();
		}
	  /////////////DONE IMPORTING////////////////////
	  
		return true;
	}
	
}
