/*
 * Holds one exception outcome recorded for a test case: its name, message, stack trace, calling
 * sequence, outcome state and a set of suppression flags. Instances persist through the versioned
 * u_Object format; writeExternal always writes the newest layout, while readExternal accepts older
 * versions by skipping or defaulting fields. The classification methods combine the outcome state,
 * the reportable flag, the DBC tag and stack-trace suppressions to decide whether the outcome
 * counts as a URE or a DBC result. The reporting methods then render the full message into HTML
 * reports or logs.
 */
package COM.ellelia.util;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.jtestgui.HtmlReportCreator;
import COM.ellelia.jtestgui.Suppressions;
import COM.ellelia.util.cobj.u_Object;
import COM.ellelia.util.cobj.u_ObjectInput;
import COM.ellelia.util.cobj.u_ObjectOutput;

import java.io.PrintWriter;

public class JBException extends u_Object
{
	private String _name;
	private String _message;
	private JBStackTrace _stackTrace;
	private String _callingSequenceKey;
	private JBCallingSequence _callingSequence;
	private int _value;
	private boolean _inThrowsClause;
	private boolean _directIllegalArgument;
	private boolean _explicitlyThrown;
	private boolean _caughtByEmptyCatch;
	private boolean _directNullPointer;
	private boolean _flagF;
	private boolean _flagG;
	private int _state;
	private String _errorMessage;
	private boolean _reportable;
	private boolean _flagH;
	private boolean _documented;
    /**
     * Zero marks an ordinary exception; a nonzero value selects a "<DBC>n" bucket in
     * addToFrequencies and replaces the name in getFullMessage.
     */
    private int _dbcTag;

	public String toString()
	{
		return "JBException["
			+ _name + ',' + _message
			+ ']';
	}

	public String getName()
	{
		return _name;
	}

	public String getMessage()
	{
		return _message;
	}

	public JBStackTrace getStackTrace()
	{
		return _stackTrace;
	}

	/**
	 * Prefers the key of the calling-sequence object, which is only read from version 7 data
	 * onward, and falls back to the plain stored key string.
	 */
	public String getCallingSequence()
	{
		if (_callingSequence != null) {
			return _callingSequence.getKey();
		}
		return _callingSequenceKey;
	}

