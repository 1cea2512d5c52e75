/*
 * Exercises Results-view nodes with mostly headless line mode and static licence flags set by
 * hand. The tests cover repository menus filtered by type descriptor, suppression signature
 * matching, the save prompt of an edited repository entry, error-distribution counting, expanding
 * a class result after a real engine run, report writing, and outcome setting. Each test builds
 * its own node tree and shares no state with the others except those static flags.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.IsLineMode;
import COM.ellelia.util.JB;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.JBTestCase;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.tree.GTree;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectVector;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

/**
 * The inputs repository, the error distribution of the results and a
 * class's errors looked at in the Results view.
 */
public class ResultsNodesTest extends TestCase
{
    /**
     * Joins the menu item labels with single spaces, so an empty menu gives "".
     */
    private static String labels(JMenu menu)
    {
        String s = "";
        for (int i = 0; i < menu.getItemCount(); i++)
            s += menu.getItem(i).getText() + " ";
        return s.trim();
    }

    public void testRepositoryOffersTheEntriesOfTheInputType()
    {
        IsLineMode.set(true);
        JtestLicense._optionStatic = true;
        // Resolves the directory or jar that holds junit's TestCase, so ClassParmsN can find
        // junit.framework.Assert on that path.
        String cp = new File(TestCase.class.getProtectionDomain()
                             .getCodeSource().getLocation().getPath()).getPath();
        ClassParmsN cpN = new ClassParmsN("junit.framework.Assert", "class", 5, cp);
        ClassRepositoryP repository = new ClassRepositoryP(cpN);
        RepositoryEntryP constant = new RepositoryEntryConstantP(cpN, "C", repository);
        constant.setText("int TEN = 10");
        RepositoryEntryP method = new RepositoryEntryMethodP(cpN, "C", repository);
        method.setText("int twelve\nreturn 12;");
        RepositoryEntryP name = new RepositoryEntryConstantP(cpN, "C", repository);
        name.setText("String NAME = \"n\"");
        repository.addChild(constant);
        repository.addChild(method);
        repository.addChild(name);

        // Both TEN and the method twelve yield int and match "I". Only NAME matches the String
        // descriptor. No entry has type long ("J"), so that menu is empty.
        assertEquals("TEN twelve", labels(repository.getMenu("I", cpN)));
        assertEquals("NAME", labels(repository.getMenu("Ljava/lang/String;", cpN)));
        assertEquals("", labels(repository.getMenu("J", cpN)));
    }

    public void testASuppressionThatNamesASignatureMatchesThatOverloadOnly()
    {
        // The brackets in "add[(]I[)]V" make the parentheses literal, so the pattern names the
        // single signature (I)V.
        Suppression s = new Suppression("C", "add[(]I[)]V", "java.lang.ArithmeticException", null);
        assertTrue(s.contains("C", "add", "java.lang.ArithmeticException", "(I)V"));
        assertFalse(s.contains("C", "add", "java.lang.ArithmeticException", "(J)V"));
    }

