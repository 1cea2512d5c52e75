/*
 * Carries one recorded stub call: the method signature, its arguments as a single string, and the
 * stack trace at the call, persisted in that order. The signature is split at its parentheses to
 * get the method name and the part after the argument list.
 */
package COM.ellelia.util;

import COM.ellelia.util.cobj.u_Object;
import COM.ellelia.util.cobj.u_ObjectInput;
import COM.ellelia.util.cobj.u_ObjectOutput;

public class JBStubCallArgs extends u_Object {
  private String _methodSignature;
  private String _args;
  private JBStackTrace _stackTrace;

	public String getMethodSignature() { return _methodSignature; }

	public String getArgs() { return _args; }

	public JBStackTrace getJBStackTrace() { return _stackTrace; }

  public String getMethodName() {
      // Requires a '('. For "foo(I)V" the name is "foo"; with no '(' the call becomes substring(0,
      // -1), which throws.
      final int openParMethod = _methodSignature.indexOf('(');
      return _methodSignature.substring(0, openParMethod);
  }

  public String getReturnSignature() {
      // Takes everything after the last ')', so "foo(I)V" yields "V"; with no ')' the index is -1
      // and the whole signature comes back.
      final int closeParMethod = _methodSignature.lastIndexOf(')');
      return _methodSignature.substring( closeParMethod + 1, _methodSignature.length() );
  }

	public String toString() {
		return "JBStubCallArgs["+_methodSignature+","+_args+"]";
	}

	protected int objectVersion() { return 0; }

	protected void readExternal(final u_ObjectInput i, final int objectVersion) {
		_methodSignature = i.readCharp();
		_args = i.readCharp();
		_stackTrace = (JBStackTrace)i.readObject();
	}

	protected void writeExternal(final u_ObjectOutput o) {
		o.writeCharp(_methodSignature);
		o.writeCharp(_args);
		o.writeObject(_stackTrace);
	}

}