	public JBCallingSequence getCallingSequenceNew()
	{
		return _callingSequence;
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

	/**
	 * Compares against a localized resource string, so _name must be non-null here.
	 */
	public boolean isNoException()
	{
		return _name.equals(JtestGUIRB.getString("JBException.NO-Exception"));
	}

	/**
	 * The reportable flag takes priority: a flagged outcome returns false even when its state is
	 * INCORRECT.
	 */
	public boolean isRegressionError()
	{
		if (isReportableFlag()) return false;
		return _state == JBOutcome.INCORRECT;
	}


	/**
	 * A no-exception outcome is never reportable, whatever the stored flag says.
	 */
	private boolean isReportableFlag()
	{
		if (isNoException()) return false;
		return _reportable;
	}

	public int dbcTag() {
	    return _dbcTag;
	}

	/**
	 * Counts only outcomes that are not hidden by demo mode, are reportable, unsuppressed, and in
	 * state INCORRECT or DEMO. Ordinary exceptions are counted by name and tags 1 to 5 by bucket;
	 * any other tag reaches Util.NYI.
	 */
	void addToFrequencies(FrequenciesTable t) {
		if (isNoException()) return;
		if (demoedOut()) return;
		if (!isNotSuppressedUREorDBC()) return;
		switch (dbcTag()) {
			case 0: t.add(getName()); break;
			case 1: t.add("<DBC>1"); break;
			case 2: t.add("<DBC>2"); break;
			case 3: t.add("<DBC>3"); break;
			case 4: t.add("<DBC>4"); break;
			case 5: t.add("<DBC>5"); break;
			default: Util.NYI(); break;
		}
	}

	public boolean isDBC() {
        if (isNoException()) return false;
		return _dbcTag != 0;
	}

	/**
	 * Walks the frames from level 0 upward and stops at the first frame whose class, method and
	 * signature suppress this exception name.
	 */
	public boolean isSuppressed()
	{
		JBStackTrace stackTrace = _stackTrace;

		// Without a stack trace only the exception name can be checked.
		if (stackTrace == null) {
			return Suppressions.contains("<unknown-class>", "<unknown-method>", getName(), null);
		}

		// Suppressed if any method on the stack trace suppresses this exception.
		JBSrcInfo mi;
		int level = 0;
		int length = stackTrace.getLength();

		while (level < length) {

			mi = stackTrace.getSrcInfo(level);

			if (Suppressions.contains(
				mi.getMethodClassName(),
				mi.getMethodName(),
				getName(),
				mi.getMethodSignature())) {
				return true;
			}
			else {
				level++;
			}
		}

		return false;
	}

	/**
	 * Checks reasons in a fixed order and the first match wins. For example, a CORRECT outcome
	 * with _inThrowsClause set reports "Marked as Correct". Each flag-based reason applies only
	 * when its JBC setting is on, and only DBC tag 1 has its own text.
	 */
	public String whySuppressed()
	{
		int state = getState();

		if( state == JBOutcome.DEMO )
		    return "Not shown in DEMO mode";

		if( state == JBOutcome.CORRECT )
		    return "Marked as Correct";

		if( state == JBOutcome.IGNORED )
			return "Marked as Ignore";

		if( JBC.exceptionsInThrows() && _inThrowsClause )
		    return "Exceptions in Throws Clause";

		if( JBC.illegalArgumentExceptions() && _directIllegalArgument )
		    return "Direct IllegalArgumentExceptions";

		if( JBC.explicitlyThrownExceptions() && _explicitlyThrown )
		    return "Explicitily Thrown Exceptions";

		if( JBC.exceptionsCaughtByEmptyCatch() && _caughtByEmptyCatch )
		    return "Exceptions Caught By Empty Catch";

		if( JBC.trivialNPE()  && _directNullPointer )
		    return "Direct NullPointerExceptions";

        if (_dbcTag != 0) {
            if (_dbcTag == 1) {
                return "@pre violation of the method being tested";
            } else {
                Util.NYI();
                return "unknown";
            }
        }

		if( _documented )
		    return "documented with an @exception or @throws tag";

		// Fallback when no specific reason matched.
		return JtestGUIRB.getString( "JBException.Already_reported_in_another_Test_Case" );
	}

	/**
	 * This is the layout writeExternal produces; readExternal receives the version of the stored
	 * data instead.
	 */
	protected int objectVersion()
	{
		return 10;
	}

	/**
	 * The read order must mirror writeExternal exactly. Fields missing from older data keep their
	 * defaults. For example, version 6 data leaves _callingSequence null, so getCallingSequence
	 * returns the stored key.
	 */
	protected void readExternal(u_ObjectInput input, int version)
	{
		_name = input.readCharp();
		_message = input.readCharp();
		_stackTrace = (JBStackTrace)input.readObject();
		_callingSequenceKey = input.readCharp();

		_value = input.readInt();

		_inThrowsClause = input.readBool();
		_directIllegalArgument = input.readBool();
		_explicitlyThrown = input.readBool();
		_caughtByEmptyCatch = input.readBool();

		_directNullPointer = input.readBool();
		_flagF = input.readBool();
		_flagG = input.readBool();
		_state = input.readInt();
		_errorMessage = input.readCharp();

		_reportable = input.readBool();
		// Only version 8 data carries this extra boolean, between the reportable flag and _flagH.
		if (version == 8) {
			input.readBool(); // version 8 stored an extra flag, skipped here
		}
		_flagH = input.readBool();

		if (version > 9)
			_documented = input.readBool();
		if (version > 6)
			_callingSequence = (JBCallingSequence)input.readObject();

        if (version > 8) {
            _dbcTag = input.readInt();
        }
	}

	/**
	 * Always writes the version 10 layout. Any change to this order must also change objectVersion
	 * and add a matching branch in readExternal.
	 */
	protected void writeExternal(u_ObjectOutput output)
	{
		output.writeCharp(_name);
		output.writeCharp(_message);
		output.writeObject(_stackTrace);
		output.writeCharp(_callingSequenceKey);

		output.writeInt(_value);

		output.writeBool(_inThrowsClause);
		output.writeBool(_directIllegalArgument);
		output.writeBool(_explicitlyThrown);
		output.writeBool(_caughtByEmptyCatch);

		output.writeBool(_directNullPointer);
		output.writeBool(_flagF);
		output.writeBool(_flagG);
		output.writeInt(_state);
		output.writeCharp(_errorMessage);

		output.writeBool(_reportable);
		output.writeBool(_flagH);

		output.writeBool(_documented);
		output.writeObject(_callingSequence);

		output.writeInt(_dbcTag);
	}

	/**
	 * As an overload with a JBException parameter, this method is chosen only where the argument's
	 * static type is JBException.
	 */
	public boolean equals(JBException a)
	{
		if (!getName().equals(a.getName()))
			return false;

		if (!Util.equals(getMessage(), a.getMessage()))
			return false;

		// Two missing stack traces compare equal; one missing and one present compare unequal.
		if (getStackTrace() == null || a.getStackTrace() == null)
			return getStackTrace() == a.getStackTrace();
		return getStackTrace().equals(a.getStackTrace());
	}

	/**
	 * Ignores the stack trace, so the same name and message reached through different paths still
	 * match.
	 */
	public boolean equalToForOutcomes(
		JBException a)
	{
		if (!getName().equals(a.getName()))
			return false;

		if (!Util.equals(getMessage(), a.getMessage()))
			return false;

		return true;
	}


	/**
	 * Hides an outcome only when the demo license option is active and the state is DEMO.
	 */
	boolean demoedOut()
	{
		if (!JtestLicense.optionDemo())
			return false;
		return (getState() == JBOutcome.DEMO);
	}


	void writeHtmlReport(
		PrintWriter out,
		JBTestCase parent,
		boolean isSuppress,
		boolean isUseCID,
		ClassParmsN classParms)
	{
		String msg = "";
		String javaFileName = classParms.getAbsolutePathToJava();

		String link;

		// Suppressed mode starts with the parent's method link; otherwise the method name is
		// written as plain text.
		if (isSuppress)
		{
			String label = parent.getMethodLink(
				isUseCID, javaFileName);

			link =
				label
					+ HtmlStrings.StringToHtml(
						" " + getFullMessage() + " (" + getErrorMessage() + ")",
						isUseCID);

		}
		else
		{
			link = HtmlStrings.StringToHtml(
					parent.getMethodName()
					+ ": "
					+ getFullMessage() + " (" + getErrorMessage() + ")",
					isUseCID);
		}

		msg = link;

		out.print(msg);
		HtmlStrings.printHtmlBr(out, isUseCID);
		parent.writeCallingSequence(out, isUseCID, classParms);

		HtmlStrings.printHtmlBr(out, isUseCID);
	}

	void logFullMessage(JLog log)
	{
	    log.log(getFullMessage() + " (" + getErrorMessage() + ")" );
	}

	/**
	 * The stack trace is printed only when not suppressed, and only if one exists.
	 */
	void writeReport(
		PrintWriter out,
		JBETCURE cluster,
		boolean isSuppress,
		boolean isUseCID,
		ClassParmsN classParms)
	{
		JBStackTrace stackTrace;

		out.print(HtmlStrings.StringToHtml(cluster.toString(), isUseCID));

		if (!isSuppress)
		{
			HtmlStrings.printHtmlBr(out, isUseCID);
			stackTrace = getStackTrace();
			if (stackTrace != null)
			    stackTrace.writeReport(out, isUseCID, classParms);
		}
	}

	/**
	 * Suppressed mode prints a linked source-location label. The other mode prints the method
	 * name, the stack trace and this exception's own calling sequence.
	 */
	void writeReport(
		PrintWriter out,
		JBTestCase parent,
		boolean isSuppress,
		boolean isUseCID,
		ClassParmsN classParms)
	{
		JBStackTrace stackTrace = getStackTrace();


		String label = "";

		if (isSuppress)
		{
			String javaFileName =
				classParms.getAbsolutePathToJava();
			String className = parent.getClassName();

			String message;

			if (stackTrace != null)
				message = stackTrace.getRelativeFileLine(className, classParms);
			else
				message = null;

			// Falls back to Class.method when there is no stack trace or no relative file line was
			// found.
			if (message == null)
			{
				message = className + "." + parent.getMethodName();
			}

			label =
				HtmlStrings.StringToHtml("[" + message + "] ", isUseCID);

			label =
				HtmlReportCreator.HtmlLinkToFile(
					label,
					javaFileName,
					isUseCID);

			out.print(label + getFullMessage());
			HtmlStrings.printHtmlBr(out, isUseCID);
		}
		else
		{
			out.print(HtmlStrings.StringToHtml(
					parent.getMethodName() + ": " + getFullMessage(),
					isUseCID));
			HtmlStrings.printHtmlBr(out, isUseCID);

			if (stackTrace != null)
			    stackTrace.writeReport(out, isUseCID, classParms);

			JBTestCase.writeCallingSequence(
				out,
				_callingSequence,
				isUseCID,
				classParms);
		}
	}

	/**
	 * Pushes one level before logging the stack trace, so the frames appear nested under the
	 * message.
	 */
	void log(JLog log)
	{
		log.altSep();
		log.log(getFullMessage());
		JBStackTrace stackTrace = getStackTrace();
		if (stackTrace != null)
		{
			log.push();
			stackTrace.log(log);
			log.pop();
		}
	}

	/**
	 * For example, name N with message "x" gives "N: x", and with no message just "N". A DBC
	 * outcome uses the tag string in place of the name.
	 */
	String getFullMessage() {
		if (_dbcTag != 0) {
			return Dbc.tagString(_dbcTag) + ": " + getMessage();
		}
		String message = getName();
		String ourMessage = getMessage();

		if (ourMessage != null)
		    message = message + ": " + ourMessage;
		return message;
	}

	/**
	 * Splitting on isDBC here and in isMatchingDBC means each outcome matches at most one of the
	 * two. Outcomes hidden by demo mode match neither.
	 */
	public boolean isMatchingURE(JBErrorFilter f)
	{
	    if (isDBC()) return false;
	    if (demoedOut()) return false;
	    return isNotSuppressedURE(f);
	}

	public boolean isMatchingDBC(JBErrorFilter f)
	{
	    if (!isDBC()) return false;
	    if (demoedOut()) return false;
	    return isNotSuppressedDBC(f);
    }

	/**
	 * A null filter accepts every exception name.
	 */
	public boolean isNotSuppressedURE(JBErrorFilter f) {
		return isReportableFlag() &&
			!isDBC() &&
			!isSuppressed() &&
			(getState() == JBOutcome.INCORRECT || getState() == JBOutcome.DEMO) &&
			(f == null || f.includesURE(getName()));
	}
	boolean isNotSuppressedURE() { return isNotSuppressedURE(null); }

	public boolean isNotSuppressedDBC(JBErrorFilter f) {
		return isReportableFlag() &&
			isDBC() &&
			!isSuppressed() &&
			(getState() == JBOutcome.INCORRECT || getState() == JBOutcome.DEMO) &&
			(f == null || Dbc.matches(f, this));
	}
	boolean isNotSuppressedDBC() { return isNotSuppressedDBC(null); }

	/**
	 * Applies the same conditions as the two checks above, minus the DBC split and the filter.
	 */
	public boolean isNotSuppressedUREorDBC() {
	    // does not distinguish between URE and DBC results.
		return isReportableFlag() &&
			!isSuppressed() &&
			(getState() == JBOutcome.INCORRECT || getState() == JBOutcome.DEMO);
	}
}
