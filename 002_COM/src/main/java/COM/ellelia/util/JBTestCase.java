/*
 * Holds one serialized test case: its calling sequence, outcomes, method and class names, and a
 * user-defined flag. Its key is the calling-sequence key, prefixed by the method key for
 * user-defined cases. Regression-error counting, printing and logging are delegated to the
 * outcomes. The calling sequence can be printed as plain text or HTML, one line per element. The
 * stream format carries a version, and only version 2 and later hold a JBCallingSequence object.
 */
package COM.ellelia.util;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.cobj.u_Object;
import COM.ellelia.util.cobj.u_ObjectInput;
import COM.ellelia.util.cobj.u_ObjectOutput;
import COM.ellelia.util.cobj.u_String;

import java.io.PrintWriter;
import java.util.Vector;

public class JBTestCase extends u_Object {
  private String _callingSequenceText;	// Text form of the calling sequence, used when
										//   _callingSequence gives no key.
  private JBOutcomes _outcomes;
  private String _methodName;
  private String _methodKey;	// Method name including its signature
  private String _className; 	// class method belongs to
  private boolean _userDefined;	// True if added/changed by the user.
  /**
   * Only read from stream versions above 1; when present and giving a key, it takes precedence
   * over _callingSequenceText.
   */
  private JBCallingSequence _callingSequence;

  /**
     Returns the key of the calling sequence if there is one, otherwise the stored
     calling sequence text.
  */
  public String getCallingSequence() {
    if (_callingSequence != null) {
        String key = _callingSequence.getKey();
        if (key != null) return key;
    }
    return _callingSequenceText;
  }
  public JBCallingSequence getCallingSequenceNew() { return _callingSequence; }

  public JBOutcomes getOutcomes() { return _outcomes; }

  public String getMethodName() { return _methodName; }

  public String getMethodKey() { return _methodKey; }

  /**
   * Precondition: _methodKey contains '(', otherwise substring throws; "run(int)" yields "(int)".
   */
  public String getMethodType() {
      final int start = _methodKey.indexOf('(');
      return _methodKey.substring( start, _methodKey.length() );
  }

  /**
   * User-defined cases get the method key in front, e.g. "run(int)" and "seq" give "run(int).seq";
   * other cases use the calling sequence alone.
   */
  public String getKey() {
	String rs = getCallingSequence();
    if (_userDefined) {
        rs = _methodKey + "." + rs;
    }
    return rs;
  }

  String getClassName() { return _className; }

  /** The key as this version makes it: calling sequences written on Windows end their lines in "\r\n". */
  static String normalizeKey(final String key) {
    // For example, "a\r\nb" becomes "a\nb".
    return key.replace("\r\n", "\n");
  }

  public boolean isUserDefined() { return _userDefined; }

  String getMethodLink(final boolean html, final String absoluteClassPathHTML) {
    final String classLink = HtmlStrings.HtmlUniversalLink(getClassName(), absoluteClassPathHTML, html); 
    return "["+ classLink +"." + getMethodName() + "]";
  }

  JBException getExceptionFound() {
    return getOutcomes().getExceptionFound();
  }

  /**
   * Reports zero when the exception found satisfies isNotSuppressedUREorDBC; otherwise the count
   * comes from the outcomes.
   */
  int countRegressionErrors() {
    final JBException ex = getExceptionFound();
    if ( ex != null && ex.isNotSuppressedUREorDBC() ) return 0;
    return getOutcomes().countRegressionErrors();
  }

  int printRegressionErrors(
      final PrintWriter writer, 
      final boolean sepLines, 
      final boolean html, 
      final ClassParmsN parms) {
    return getOutcomes().printRegressionErrors(writer, this, sepLines, html, parms);
  }

  void logRegressionErrors(final JLog log) {
    getOutcomes().logRegressionErrors(log);
  }

