/*
 * Menu item that writes an example test case source file for a JBTestCaseP and opens it in the
 * shared source window. It does nothing when the file can't be created, and its help is looked up
 * under the ViewExampleTC key.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.SourceWin;

import java.awt.Frame;

class ViewTCJavaSrcMI extends GMenuItem
{
  private TestCaseSrc testCaseSrc;

  ViewTCJavaSrcMI (JBTestCaseP jbTC,
                   Frame parent)
  {
    super (JtestGUIRB.getString ("JBCallingSequenceP.View_Example_Test_Case"), parent);
    testCaseSrc = new TestCaseSrc (jbTC);
  }

  protected void action ()
  {
    if (!testCaseSrc.createSourceFile())
      return;
    // Initialization is ensured before JtestUI is asked for the shared SourceWin.
    Main.ensureInitialized ();
    SourceWin sourceWin = JtestUI.getSourceWin ();
    sourceWin.setSourceFile (testCaseSrc.getSourcePath ());
    sourceWin.showThisWindow ();
  }

  protected String[] getHelp ()
  {
    return super.getHelp ("ViewExampleTC");
  }
}
