/*
 * Round-trips data through u_ObjectOutput and u_ObjectInput files under target. write puts the
 * same trailer of strings and primitives after the object each time, so every test can check that
 * reads after the object stay aligned. The tests cover shared references, nulls, end of file,
 * missing and truncated files, and elements Java cannot serialize.
 */
package COM.ellelia.util.cobj;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Vector;

import junit.framework.TestCase;

public class u_ObjectStreamsTest extends TestCase
{
	private File dir;

	protected void setUp()
	{
		// The path is relative to the working folder.
		dir = new File("target", "u_ObjectStreamsTest");
	}

	private String write(String name, Object o)
	{
		String path = new File(dir, name).getPath();
		u_ObjectOutput out = new u_ObjectOutput(path);
		out.writeObject(o);
		// A null, an empty and a non-ASCII string are written, so the reader must tell null from
		// "" and decode characters beyond ASCII.
		out.writeCharp(null);
		out.writeCharp("");
		out.writeCharp("caf\u00e9 \u2603");
		out.writeInt(Integer.MIN_VALUE);
		out.writeLong(-2L);
		out.writeFloat(1.5f);
		// 255 written as a byte is expected back as 255, so readByte returns it unsigned.
		out.writeByte(255);
		out.writeBool(true);
		out.close();
		return path;
	}

	public void testAnObjectGraphAndItsFieldsComeBackAsWritten()
	{
		Hashtable table = new Hashtable();
		table.put("count", new u_Integer(-7));
		table.put("name", "serialized by Java");
		Vector v = new Vector();
		v.addElement(table);
		v.addElement(table);
		v.addElement(null);

		u_ObjectInput in = u_ObjectInput.make(write("jt0", v));
		Vector back = (Vector)in.readObject();
		assertEquals(3, back.size());
		// The table added twice comes back as one shared object, not two copies.
		assertSame(back.elementAt(0), back.elementAt(1));
		assertNull(back.elementAt(2));
		Hashtable t = (Hashtable)back.elementAt(0);
		assertEquals("u_Integer[-7]", t.get("count").toString());
		assertEquals("serialized by Java", t.get("name"));
		assertNull(in.readCharp());
		assertEquals("", in.readCharp());
		assertEquals("caf\u00e9 \u2603", in.readCharp());
		assertEquals(Integer.MIN_VALUE, in.readInt());
		assertEquals(-2L, in.readLong());
		assertEquals(1.5f, in.readFloat(), 0f);
		assertEquals(255, in.readByte());
		assertTrue(in.readBool());
		// Once the trailer has been read, readObjectEOFOK returns null at the end of the file
		// instead of failing, and eof then reports true.
		assertNull(in.readObjectEOFOK());
		assertTrue(in.eof());
		in.close();
	}

	public void testAMissingFileIsNoInputAndACutResultsFileIsDropped() throws Exception
	{
		assertNull(u_ObjectInput.make(new File(dir, "none/jt0").getPath(), true));

		Vector v = new Vector();
		v.addElement(new u_Integer(1));
		String path = write("cut.jt0", v);
		RandomAccessFile f = new RandomAccessFile(path, "rw");
		// Cutting the file to 20 bytes ends it inside the object. readObject then gives null, and
		// the file is deleted.
		f.setLength(20);
		f.close();
		assertNull(u_ObjectInput.make(path).readObject());
		assertFalse(new File(path).exists());
	}

	public void testAValueJavaCannotSerializeComesBackAsNullAndTheRestFollows()
	{
		Vector v = new Vector();
		v.addElement(new Object());
		v.addElement("after");
		u_ObjectInput in = u_ObjectInput.make(write("unserializable.jt0", v));
		Vector back = (Vector)in.readObject();
		// The plain Object cannot be serialized, so it reads back as null, while the next element
		// and the trailer still read in order.
		assertNull(back.elementAt(0));
		assertEquals("after", back.elementAt(1));
		assertNull(in.readCharp());
		in.close();
	}
}
