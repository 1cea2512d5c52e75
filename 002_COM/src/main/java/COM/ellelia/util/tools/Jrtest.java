/*
 * Runs a script of named console commands as a regression test, capturing each command's output in
 * a file and comparing it with a stored control file. main builds the tool from the arguments, and
 * run then goes in a fixed order: parse the options, prepare the directories and lookup arrays,
 * read the script into Test records, run each test, and print a summary. prepare must come before
 * the tests because notSelected and filterLines read the arrays it fills. With -c or -C the output
 * is written straight into the Control directory; otherwise it goes to CurrentResults, and a
 * mismatch leaves a diff in ErrorReports. A TimeoutThread shares the process and timedOut fields
 * with exec so it can kill commands that run too long.
 */
package COM.ellelia.util.tools;

import COM.ellelia.util.UDate;
import COM.ellelia.util.Util;
import COM.ellelia.util.UExec;
import COM.ellelia.util.UIO;
import COM.ellelia.util.UNative;
import COM.ellelia.util.UString;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

/** Runs a script of system tests

 A simple function regression test program for system console programs.

 Format is: name: cmd

 Script lines preceeded by # are treated as comments

 */

public class Jrtest
{

	/**
	 * Left padding for the test number, indexed by 4 minus its digit count; see printTestNumber.
	 */
	private static final String SPACES[] = { "", " ", "  ", "   " };

	// data

	private Process process;
	/**
	 * Set by TimeoutThread when it kills the process; exec clears it before each run and reads it
	 * after waitFor.
	 */
	private boolean timedOut;

	private Vector tests = new Vector();
	/**
	 * Number of script entries, whereas testNumber counts only the tests actually run after the
	 * skips in process.
	 */
	private int testCount;

	/**
	 * Checked tests whose filtered output differed from the control.
	 */
	private int discrepancies;
	private int testNumber;
	/**
	 * nonZeroExits and timeouts are counted in exec and reported only in create mode; a timed-out
	 * process is counted once, as a timeout, whatever its exit status.
	 */
	private int nonZeroExits;
	private int timeouts;

	private String currentArg;
	private String args[]; // args from main

	private static final String VERSION = "1.0";

	private static File baseDir = new File(".");

	private File controlDir; // Control results dir
	private File currentDir; // Test results dir
	private File errorDir;   // Diff result files

	/**
	 * Lines starting with "@@:" are dropped by filterLines, so this separator and the header lines
	 * never take part in the comparison.
	 */
	private static final String SEPARATOR =
        "@@:----------------------------------------------------------------------";


	// options: parsed from cmd line

	private String scriptFile;

	private boolean createNeeded;
	private boolean createAll;
	private boolean debug;
	private boolean debugExtra;

	/**
	 * Keys keep the "-D" prefix, since parse cuts only at the '='.
	 */
	private Hashtable macros = new Hashtable(); // -Dname=value
	private Vector ignoreStrings = new Vector(); // -istring
	private String logFile;
	private boolean noRun;
	private String outputDir;	// -o directory
	private String controlDirName = "Control";
	private String errorDirName   = "ErrorReports";
	private String currentDirName = "CurrentResults";

	private Vector includePrefixes = new Vector();

	private String ignoredReturns;
	private Vector skipList = new Vector(); // Lines containing these are skipped on compare

	private boolean quiet;
	private int timeoutSeconds;
	private boolean tadmin;         // -tadmin
	private boolean ignoreAddresses; // Ignore @address
	private boolean noSystem;        // Don't do "system" commands

	/**
	 * Array copies of skipList and includePrefixes, filled by prepare and read for every line or
	 * test.
	 */
	private String skipStrings[];
	private String prefixes[];

	public static void main(String args[])
	{
		printBanner();
		new Jrtest(args).run();
	}

	private Jrtest(String args[])
	{
		this.args = args;
	}

	private void run()
	{
		parse();
        prepare();

		readScript();

        runTests();
        printSummary();
	}

	/**
	 * Check mode reports failures out of the tests run; create mode splits the updated controls by
	 * outcome, so 10 run with 2 non-zero exits and 1 timeout gives 7 that exited cleanly.
	 */
	private void printSummary()
	{
		println();
		println("SUMMARY:");

		if (noRun)
		{
			println("    Nothing done.");
			return;
		}

		if (!createAll && !createNeeded)
		{
			println("    " + discrepancies +
					" of " + testNumber + " tests failed.");
		}
		else
		{
			if (testNumber == 0)
			{
				println("    Nothing done.");
				return;
			}
			int exitedCleanly = testNumber - nonZeroExits - timeouts;
			println("    " + testNumber + " test controls updated:");
			println("        " + exitedCleanly + " - Exited cleanly");
			println("        " + nonZeroExits + " - Exited with non-zero status");
			println("        " + timeouts + " - Timed out");

			println("    It would be a good idea to check them by hand.");
		}
	}

