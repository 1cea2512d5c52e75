/*
 * Installs the tool into a JBuilder installation. It asks for the install directory of version
 * "4.0" or "5.0" and copies the plugin jar into JBuilder's lib/ext. It then rewrites
 * bin/JBuilder.config to add an addpath line for gui.zip. The config is first copied to
 * JBuilder.config.jtbackup and that copy is read back, so the rewrite drops every line containing
 * classes/gui.zip and appends one fresh addpath line, which keeps reruns from piling up
 * duplicates. Each failure shows an error dialog over the frame and returns false.
 */
package COM.ellelia.in.JBuilder;

import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.UIO;
import COM.ellelia.util.UIntegration;
import COM.ellelia.util.UNative;
import COM.ellelia.util.Verbose;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;

public class IntegrateJB_Jtest {
  private String _version;
  private Frame frame; 
  private String jBuilderDir ;
  private static final String JTEST_JAR_NAME = "jbjtesttool.jar";
  
  
  public IntegrateJB_Jtest(Frame frame, String version){
    this.frame = frame;
    _version= version;
  }
  
  public boolean integrate(){
    // Any other version string leaves jBuilderDir unchanged, which is null on a first call, so
    // integration is reported as canceled.
    if(_version.equals("4.0") )jBuilderDir= UIntegration.jBuilder4p0InstallDir(frame);
    if(_version.equals("5.0") )jBuilderDir= UIntegration.jBuilder5p0InstallDir(frame);
    if( jBuilderDir == null){
      verbose("JBuilder Integration Canceled ");
      error("Integration Canceled");
      return false;
    }
    // lib/ext must already exist; if it is missing, the chosen directory is not treated as a
    // JBuilder install.
    String jbExt = jBuilderDir + File.separator+ "lib"+ File.separator + "ext" +File.separator ;
    File f= new File(jbExt);
    if( ! f.exists() ) {
      verbose("cannot find JBuilder ");
      error("Cannot find JBuilder, Integration Failed");
      return false;
    }
    
    /// write plugin to jar file in JBuilder directory
    String jtestDir = UNative.getInstallRoot();
    String srcFname= jtestDir + File.separator + "classes" + File.separator + JTEST_JAR_NAME;
    String dstFname= jBuilderDir + File.separator + "lib" + File.separator +  "ext"
    + File.separator + JTEST_JAR_NAME;
    try {
      // Copies the jar from the tool's classes directory to the same file name in the lib/ext
      // folder checked above.
      UIO.writeToFile(new FileInputStream(srcFname), dstFname);
    } catch (IOException e) {
      error("cannot write " + dstFname + ", Integration Failed ");
      return false;
    }
    // Passes the full path of gui.zip, which configureJBuilder writes after the word addpath.
    if(!configureJBuilder( jtestDir + File.separator + "classes" + File.separator + "gui.zip")) return false;
    return true;
  }
  
    private boolean configureJBuilder(String jtestDir){
    // Matched as a substring anywhere in a line. A line such as addpath followed by a path ending
    // in classes/gui.zip contains it and is dropped, which removes the line this method added on
    // an earlier run.
    String propName="classes" + File.separator + "gui.zip";
    String newPropName = "addpath " + jtestDir;
    String  confFileName= jBuilderDir + File.separator+ "bin" + File.separator + "JBuilder.config";
    String  backupConfFileName = jBuilderDir  + File.separator + "bin" + File.separator + 
    "JBuilder.config.jtbackup";
    try {
      // The backup is taken first and read back, because opening the original config for output
      // below truncates it.
      UIO.writeToFile(new FileInputStream(confFileName), backupConfFileName);
      FileReader fr= new FileReader(backupConfFileName);
      BufferedReader br = new BufferedReader(fr);
      String line = br.readLine();
      
      FileOutputStream fos= new FileOutputStream(confFileName);
      PrintStream ps = new PrintStream(fos);
      while( line != null ){
        int index = line.indexOf(propName);
        // Lines that don't mention gui.zip are copied through unchanged.
        if( index ==-1) // not found
          ps.println(line);
        line= br.readLine();
      }
      // The new addpath line goes after all retained lines.
      ps.println(newPropName);
    } catch (IOException e) {
      error("cannot read JBuilder.config File,  Integration Failed");
      return false;
    }
   return true;
  }
  private void error(String msg){
    // Reports msg through an ErrorMsgDialog owned by the frame.
    ErrorMsgDialog dialog= new ErrorMsgDialog(
      frame, msg);
  }
  private static void verbose(String msg){
    Verbose.println("IntegrateJB_Jtest", msg );
  }
  
  

}