  /**
   * These overloads fill in this case's own calling sequence and, where omitted, html = false.
   */
  void writeCallingSequence(final PrintWriter writer, final ClassParmsN parms) {
	writeCallingSequence(writer, getCallingSequenceNew(), false, parms);
  }
  void writeCallingSequence(
      final PrintWriter writer, 
      final boolean html, 
      final ClassParmsN parms) {
	writeCallingSequence(writer, getCallingSequenceNew(), html, parms);
  }
  private static void writeCallingSequence(
      final PrintWriter writer, 
      final JBCallingSequence callingSequence, 
      final ClassParmsN parms) {
	writeCallingSequence(writer, callingSequence, false, parms);
  }
  static void writeCallingSequence(
      final PrintWriter writer,
	  final JBCallingSequence callingSequence,
      final boolean html, 
      final ClassParmsN parms) {
	// A null sequence prints nothing, not even the separator line.
	if (callingSequence == null) return;
    Util.sepDashLine(writer, html);
    writer.print(JtestGUIRB.getString("JBTestCase.Forinput"));
    HtmlStrings.printHtmlBr(writer, html);
	if (callingSequence == null) {
	  Util.NYI();
	  return;
	}
	final Vector handles = callingSequence.getElements();
	if (handles == null) {
	  Util.NYI();
	  return;
	}
	final int size = handles.size();
	// Each element is rendered by its type: a u_String becomes an indented, escaped line, stub
	// invocations and user events write themselves, and any other type goes to Util.NYI.
	for (int i = 0; i < size; i++) {
	  Object handle = handles.elementAt(i);
	  if (handle instanceof u_String) {
		final String instruction = ((u_String)handle).getValue();
		writer.print(HtmlStrings.StringToHtml("    ", html) + HtmlStrings.StringToHtml(instruction, html));
		HtmlStrings.printHtmlBr(writer, html);
	  } else if (handle instanceof JBStubInvocation) {
		JBStubInvocation invocation = (JBStubInvocation)handle;
		invocation.writeReport(writer, html, parms);
	  } else if (handle instanceof JBUserEvent) {
		JBUserEvent event = (JBUserEvent)handle;
		event.writeReport(writer, html);
	  } else Util.NYI();
	}
  }

	/**
	 * Version 2 is written; readExternal receives the stored version and reads _callingSequence
	 * only above 1, so version-1 data leaves it null.
	 */
	protected int objectVersion() { return 2; }
	
	/** Removes spaces and tabs that directly precede a newline. */
	static String removeBlanksBeforeNewlines(String s)
	{
		if (s == null) return null;
		// Kept characters are copied right-shifted by destIndex, the number skipped so far; the
		// flag is set by a newline and cleared by any non-blank. Example "a \nb": 'b' and '\n'
		// stay, ' ' is skipped (destIndex 1), and 'a' moves to index 1, giving "a\nb". Trailing
		// blanks with no newline after them are kept.
		final char[] source = s.toCharArray();
		int destIndex = 0;
		final int length = s.length();
		boolean removingBlanks = false;
		// Walk backwards, shifting kept characters towards the end of the array.
		for (int sourceIndex = length - 1; sourceIndex >= 0; --sourceIndex)
		{
			final char c = s.charAt(sourceIndex);
			if (c == '\n') {
				removingBlanks = true;
			} else {
				if (! removingBlanks || !(c == ' ' || c == '\t')) removingBlanks = false;
				else {
					++destIndex;
					continue;
				}
			}
			source[sourceIndex + destIndex] = c;
		}	
		return new String(source, destIndex, (length - destIndex));
	}

	
  protected void readExternal(final u_ObjectInput o, final int objectVersion) {
	// The text is cleaned on read, so writeExternal writes the cleaned form back.
	_callingSequenceText = removeBlanksBeforeNewlines(o.readCharp());
    _outcomes = (JBOutcomes)o.readObject();
    _methodName = o.readCharp();
    _methodKey = o.readCharp();
    _userDefined = o.readBool();
    _className = o.readCharp();
	if (objectVersion > 1) {
		_callingSequence = (JBCallingSequence)o.readObject();
	}
  }

  /**
   * The write order must match readExternal; _callingSequence comes last, matching the version-2
   * read.
   */
  protected void writeExternal(final u_ObjectOutput o) {
    o.writeCharp(_callingSequenceText);
    o.writeObject(_outcomes);
    o.writeCharp(_methodName);
    o.writeCharp(_methodKey);
    o.writeBool(_userDefined);
    o.writeCharp(_className);
	o.writeObject(_callingSequence);
  }

}