	private void runTests()
	{
		testCount = tests.size();

		// print useful information
		if (createAll)
			println("Creating ALL control files.");
		else if (createNeeded)
			println("Creating needed control files.");

		println();
		print("Processing: " + scriptFile);

		// The count is printed only when every entry can run, since create mode and -p prefixes
		// skip some of them.
		if (!createAll && !createNeeded && includePrefixes.size() == 0)
		{
			print(" (" + testCount + " command");
			print(UString.s(testCount));
			print(")");
		}
		println();
		for (int i=0; i<testCount ; i++)
		{
			Test test = (Test)tests.elementAt(i);
			// Each test's exceptions are caught here so that one failure does not stop the rest.
			try{
				process(test, i);
			}
			catch(Exception e)
			{
				System.err.println("Error processing: " + test);
				e.printStackTrace();
			}
		}
		// In quiet mode printTestNumber left the counter without a newline.
		if (quiet) println();

	}

	/**
	 * Skips, in order: system-command entries, existing controls under -c, unselected names and,
	 * when checking, names without a control; only then is testNumber raised and the command run.
	 */
	private void process(Test test, int number /*zero base*/)
			throws IOException
	{
		String name = test.getName();
		String command = test.getCommand();

		// An entry written as ":cmd" gets an empty name and runs as a plain command with no
		// capture or comparison.
		if (name.length() == 0) // A NULL test is a simple system command
		{
			if (noSystem) return; // Don't actually do "system" commands
			if (!quiet) println(command);
			UNative.system(command);
			return;
		}

		File resultFile;
		File controlFile = null;

		// In create mode the command's output overwrites the control itself and controlFile stays
		// null, so the later control check and comparison are skipped.
		if (createAll || createNeeded)
			resultFile = controlFile(name);
		else
		{
			resultFile = resultFile(name);
			controlFile = controlFile(name);
		}

		// Optimization to avoid doing program exec needlessly
		if (createNeeded && resultFile.exists())
		{
			return;
		}

		// Skip tests that are unselected
		if (notSelected(name)) return;


		if (controlFile != null && !controlFile.exists())
		{
			System.err.println("No control exists for \"" + name + '"');
			return;
		}

		testNumber++;
		printTestNumber();

		if (!quiet) println(" (" + name + "): " + command);

		if (noRun) return;

		exec(name, command, resultFile);
		if (!createAll && !createNeeded)
		{
			// compare returns true when the files differ; a match deletes the result file, so
			// CurrentResults keeps only the outputs that failed.
			if (compare(toLines(controlFile), toLines(resultFile)))
			{
				discrepancies++;
				println(test.getSourceLine());
				println(">>>>>> DISCREPANCY FOUND - Differences Stored.");
				saveDiff(controlFile, resultFile, name);
			}
			else
				resultFile.delete();
		}
	}

	/**
	 * With no -p prefixes every name is selected; otherwise a name must start with at least one of
	 * them, so prefix "net" selects "net1" but not "io1".
	 */
	private boolean notSelected(String name)
	{
		int num = prefixes.length;
		if (num == 0) return false;

		for (int i=0; i<num; i++)
			if (name.startsWith(prefixes[i])) return false;

		return true;
	}

	//TEST 23 (name):
	//  0         1         2
	//  01234567890123456789012345678

	private void printTestNumber()
	{
		// For 23 the padding is SPACES[2], giving "TEST   23", nine characters; numbers above 9999
		// have no padding entry.
		int number = testNumber;
		int pos = 4 - Integer.toString(number).length();
		String str = "TEST " + SPACES[pos] + number;

		print(str);
		// Nine backspaces move the cursor back over that text, so on a terminal the next output
		// overwrites it and quiet runs show a counter in place.
		print("\b\b\b\b\b\b\b\b\b");
	}

	/** Run a particular test */

