/*
 * Holds one rule violation (its rule, message, class name, file, line and demo flag) and moves it
 * to and from a line-tagged text form. write emits I:, M:, C:, F:, L: and D: lines, and read
 * parses them back in that order. read also accepts an entry that goes straight from C: to L:, and
 * a message that spans several lines. The static continuation fields carry message text between
 * readTagged calls, so one read must finish before another starts. Whether a violation is shown in
 * demo mode depends on the license demo option, the stored demo flag and a forced flag.
 */
package COM.ellelia.cwj;

import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;

public class RuleViolation
{
	public void setDoNotWriteBack()
	{
		_noWriteBack = true;
	}

	boolean isNoWriteBack() { return _noWriteBack; }

	public void setDemo()
	{
		_demo = true;
	}

	void forceDemoedOut()
	{
		_forcedDemoedOut = true;
	}

	/**
	 * A forced flag hides the violation regardless of license; otherwise only a demo license
	 * together with the demo flag does.
	 */
	public boolean demoedOut()
	{
		if (_forcedDemoedOut)
			return true;

		if (!JtestLicense.optionDemo())
			return false;

		return _demo;
	}

	String getMessage() { return _message; }
	String getClassName() { return _className; }
	public String getFile() { return _file; }
	public int getLine() { return _line; }
	public Rule getRule() { return _rule; }
	String getRuleId() { return _rule.getId(); }
	public boolean fromCWJ() { return _rule.fromCWJ(); }
	boolean isImpl(int user) { return _rule.isImpl(user); }

	public void setFile(String fileName)
	{
		_file = fileName;
	}

	public void setLine(int line)
	{
		_line = line;
	}

	MetricRuleN getMetricRule()
	{
		if (!Metrics.isBuiltinMetricRule(_rule))
			return null;

		return (MetricRuleN)_rule.getRuleN();
	}

	int getMetricValue()
	{
		return Integer.parseInt(getMessageValue());
	}

	/**
	 * Returns the trimmed text after the last colon, e.g. "Complexity: 12" gives "12"; a message
	 * with no colon gives null, which makes getMetricValue's parseInt throw NumberFormatException.
	 */
	String getMessageValue()
	{
		int index = _message.lastIndexOf(':');

		if (index == -1)
		{
			Util.NYI(_message);
			return null;
		}

		return _message.substring(index + 1, _message.length()).trim();
	}

	/**
	 * Reads one line and returns what follows the tag. Non-matching lines are appended,
	 * space-separated, to the shared continuation text only while continuation is allowed. For
	 * example, with tag "C:", the lines "more text" then "C:Foo" add " more text" and return
	 * "Foo". End of input gives null.
	 */
	private static String readTagged(String tag, BufferedReader br)
		throws IOException
	{
		String line = br.readLine();

		if (line == null)
			return null;

		for (;;)
		{
			if (line.startsWith(tag))
					return line.substring(tag.length(), line.length());

			if (!_continuationAllowed)
			{
				Util.NYI(line);
				return null;
			}

			_continuationText += " " + line;

			if ((line = br.readLine()) == null)
				break;
		}

		return null;
	}

	void write(PrintWriter wtr)
	{
		wtr.println("I:" + _rule.getRawName());
		wtr.println("M:" + _message);
		wtr.println("C:" + _className);
		wtr.println("F:" + _file);
		wtr.println("L:" + _line);
		wtr.println("D:" + (_demo  ?  "T" : "F"));
	}

	static RuleViolation read(BufferedReader br, String ruleSet)
		throws IOException
	{
		String id = readTagged("I:", br);

		if (id == null)
			return null;

		String message = readTagged("M:", br);

		if (message == null)
			return null;

		// Lines between M: and C: are folded into the message; the flag is switched off right
		// after so later tags must match directly.
		_continuationAllowed = true;
		_continuationText = message;

		String className = readTagged("C:", br);
		message = _continuationText;
		_continuationAllowed = false;

		if (className == null)
			return null;

		String file = null;

		//the entry continues with either an F: or an L: line
		int ch = br.read();
		String fileLine;

		if (ch == 'F')
		{
			file = readTagged(":", br);

			if (file == null)
				return null;

			fileLine = readTagged("L:", br);
		}
		else if (ch == 'L')
		{
			fileLine = readTagged(":", br);
		}
		else
		{
			Util.NYI();
			return null;
		}

		if (fileLine == null)
			return null;

		int line;

		// "unknown" maps to -1, which RuleViolations treats as having no file location and skips.
		if (fileLine.equals("unknown"))
			line = -1;
		else
			line = Integer.parseInt(fileLine);

		String demo = readTagged("D:", br);

		if (Util.isEmptyString(demo))
			return null;

		boolean isDemo;

		if (demo.charAt(0) == 'T')
			isDemo = true;
		else
			isDemo = false;

		return new RuleViolation(id, message, className, file, line, ruleSet, isDemo);
	}

	private RuleViolation(String id, String message, String className,
		String file, int line, String ruleSet, boolean demo)
	{
		_rule = Rules.getRuleFor(id);
		_className = className;
		_message = message;

		if (line == -2)
			_file = file;
		else
			_file = ruleSet;

		_line = line;
		_demo = demo;
	}

	/**
	 * Formats as "[file:line] message".
	 */
	public String toString()
	{
		return '[' + _file + ':'+  _line + "] " + _message;
	}

	private static boolean _continuationAllowed;
	private static String _continuationText;

	private String _message, _file;
	private int _line;
	private Rule _rule;
	private String _className;
	private boolean _demo, _forcedDemoedOut, _noWriteBack;
}
