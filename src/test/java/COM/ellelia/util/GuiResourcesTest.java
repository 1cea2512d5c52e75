/*
 * Checks that every key listed in gui-keys.txt resolves to a non-empty string in the
 * properties.JtestGUI bundle. It also checks that every name in IMAGES under images/, plus the
 * line-mode help key file, can be found on the system classpath. Missing names are collected and
 * compared with "[]" so that one run reports all of them at once.
 */
package COM.ellelia.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import junit.framework.TestCase;

/** The resources the start path and the screens load are on the classpath. */
public class GuiResourcesTest extends TestCase
{
	/** The names the code passes to Util.getGUIimage / getImageIcon (under images/). */
	private static final String[] IMAGES = {
		"jtestg.gif", "jtest_logo_big_sd.gif", "jtest4_16.gif", "jtestlogoTrans.gif", "error.gif",
		"offcheck.gif", "oncheck.gif", "LicenseServerConnection.gif", "mouseCursor.gif", "helpCursor.gif",
		"bugs.gif", "bugsb.gif", "min.gif", "max.gif", "disabled_min.gif", "disabled_max.gif",
		"help1.gif", "disabled_help.gif", "agent.gif", "disabled_project_testing_ui.gif", "box.gif",
		"disabled_box.gif", "disabled_stop.gif", "pi.gif", "disabled_pause.gif", "viewresultsM.gif",
		"disabled_results.gif", "arrow.gif", "arrowM.gif", "disabled_start.gif", "rulewizardm.gif",
		"disabled_rulewizardm.gif", "reportM.gif", "disabled_view_report.gif", "edittest.gif",
		"disabled_local_parameters.gif", "refresh1.gif", "disabled_refresh.gif", "delete.gif",
		"disabled_delete_all.gif", "search.gif", "historyM.gif", "disabled_history.gif",
		"zalmenix/16x16.gif", "zalmenix/zalmenix_splash_screen.gif" };

	public void testEveryKeyTheCodeUsesIsInTheBundle() throws Exception
	{
		ResourceBundle bundle = ResourceBundle.getBundle("properties.JtestGUI");
		BufferedReader in = new BufferedReader(new InputStreamReader(
			getClass().getResourceAsStream("gui-keys.txt"), "UTF-8"));
		Vector missing = new Vector();
		int n = 0;
		for (String key; (key = in.readLine()) != null; )
		{
			// Lines starting with # are comments in the key list and are not counted.
			if (key.startsWith("#"))
				continue;
			n++;
			try
			{
				// An empty value is reported with " (empty)", so it can be told apart from a key
				// that is absent.
				if (bundle.getString(key).length() == 0)
					missing.addElement(key + " (empty)");
			}
			catch (MissingResourceException e)
			{
				missing.addElement(key);
			}
		}
		in.close();
		// The count guards the list itself, so dropping or adding lines in gui-keys.txt breaks
		// this check.
		assertEquals(785, n);
		assertEquals("missing keys", "[]", missing.toString());
	}

	public void testEveryImageAndTheLineModeHelpResolve()
	{
		Vector missing = new Vector();
		for (int i = 0; i < IMAGES.length; i++)
			if (ClassLoader.getSystemResource("images/" + IMAGES[i]) == null)
				missing.addElement(IMAGES[i]);
		if (ClassLoader.getSystemResource("chelp/jtestgui.key") == null)
			missing.addElement("chelp/jtestgui.key");
		assertEquals("missing resources", "[]", missing.toString());
	}
}