	private void exec(String name, String command, File resultFile)
			throws IOException
	{
		String cmd[] = UExec.parseCommand(command);

		// The result file starts with "@@:" header lines, including a date, which filterLines
		// removes before comparing.
		PrintWriter writer = new PrintWriter(new FileWriter(resultFile));
		writer.println("@@: Version  : jrtest " + VERSION);
		writer.println("@@: Test ID  : " + name);
		writer.println("@@: Directory: " + baseDir.getAbsolutePath());
		writer.println("@@: Command  : " + command);
		writer.println("@@: Date     : " + UDate.now());

		writer.println("@@: Returns  : " + returnsText());
		writer.println("@@: Addresses: " + addressesText());

		writer.println(SEPARATOR);

		long start = System.currentTimeMillis();
		TimeoutThread t = null;

		timedOut = false;
		// The field is shared with TimeoutThread, which destroys the process if it is still set
		// when its sleep ends.
		process = UExec.execGetProcess(cmd);
		if (process == null) Util.FNYI(command);

		if (timeoutSeconds > 0)
		{
			t = new TimeoutThread();
			t.start();
		}

		// The process's standard output and error both go into the same result file.
		UExec.getProcessOutput(process, writer, writer);

		try { process.waitFor(); }
		catch (InterruptedException e) {e.printStackTrace(); }
		int status = process.exitValue();
		// Clearing the field before stopping the timer means a timer that wakes late finds null
		// and kills nothing.
		process = null;

		if (t != null) t.stop();

		// Integer division truncates, so 1999 ms is reported as 1 second.
		int secs = (int)((System.currentTimeMillis()-start)/1000);

		if      (timedOut)      { ++timeouts; }
		else if (status != 0) { ++nonZeroExits; }

		String statusLine =timedOut ? " *** Process hung and was killed ***":
				" *** Process exited with status "+status+" ***";

		try{Thread.sleep(100);} //Let output catch up for prettier result files
		catch(InterruptedException e) {}

		writer.flush();
		writer.println(SEPARATOR);
		writer.println("@@: Elapsed  : " + secs + " second" + UString.s(secs));
		if (!quiet) println(statusLine);
		// The status line goes to the console unless quiet, but into the result file only when -R
		// is absent or the process timed out, and only then is the exit status part of the
		// comparison.
		if (ignoredReturns != null && !timedOut) ;
		else writer.println(statusLine);
		writer.close();
	}

	/**
	 * Runs the external diff program with the control first and the result second, writing its
	 * output to ErrorReports under the test name.
	 */
	private void saveDiff(File controlFile, File resultFile, String name)
	{
		File errorFile = errorFile(name);

		String diffCmd[] = new String[] { "diff",
				controlFile.getAbsolutePath(),
				resultFile.getAbsolutePath() };

		try
		{
			OutputStreamWriter w = new FileWriter(errorFile);
			UExec.exec(diffCmd, w);
			w.close();
		}
		catch (IOException e)
		{
			Util.FNYI("Could not exec \"diff\"");
		}
	}

