/*
 * Holds the outcome of one iteration: its exception, exit status, status, items, cumulative
 * coverage, parent and error message. Getters expose only the exit status, coverage and message.
 * readExternal and writeExternal move the fields in one fixed order, and _names takes no part in
 * either.
 */
package COM.ellelia.util;

import COM.ellelia.util.cobj.u_Object;
import COM.ellelia.util.cobj.u_ObjectInput;
import COM.ellelia.util.cobj.u_ObjectOutput;

import java.util.Vector;

public class JBIteration extends u_Object
{
	private JBException _exception;
	private int _exitStatus;
	private int _status;  
	private Vector _items;
	private JBCoverageInfo _cumulativeCoverage;
	private JB _parent;
	private String _errorMessage;
	private String[] _names;

	public int getExitStatus()
	{
		return _exitStatus;
	}

	public JBCoverageInfo getCumulativeCoverage()
	{
		return _cumulativeCoverage;
	}

	public String getErrorMessage()
	{
		return _errorMessage;
	}

	/**
	 * The read order must match writeExternal field for field. _items was written with writeObject
	 * but comes back through readVector.
	 */
	protected void readExternal(u_ObjectInput in)
	{
		_exception = (JBException)in.readObject();
		_exitStatus = in.readInt();
		_status = in.readInt();
		_items = in.readVector();
		_cumulativeCoverage = (JBCoverageInfo) in.readObject();
		_parent = (JB)in.readObject();
		_errorMessage = in.readCharp();
	}

	protected void writeExternal(u_ObjectOutput out)
	{
		out.writeObject(_exception);
		out.writeInt(_exitStatus);
		out.writeInt(_status);
		out.writeObject(_items);
		out.writeObject(_cumulativeCoverage);
		out.writeObject(_parent);
		out.writeCharp(_errorMessage);
	}
}