    public void testClosingAnEditedRepositoryEntryAsksToSaveIt() throws Exception
    {
        IsLineMode.set(true); // the question is answered Cancel: the editor stays open
        JtestLicense._optionStatic = true;
        ClassParmsN cpN = new ClassParmsN("junit.framework.Assert", "class", 5, "");
        ClassRepositoryP repository = new ClassRepositoryP(cpN);
        final RepositoryEntryP entry = new RepositoryEntryConstantP(cpN, "C", repository);
        entry.setText("int TEN = 10");
        repository.addChild(entry);
        GTree tree = new GTree(repository);
        tree.expandRow(0);
        JFrame frame = new JFrame(); // the parameters window the entry is edited from
        frame.getContentPane().add(tree);
        frame.pack();
        frame.setVisible(true);
        // The editor is built on a separate thread, so this thread can poll for its window.
        new Thread() { public void run() { new RepositoryEntryUI(entry); } }.start();
        RepositoryEntryUI ui = null;
        // Polls every 50 ms for up to 200 tries, about 10 seconds, until a showing
        // RepositoryEntryUI appears.
        for (int tries = 0; ui == null && tries < 200; tries++) {
            Thread.sleep(50);
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++)
                if (windows[i] instanceof RepositoryEntryUI && windows[i].isShowing())
                    ui = (RepositoryEntryUI) windows[i];
        }
        assertNotNull("the editor did not open", ui);
        final RepositoryEntryUI editor = ui;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Component 0 of the content pane is the JScrollPane that RepositoryEntryUI adds
                // around its text area.
                JScrollPane pane = (JScrollPane) editor.getContentPane().getComponent(0);
                ((JTextArea) pane.getViewport().getView()).setText("int TEN = 11");
                // The closing event stands in for the window's close box after the text has been
                // changed.
                editor.dispatchEvent(new WindowEvent(editor, WindowEvent.WINDOW_CLOSING));
            }
        });
        // The editor still showing proves the close was stopped by the save question.
        assertTrue(editor.isShowing());
        editor.dispose();
        frame.dispose();
    }

    public void testDistributionCountsEachKindAndTheirTotal()
    {
        // built as DistributionListP builds it: counted, then shown in a tree
        TreeObjectVector list = new TreeObjectVector();
        // "all" sits beside "errors" in the list, and both must reach the same total.
        DistGroupWithSelfMultiplicityP all = new DistGroupWithSelfMultiplicityP(new JBErrorFilter(1), null);
        AllErrorsP errors = new AllErrorsP(null, all);
        DistDBCViolationsP dbc = new DistDBCViolationsP(null);
        DistUncaughtRuntimeExceptionsP ures = new DistUncaughtRuntimeExceptionsP(null);
        errors.addChild(dbc);
        errors.addChild(ures);
        list.addChild(all);
        list.addChild(errors);

        JBErrorFilter npe = new JBErrorFilter(5, "java.lang.NullPointerException");
        ures.addChild(new DistUREP(npe, 2, null));
        dbc.setTagMultiplicity(1, 3);
        // findChild matches a new but equal filter, so lookup depends on the filter's value and
        // not on the instance.
        assertSame(ures.getChildAt(0), ures.findChild(new JBErrorFilter(5, "java.lang.NullPointerException")));
        assertNull(ures.findChild(new JBErrorFilter(5, "java.lang.IllegalStateException")));
        // The counts are only checked after the tree is built, since the list is counted and then
        // shown as DistributionListP does it.
        new GTree(list);
        assertEquals(3, dbc.getMultiplicity());
        assertEquals(2, ures.getMultiplicity());
        // Here 3 DbC violations plus 2 uncaught runtime exceptions give 5.
        assertEquals(5, errors.getMultiplicity());
        assertEquals(5, all.getMultiplicity());

        // Adding 1 more to dbc while the tree exists raises the total from 5 to 6, so the totals
        // must track later changes.
        dbc.setTagMultiplicity(2, 1); // a result added while the distribution is shown
        assertEquals(6, all.getMultiplicity());
    }

    public void testLookingAtAClassResultsKeepsItsRunTestCases() throws Exception
    {
        JtestLicense._optionWhiteBox = true;
        // The temp file is deleted at once, so its unique name can serve as the results folder.
        File dir = File.createTempFile("results", "");
        dir.delete();
        ClassParmsNTest.runEngine(dir, "sample.Ratio"); // ratio(0) divides by zero
        File stc = new File(dir, "sample.Ratio.rst/stc");
        assertTrue(stc.exists());

        // the class expanded in the Results view of a project
        JtestUI.startUp(new String[0]);
        AgentParmsN project = new AgentParmsN();
        project.setResultsFolder(dir.getPath());
        JtestUI ui = new JtestUI(false);
        JViewResultsUI view = new JViewResultsUI(ui, null, ui, null);
        view.setAgentParms(project);
        ResultP result = new ResultP(JB.read("sample.Ratio", dir.getPath()), view, 1);
        result.nodeExpanded();
        // Child 1 of the expanded result is the group whose children include
        // UncaughtRuntimeExceptionsP.
        TreeObject errorsFound = result.getChildAt(1);
        TreeObject ures = null;
        for (int i = 0; i < errorsFound.getChildCount(); i++)
            if (errorsFound.getChildAt(i) instanceof UncaughtRuntimeExceptionsP)
                ures = errorsFound.getChildAt(i);
        // The single uncaught exception is the division by zero in ratio(0).
        assertEquals(1, ures.getMultiplicity());
        // Expanding the result must not delete the saved run test cases.
        assertTrue(stc.exists());
    }

    public void testAResultsWindowOfTheClassTestingUIEnablesItsActionsAndWritesItsReportWhole() throws Exception
    {
        JtestLicense._optionStatic = true;
        JtestUI.startUp(new String[0]);
        JtestUI ui = new JtestUI(false);
        // Passing null for the project gives the view its own window, as the class-testing UI uses
        // it.
        JViewResultsUI view = new JViewResultsUI(ui, null, ui, null); // its own window: no project
        view.setActionsEnabled(true);
        File report = File.createTempFile("report", ".html");
        view.writeReport(report.getPath(), false, true);
        String text = new String(java.nio.file.Files.readAllBytes(report.toPath()));
        // A report written whole never contains the cancellation marker.
        assertTrue(text.indexOf("REPORT GENERATION CANCELED") < 0);
    }

    public void testSettingAllOutcomesOfATestCaseWithNoneLeavesItAsItIs()
    {
        IsLineMode.set(true);
        JtestLicense._optionStatic = true;
        ClassParmsN cpN = new ClassParmsN("junit.framework.Assert", "class", 5, "");
        JBOutcomesP outcomes = new JBTestCaseP(new JBTestCase(), cpN).getOutcomesP();
        // After setAllStates(3), the node must still hold exactly its one outcome child.
        outcomes.setAllStates(3);
        assertEquals(1, outcomes.getChildCount());
    }
}
