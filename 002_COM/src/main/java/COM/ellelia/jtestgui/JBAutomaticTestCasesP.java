/*
 * Groups the automatically generated test cases of a class as a tree node, enabled only when the
 * white-box license option is set. Its popup adds "View Example Test Cases", which writes a Java
 * source file to the class's test source path and opens it in the shared source window. The file
 * holds one static testN method per generated test case, built from each JBMethodTestCasesP child
 * and its JBTestCaseP children.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.SourceWin;
import COM.ellelia.util.UIO;

import javax.swing.JPopupMenu;

/**
 * The node representing the automatic test cases.
 */

class JBAutomaticTestCasesP
  extends JBTestCasesP
{
  JBAutomaticTestCasesP(ClassParmsN parent)
  {
    super(parent);
  }

  boolean isUserDefined()
  {
    return false;
  }

  boolean isGenerated()
  {
    // Defined as the negation of isUserDefined, so this node always reports itself as generated.
    return ! isUserDefined();
  }

  public String toString()
  {
    return
      JtestGUIRB.getString("JBAutomaticTestCasesP.AutomaticTestCases");
  }

  protected boolean showMultiplicity()
  {
    return true;
  }

  protected boolean isEnabled()
  {
    return JtestLicense._optionWhiteBox;
  }

  public JPopupMenu getPopupMenu()
  {
    JPopupMenu popupMenu = super.getPopupMenu();
    popupMenu.add(
      new GMenuItem(
        "View Example Test Cases",
        new Thread ()
        {
          public void run()
          {
            generateTestCaseSource();
          }
        }));
    return popupMenu;
  }

  final void generateTestCaseSource()
  {
    ClassParmsN pN = getClassParmsN();
    String shortName = TestCaseSrc.testClassName(pN);
    String fileName = TestCaseSrc.testSourcePath(pN);
    StringBuffer source = new StringBuffer();

    source.append(
      "public class " + shortName + " extends jtest.TestClass\n");
    source.append('{');

    // The counter runs across all methods: two cases under the first method and one under the
    // second give test1, test2 and test3.
    int testCaseCount = 0;

    // Children are cast without a check, so every child must be a JBMethodTestCasesP and every
    // grandchild a JBTestCaseP.
    for (int i = 0; i < getChildCount(); i++)
    {
      JBMethodTestCasesP p = (JBMethodTestCasesP) getChildAt(i);

      final int testCases = p.getChildCount();

      // A method with no test cases gets no heading comment and no test methods.
      if (testCases > 0)
      {
        source.append('\n');
        source.append(
          "    // test cases for \"" + p.toString() + "\"\n");
      }

      for (int j = 0; j < testCases; j++)
      {
        JBTestCaseP caseP = (JBTestCaseP) p.getChildAt(j);

        source.append('\n');
        source.append(
          "    public static void test" + ++testCaseCount + " ()\n");
        source.append("    {\n");

        TestCaseSrc src = new TestCaseSrc(caseP);

        source.append(src.callingSequenceSource());

        source.append("    }\n");
      }
    }

    source.append("}\n");
    // The file is written before the source window is pointed at it, so the window loads the new
    // content.
    UIO.toFile(fileName, source);
    Main.getJtestUI();
    SourceWin sourceWin = JtestUI.getSourceWin();
    sourceWin.setSourceFile(fileName);
    sourceWin.showThisWindow();
  }
}
