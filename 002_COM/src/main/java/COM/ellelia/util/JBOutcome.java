/*
 * Records one checked value of a test case: what was checked, the value seen, a state code and an
 * error message. A state of INCORRECT marks a regression error, and DEMO is honoured only when the
 * license is in demo mode. The result is rendered as "what = value (message)", both in HTML
 * reports and in the log. Fields are serialized in one fixed order.
 */
package COM.ellelia.util;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.cobj.u_Object;
import COM.ellelia.util.cobj.u_ObjectInput;
import COM.ellelia.util.cobj.u_ObjectOutput;

import java.io.PrintWriter;

public class JBOutcome extends u_Object
{
	/**
	 * State codes stored in _state; only INCORRECT and DEMO are tested in this class.
	 */
	public static final int UNKNOW       = 0;
	public static final int CORRECT      = 1;
	public static final int INCORRECT    = 2;
	public static final int IGNORED      = 3;
	public static final int DELETED      = 4;
	public static final int DEMO         = 5;

	private String _what;
	private String _value;

	private int _state;

	private String _errorMessage;

	public String getWhat()
	{
		return _what;
	}

	public String getValue()
	{
		return _value;
	}

	public void setValue(String value)
	{
		_value = value;
	}

	public int getState()
	{
		return _state;
	}

	public void setState(int value)
	{
		_state = value;
	}

	public String getErrorMessage()
	{
		return _errorMessage;
	}

	public void setErrorMessage(String value)
	{
		_errorMessage = value;
	}

	public boolean isRegressionError()
	{
		return _state == INCORRECT;
	}

	/**
	 * A DEMO state counts only while the license is in demo mode; otherwise this is always false.
	 */
	boolean demoedOut()
	{
		if (!JtestLicense.optionDemo())
			return false;
		return (getState() == DEMO);
	}

	/**
	 * For example, what "x", value "3" and message "expected 4" give "x = 3 (expected 4)". A null
	 * part prints as "null".
	 */
	private String getFullMessage()
	{
		return getWhat()
			+ " = "
			+ getValue()
			+ " ("
			+ getErrorMessage()
			+ ")";
	}

	/**
	 * With isSuppress set, the separator and the calling sequence are skipped, leaving just the
	 * method link, the message and a line break.
	 */
	void writeHtmlReport(
		PrintWriter out,
		JBTestCase parent,
		boolean isSuppress,
		boolean isUseCID,
		ClassParmsN classParms)
	{
		String msg = getFullMessage();

		if (!isSuppress)
			Util.sepLine(out, isUseCID);

		String javaFileName = classParms.getAbsolutePathToJava();

		out.print(
			parent.getMethodLink(isUseCID, javaFileName)
				+ " "
				+ msg);

		HtmlStrings.printHtmlBr(out, isUseCID);

		if (!isSuppress)
		{
			JBTestCase.writeCallingSequence(
				out,
				parent.getCallingSequenceNew(),
				isUseCID,
				classParms);
		}
	}

	void logFullMessage(JLog log)
	{
		log.altSep();
		log.log(getFullMessage());
	}


	/**
	 * Must read in the same order that writeExternal writes: what, value, state, message.
	 */
	protected void readExternal(u_ObjectInput input)
	{
		_what = input.readCharp();
		_value = input.readCharp();
		_state = input.readInt();
		_errorMessage = input.readCharp();
	}

	protected void writeExternal(u_ObjectOutput output)
	{
		output.writeCharp(_what);
		output.writeCharp(_value);
		output.writeInt(_state);
		output.writeCharp(_errorMessage);
	}
}
