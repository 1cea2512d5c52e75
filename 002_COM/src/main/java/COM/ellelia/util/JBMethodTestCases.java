/*
 * Keeps the test cases of one method twice over: in a Hashtable keyed by each case's key, and in a
 * Vector that keeps their order. remove keeps both in step and passes the removal on to the parent
 * collection. Serialization is versioned as 1, and on reading, every table key is normalized.
 */
package COM.ellelia.util;

import COM.ellelia.util.cobj.u_Object;
import COM.ellelia.util.cobj.u_ObjectInput;
import COM.ellelia.util.cobj.u_ObjectOutput;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class JBMethodTestCases extends u_Object
{
	private Hashtable _table;
	private String _methodName;
	private String _signature;
	private Vector _array;
	private JBTestCases _parent;

	/**
	 * A null vector counts as zero elements, but elementAt would still fail on it.
	 */
	public int numElements()
	{
		return _array != null ? _array.size() : 0;
	}

	public JBTestCase elementAt(int i)
	{
		return (JBTestCase)_array.elementAt(i);
	}

	public String getMethodName()
	{
		return _methodName;
	}

	/**
	 * Util.assert__2 checks that tc was actually in the vector; the table entry is dropped by key
	 * first either way.
	 */
	public void remove(JBTestCase tc)
	{
		_table.remove(tc.getKey());

		// maintain the order by using a Vector.
		Util.assert__2(_array.remove(tc));

		if (_parent != null)
			_parent.remove(tc);
	}

	protected int objectVersion()
	{
		return 1;
	}

	/**
	 * Keys read from the stream are replaced by their normalized form. If two keys normalize to
	 * the same string, the entry enumerated later overwrites the earlier one.
	 */
	protected void readExternal(u_ObjectInput input, int version)
	{
		// _table is always Hashtable.
		_table = input.readHashtable();

		// re-key the entries with normalized keys
 		Hashtable newTable = new Hashtable();

		Enumeration e = _table.keys();
		while (e.hasMoreElements()) {
			String key = (String)e.nextElement();
			JBTestCase tc = (JBTestCase)_table.get(key);
			newTable.put(JBTestCase.normalizeKey(key), tc);
		}
		_table = newTable;

		_methodName = input.readCharp();
		_signature = input.readCharp();

		// _array is always Vector
		_array = input.readVector();
		_parent = (JBTestCases)input.readObject();
	}

	protected void writeExternal(u_ObjectOutput output)
	{
		output.writeObject(_table);
		output.writeCharp(_methodName);
		output.writeCharp(_signature);
		output.writeObject(_array);
		output.writeObject(_parent);
	}

}
