/*
 * Menu action that gathers what a test needs to run and packs it into a zip file in the temp
 * directory. It takes the parameters from the parent frame, either a single-class JtestUI or a
 * JTestAllUI. A FindUsedClasses built on their class loader is fed both parameter files, the class
 * names to trace and the stubs class. After the run, the output path is shown in a dialog, or an
 * IOException is shown as an error.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.ClassFinder;
import COM.ellelia.util.CF.ClassFinderCancelledException;
import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.FindUsedClasses;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.MsgDialog;
import COM.ellelia.util.UNative;
import COM.ellelia.util.Util;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;

class PackMI extends GMenuItem {
  
  /**
   * Passed straight to FindUsedClasses.setAddSource before the run.
   */
  private boolean addSource;
  
  PackMI(JFrame frame, String label, char mnemonic, boolean addSource) {
    super(label, frame);
    setMnemonic(mnemonic);
    this.addSource = addSource;
  }
  
  protected void action() {
    Frame frame = getParentFrame();
    
    ClassParmsN classParmsN = null;
    AgentParmsN agentParmsN = null;
    ParmsN parmsN = null;
    ParmsN globalParmsN = GlobalParmsN.getInstance();
    if (frame instanceof JtestUI) {
      classParmsN = ((JtestUI) frame).getClassParmsN();
      parmsN = classParmsN;
    }
    else if (frame instanceof JTestAllUI) {
      JTestAllUI agentUI = (JTestAllUI) frame;
      agentParmsN = agentUI.getAgentParms();
      parmsN = agentParmsN;
    }
    
    // Any other frame type leaves parmsN null, so the action stops with an error dialog.
    if (parmsN == null) {
      new ErrorMsgDialog(frame, "No test parameters set");
      return;
    }
    
    ClassLoader parent = parmsN.createClassLoader();
    FindUsedClasses fuc = new FindUsedClasses(new JtestGenericLoader(parent, parmsN));
    fuc.setAddSource(addSource);
    fuc.addJDKExcludes();
    fuc.addParaSoftExcludes();
    
    // Both parameter files are added under their bare file names, the global file first.
    File globalParms = new File(globalParmsN.getPath());
    fuc.addFile(globalParms.getName(), globalParms);
    File parms = new File(parmsN.getPath());
    fuc.addFile(parms.getName(), parms);
    
    if (frame instanceof JtestUI) {
      fuc.addClassName(classParmsN.getClassName());
      TestClassesN testClassesN = classParmsN.getTestClassesN();
      
      // A null TestClassesN counts as zero test classes, so only the class under test is added.
      int num = (testClassesN != null) ? testClassesN.getTestClassCount() : 0;
      int i=0;
      while (i<num) {
        String testClass = testClassesN.getTestClassName(i);
        fuc.addClassName(testClass);
        i++;
      }
    }
    else { // frame instanceof JTestAllUI (Agent)
      try {
        ClassFinder cf = agentParmsN.createClassFinder(frame);
        // A null finder ends the action with nothing packed and no message shown.
        if (cf == null) return;
        
        cf.starts();
        while (cf.hasMoreClasses()) {
          fuc.addClassName(cf.next().getClassName());
        }
      }
      catch (ClassFinderCancelledException e) {
        // cancelled: pack the classes collected so far
      }
    }
    
    String mainClassName = parmsN.getExecutionN().getNewStubsN().getStubsClassName();
    // The stubs class is added only when the parameters name one.
    if (mainClassName != null) fuc.addClassName(mainClassName);
    
    fuc.run();
    
    try {
      // The zip goes in the native temp directory, named from Util.basename of the parameter file
      // name plus ".zip".
      String tempFile = UNative.tmpDir() + File.separator + Util.basename(parms.getName()) + ".zip";
      String file = fuc.generateOutputFile(tempFile);
      
      String msg = "The files needed to run this test have been stored in:\n" +
                   "\"" + file + "\"" + "\n";
      // Shows the path that generateOutputFile returns, not tempFile.
      new MsgDialog(frame, msg);
    }
    catch (IOException ioe) {
      new ErrorMsgDialog(frame, ioe);
    }
  }          
}