	/**
	 * Returns true when the outputs differ: after filtering, either the line counts differ or some
	 * line still differs after normalize.
	 */
	private boolean compare(Vector control, Vector result)
	{
		control = filterLines(control);
		result  = filterLines(result);

		int nc = control.size();
		int nr = result.size();

		if (nc != nr)
		{
			if (debug) println("-d: num_control != num_result: "+nc+" != "+nr);
			return true;
		}

		for (int i=0; i<nc; i++)
		{
			String a = (String)control.elementAt(i);
			String b = (String)result.elementAt(i);

			a = normalize(a);
			b = normalize(b);

			if (!a.equals(b))
			{
				if (debug)
				{
					println("-d: line diff:");
					println("    ["+a+']');
					println("    ["+b+']');
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Strips every "0x" and every "@" together with the hex digits that follow, so addresses such
	 * as "Obj@1a2f" compare equal across runs; each pass removes at least the marker, so the loops
	 * end. For example "ptr 0x1F at x" becomes "ptr  at x". This runs on every compared line
	 * whether or not -x was given.
	 */
	private String normalize(String string)
	{
		// Get rid of "0xc9adda8"
		while (true)
		{
			int idx = string.indexOf("0x");
			if (idx == -1) break;

			int len = 0, end = string.length();
			for (int i=idx+2; i<end; i++)
			{
				char c = string.charAt(i);
				if (UString.isHexDigit(c))
					++len;
				else
					break;
			}

			string = string.substring(0, idx)+
					string.substring(idx+2+len, end);
		}

		// Get rid of "@c9adda8"
		while (true)
		{
			int idx = string.indexOf("@");
			if (idx == -1) break;

			int len = 0, end = string.length();
			for (int i=idx+1; i<end; i++)
			{
				char c = string.charAt(i);
				if (UString.isHexDigit(c))
					++len;
				else
					break;
			}

			string = string.substring(0, idx) +
					string.substring(idx+1+len, end);
		}

		return string;
	}

	/**
	 * Drops "@@:" metadata lines and any line containing a -S string; the status line does not
	 * start with "@@:", so it is kept and compared.
	 */
	private Vector filterLines(Vector vec)
	{
		int n = vec.size();
		Vector newVec = new Vector();

		int nStrings = skipStrings.length;

		for (int i=0; i<n; i++)
		{		
			String string = (String)vec.elementAt(i);
			if (!string.startsWith("@@:"))
			{
				for (int j=0; j<nStrings; j++)
				{
					if (string.indexOf(skipStrings[j]) != -1) 
					{ string = null; break; }
				}
				if (string != null)
					newVec.add(string);
			}
		}
		return newVec;
	}

	/**
	 * usage exits the JVM, so the loop below runs only when the script was read.
	 */
	private void readScript()
	{
		Vector vec = null;
		try
		{
			vec = UIO.toLines(new File(scriptFile));
		}
		catch (FileNotFoundException e)
		{
			usage("scriptfile not found: "+e);
		}
		catch (IOException e)
		{
			usage("error processing scriptfile: "+e);
		}
		int n = vec.size();
		for (int i=0; i<n; i++)
		{
			String line = (String)vec.elementAt(i);
			parseScriptLine(line);
		}
	}

	private void parseScriptLine(String line)
	{
		String saved = line;

		// Everything from the first '#' onward is removed, so a command cannot contain '#'.
		int comment = line.indexOf('#');
		if (comment != -1) line = line.substring(0, comment);
		line = line.trim();

		if (line.length() == 0) return;

		// The split is at the first colon, so a command may itself contain colons; for "ls1: ls -l
		// a:b" the name is "ls1" and the command is "ls -l a:b".
		int colon = line.indexOf(':');

		if (colon == -1)
		{
			reportUnrecognized(line);
			return;
		}

		String name = line.substring(0, colon).trim();
		String command = line.substring(colon+1, line.length()).trim();

		if (command.length() == 0)
		{
			reportUnrecognized(line);
			return;
		}

		// The raw line, comment included, is kept for printing on a discrepancy.
		tests.add(new Test(name, command, saved));

	}

	private void reportUnrecognized(String line)
	{
		System.err.println("Skipping unrecognized script line: " + line);
	}

	/**
	 * Flags are matched in this order, so "-dd" and "-ns" are tested before the catch-all "-"
	 * branch, and any argument beginning with "-i" is taken as an ignore string.
	 */
	private void parse()
	{
		int n = args.length;

		for (int i=0; i<n; ++i)
		{
			String arg = args[i];
			currentArg = arg;

			if      (arg.equals("-help")) usage(null);
			else if (arg.equals("-c")) createNeeded = true;
			else if (arg.equals("-C")) createAll = true;
			else if (arg.equals("-d")) debug = true;
			else if (arg.equals("-dd")) debugExtra = true;
			else if (arg.startsWith("-D"))
			{
				int equals = arg.indexOf('=');
				if (equals == -1) badOption("'=' missing for -Dmacro=val");
				String name = arg.substring(0, equals);
				String value = arg.substring(equals+1, arg.length());
				macros.put(name, value);
			}
			else if (arg.startsWith("-i"))
			{
				String string = arg.substring(2, arg.length());
				ignoreStrings.add(string);
			}
			else if (arg.equals("-l"))
			{
				// badOption never returns because usage exits, so args[i] is read only when it
				// exists.
				if (++i >= n) badOption("argument missing");
				logFile = args[i];
			}
			else if (arg.equals("-n")) noRun = true;
			else if (arg.equals("-o"))
			{
				if (++i >= n) badOption("argument missing");
				outputDir = args[i];
			}
			else if (arg.equals("-oc"))
			{
				if (++i >= n) badOption("argument missing");
				controlDirName = args[i];
			}
			else if (arg.equals("-oe"))
			{
				if (++i >= n) badOption("argument missing");
				errorDirName = args[i];
			}
			else if (arg.equals("-or"))
			{
				if (++i >= n) badOption("argument missing");
				currentDirName = args[i];
			}
			else if (arg.equals("-p"))
			{
				if (++i >= n) badOption("argument missing");
				String prefix = args[i];
				includePrefixes.add(prefix);
			}
			else if (arg.equals("-R"))
			{
				if (++i >= n) badOption("argument missing");
				ignoredReturns = args[i];
			}
			else if (arg.equals("-S"))
			{
				if (++i >= n) badOption("argument missing");
				skipList.add(args[i]);
			}
			else if (arg.equals("-s")) quiet = true;
			else if (arg.equals("-t"))
			{
				if (++i >= n) badOption("argument missing");
				try
				{
					timeoutSeconds = Integer.parseInt(args[i]);
				}
				catch (NumberFormatException e)
				{
					badOption("not an integer: "+args[i]);
				}
			}
			else if (arg.equals("-tadmin")) tadmin = true;
			else if (arg.equals("-x")) ignoreAddresses = true;
			else if (arg.equals("-ns")) noSystem = true;
			else if (arg.startsWith("-")) badOption("unknown flag");
			else
			{
				if (scriptFile != null) badOption("multiple scripfiles");
				scriptFile = arg;
			}
		}

		if (scriptFile == null) usage("scriptfile missing");

		// Util.FNYI is called for each of these options that was given, after all arguments are
		// parsed.
		if (macros.size() > 0)
			Util.FNYI("-Dmacro=val");
		if (ignoreStrings.size() > 0)
			Util.FNYI("-istring");
		if (logFile != null)
			Util.FNYI("-l logfile");
		if (outputDir != null)
			Util.FNYI("-o dir");
		if (ignoredReturns != null)
			Util.FNYI("-R [ign_ret...]");
		if (tadmin)
			Util.FNYI("-tadmin");
	}

	private void badOption(String msg)
	{
		usage("Bad option: "+currentArg+": "+msg);
	}

	/**
	 * -help passes null and exits with status 0; any message exits with status 1.
	 */
	private void usage(String msg)
	{
		if (msg != null) System.err.println(msg);
		System.err.println("Usage: jrtest [options] scriptfile");
		System.exit(msg != null ? 1 : 0);
	}

	private static void printBanner()
	{
		System.err.println("jrtest: Version " + VERSION +
				"  -- Copyright (C) 2001 Example Software");
	}

	private static void println(String string) { System.out.println(string); }
	private static void println() { System.out.println(); }
	private static void print(String string) { System.out.print(string); }

	private static Vector toLines(File file)
			throws IOException
	{
		return UIO.toLines(file);
	}

	/**
	 * All directories are relative to the working directory; in create mode only Control is made,
	 * since no results or diffs are written.
	 */
	private void prepare()
	{
		controlDir = new File(baseDir, controlDirName);
		currentDir = new File(baseDir, currentDirName);
		errorDir   = new File(baseDir, errorDirName);

		controlDir.mkdirs();
		if (!createAll && !createNeeded)
		{
			currentDir.mkdirs();
			errorDir.mkdirs();
		}

		int n = skipList.size();
		skipStrings = new String[n];
		for (int i=0; i<n; i++)
		{
			skipStrings[i] = (String)skipList.elementAt(i);
		}

		n = includePrefixes.size();
		prefixes = new String[n];
		for (int i=0; i<n; i++)
		{
			prefixes[i] = (String)includePrefixes.elementAt(i);
		}
	}

	private File controlFile(String name)
	{
		return new File(controlDir, name);
	}

	private File resultFile(String name)
	{
		return new File(currentDir, name);
	}

	private File errorFile(String name)
	{
		return new File(errorDir, name);
	}

	/**
	 * These values only go into each result header, whose "@@:" lines are filtered out, so they do
	 * not affect the comparison.
	 */
	private String returnsText()
	{
		if (ignoredReturns == null) return "important";
		return ignoredReturns;
	}

	private String addressesText()
	{
		if (ignoreAddresses) return "ignored";
		return "significant";
	}

	//-------------------------- INNER CLASSES ---------------------------

	static class Test
	{
		private String _name;
		private String _command;
		private String sourceLine;

		Test(String name, String command, String sourceLine)
		{
			this._name = name;
			this._command = command;
			this.sourceLine = sourceLine;
		}
		String getName() { return _name; }
		String getCommand() { return _command; }
		String getSourceLine() { return sourceLine; }
		public String toString()
		{ return "Test["+_name+':'+_command+']'; }
	}

	/** Kills the running process once the timeout has passed */
	private class TimeoutThread extends Thread
	{
		/**
		 * Sleeps for the timeout; an interrupt ends the thread without killing anything.
		 */
		public void run()
		{
			try
			{
				Thread.sleep(timeoutSeconds*1000);
			}
			catch (InterruptedException e) { return; }

			// timedOut is set only after destroy, and exec reads it once waitFor returns.
			if (process != null)
			{
				process.destroy();
				timedOut = true;
			}
		}
	}

}
