/*
 * Turns a test case's calling sequence into a standalone Java source file and compiles it. The
 * constructor derives the class name (the innermost class name plus "TestCase") and a source path
 * in the temporary directory. createSourceFile writes the file there, and compile then compiles
 * that path with the class parameters. Errors from either step are shown in a dialog and reported
 * as false.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.FileMaker;
import COM.ellelia.util.JB;
import COM.ellelia.util.JBStubInvocation;
import COM.ellelia.util.JBUserEvent;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.cobj.u_String;

import java.awt.Frame;
import java.io.File;
import java.util.Vector;

class TestCaseSrc {
  TestCaseSrc (JBTestCaseP p) {
    _jbTestCaseP = p;

    _cpN = _jbTestCaseP.getClassParmsN();
    _tmp = JB.tmpDir ();
    String className = _cpN.getClassName ();
    // For example, if innermostClassName yields Foo, the class is FooTestCase and the source file
    // is <tmp>/FooTestCase.java.
    _testCaseClassName = Util.innermostClassName (className) + "TestCase";
    _source = _tmp +  File.separator + _testCaseClassName + ".java";
  }

  /**
   * testClassName and testSourcePath use the suffix "Test", not "TestCase", so they name a
   * different file from the one this object writes.
   */
  static String testClassName (ClassParmsN cpN) {
    return Util.innermostClassName (cpN.getClassName()) + "Test";
  }

  static String testSourcePath (ClassParmsN cpN) {
    return JB.tmpDir() + File.separator + testClassName (cpN) + ".java";
  }

  String getTestCaseClassName() { return _testCaseClassName; }
  String buildFullClasspath() { return _cpN.buildFullClasspath(); }
  String getTmpDir () { return _tmp; }
  String getSourcePath () { return _source; }

  boolean compile() {

    String diagnostics = _cpN.compileFile (_source);
    if (diagnostics != null) {
      // Diagnostics that start with "NS: " still fail the compile but show no dialog.
      if (!diagnostics.startsWith ("NS: "))
        new ErrorMsgDialog (getParentFrame(),
             JtestGUIRB.getString ("jtestCommon.Error_on_compilation") + ":\n" + diagnostics);
      return false;
    }
    return true;
  }
  
  boolean createSourceFile () {
    // A null result from Util.mkdirs counts as failure to create the temporary directory, and no
    // file is written.
    if (Util.mkdirs (_tmp) == null) {
      new ErrorMsgDialog (getParentFrame(),
                          "Error in creating directory: " + _tmp + 
                          "\nPlease check the permission of parent directory." + 
                          "\nIt has to be writable so that \"tmp\" directory can be created.");
      return false;
    }
    FileMaker.makeFile (buildSource (), _source, getParentFrame());
    return true;
  }

  private String buildSource () {
    String nl = "\n";
    StringBuffer source = new StringBuffer();
    source.append("public class "); source.append(_testCaseClassName); source.append(" {" + nl);
    source.append("    public static void main (String [] args) {" + nl);
    source.append(callingSequenceSource ());
    source.append("    }" + nl);
    source.append("}" + nl);
    
    return source.toString ();
  }



  /**
   * Each element becomes one line inside main, indented by eight spaces. String elements are
   * copied as code, while stub invocations and user events become // comments.
   */
  String callingSequenceSource () {
    StringBuffer source = new StringBuffer();
    Vector elements = _jbTestCaseP.getJBTestCase ().getCallingSequenceNew ().getElements ();
    for (int i = 0; i < elements.size(); i++) {
      String var = null;
      Object element = elements.elementAt(i);
      if (element instanceof u_String) {
        u_String val = (u_String) element;
        var = val.getValue();
      }
      else if (element instanceof JBStubInvocation) {
        JBStubInvocation si = (JBStubInvocation) element;
        var = "// Stub: " + si.getInfo();
      }
      else if (element instanceof JBUserEvent) {
        JBUserEvent ue = (JBUserEvent) element;
        var = "// Event: " + ue.getMessage();
      }
      else
        Util.NYI();
      String indent = "        ";
      source.append(indent);
      source.append(var);
      source.append ('\n');
    }
    return source.toString();
  }

  private Frame getParentFrame() {
    return Util.getParentFrame (_jbTestCaseP.getGTree());
  }
  
  private JBTestCaseP _jbTestCaseP;
  private ClassParmsN _cpN;
  private String _testCaseClassName;
  private String _tmp;
  private String _source;
}
