/*
 * Starts the rule wizard as a separate JVM and blocks until it exits. invokeIt builds the command
 * line from the bundled JRE, the wizard and regexp jars, the preference directory and optional
 * rule, look-and-feel and rule-directory arguments. _running is true only while the process is
 * alive, and the CWJ cache is cleared afterwards so that changed rules are seen.
 */
package COM.ellelia.cwj;

import COM.ellelia.jtestgui.CWJ;
import COM.ellelia.jtestgui.LineModeOptions;
import COM.ellelia.util.CurrentLookAndFeel;
import COM.ellelia.util.JB;
import COM.ellelia.util.ProcessMgr;
import COM.ellelia.util.UExec;
import COM.ellelia.util.UString;
import COM.ellelia.util.Util;
import COM.ellelia.util.Verbose;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class RuleWizard
{
	public static boolean isRunning() { return _running; }

	public static void invokeIt()
	{
		invokeIt(null);
	}

	static void invokeIt(Rule rule)
	{
		boolean useMetal = CurrentLookAndFeel.currentIsMetal();
		Vector argv = new Vector();
		String ourBin = Util.getOurBin();

		String classpath = ourBin + "wizard.jar"
			+ File.pathSeparator + ourBin + "gnuregexp.jar";

		argv.add(Util.getOurJre(LineModeOptions.isNoConsole()));
		argv.add("-classpath");
		argv.add(classpath);
		argv.add("-Dinstall.root=" + Util.getOurBin());
		argv.add("-Dpreferences.dir=" + JB.userDir() + File.separator);
		argv.add("wizard.app.WizardApp");
		argv.add("-dictionary");
		argv.add("Java");

		if (rule != null)
		{
			File file = rule.getRuleFile().getFile();
			String path;

			// Outside release builds, built-in rules open from a fixed tree under HOME by file
			// name; user-defined rules and release builds use the rule file's own absolute path.
			if (!Util.isRelease() && !rule.isUserDefined())
			{
				String home = Util.getenv("HOME");

				path = home + File.separator + "dv" + File.separator + "java"
					+ File.separator + "javawizard" + File.separator + "rules"
					+ File.separator + "rulefiles" + File.separator
					+ file.getName();
			}
			else
				path = file.getAbsolutePath();

			argv.add("-open");
			argv.add(path);
		}

		if (useMetal)
			argv.add("-metal");

		String dir = LineModeOptions.ruledir();

		if (dir != null)
		{
			argv.add("-ruledir");
			argv.add(dir);
		}

		String[] args = UString.toStringArray(argv);

		if (Util.verboseActive("RuleWizard"))
		{
			for (int i = 0; i < args.length; i++)
				verbose(args[i]);
		}

		// The finally block resets _running and clears the cache even if launching fails.
		_running = true;

		try
		{
			runProcess(args);
		}
		finally
		{
			_running = false;
			CWJ.clearCache();
		}
	}

	/**
	 * The first call waits 6 seconds and later calls wait 4 seconds.
	 */
	public static void waitForLoaded()
	{
		if (_firstWait)
		{
			_firstWait = false;
			Util.sleep(6000);
		}
		else
		{
			Util.sleep(4000);
		}
	}

	/**
	 * The process is registered with ProcessMgr for its lifetime and removed in finally. If exec
	 * throws IOException, there is nothing to wait on, so the method returns.
	 */
	private static void runProcess(String[] args)
	{
		Process p;

		try
		{
			p = UExec.execGetProcess(args);
			ProcessMgr.addProcess(p);

			if (Verbose.active("RuleWizard"))
				UExec.showProcessOutput(p, true);
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			return;
		}

		try
		{
			p.waitFor();
			verbose("process terminated");
		}
		catch (InterruptedException ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			ProcessMgr.removeProcess(p);
		}
	}

	private static void verbose(String s)
	{
		Verbose.println("RuleWizard", s);
	}

	private static boolean _running = false;
	private static boolean _firstWait = true;
}
