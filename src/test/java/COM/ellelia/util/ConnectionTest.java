/*
 * A server Connection picks its own port. A client thread connects to it, sends an object with
 * sendObjectRR and then a Hashtable with sendObject, and closes. The server reads both back in the
 * same order, and after the client has closed, recvObject returns null.
 */
package COM.ellelia.util;

import java.util.Hashtable;

import COM.ellelia.util.cobj.u_Integer;
import junit.framework.TestCase;

public class ConnectionTest extends TestCase
{
	public void testCarriesObjectsBetweenTwoThreadsUntilClosed() throws Exception
	{
		Connection server = new Connection();
		final int port = server.getPort();
		Thread client = new Thread()
		{
			public void run()
			{
				Connection c = Connection.connectTo(port);
				c.sendObjectRR(new u_Integer(42));
				Hashtable h = new Hashtable();
				h.put("key", "value");
				c.sendObject(h);
				c.closeConnection();
			}
		};
		client.start();
		server.waitForConnected();
		assertEquals("u_Integer[42]", server.recvObjectRR().toString());
		assertEquals("value", ((Hashtable)server.recvObject()).get("key"));
		assertNull(server.recvObject());
		client.join();
		server.closeConnection();
	}
}
