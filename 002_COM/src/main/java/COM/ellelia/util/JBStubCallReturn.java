/*
 * Persists a single int as a stub call's return value, read and written as one int; the
 * no-argument constructor leaves it 0 until readExternal sets it.
 */
package COM.ellelia.util;

import COM.ellelia.util.cobj.u_Object;
import COM.ellelia.util.cobj.u_ObjectInput;
import COM.ellelia.util.cobj.u_ObjectOutput;

public class JBStubCallReturn extends u_Object {
    private int _value;

    public JBStubCallReturn(final int value) { 
        _value = value; 
    }
    public JBStubCallReturn() {  }

    protected int objectVersion() { 
        return 0; 
    }
    protected void readExternal(final u_ObjectInput i, final int objectVersion) {
        _value = i.readInt();
    }
    protected void writeExternal(final u_ObjectOutput o) {
        o.writeInt(_value);
    }
}
