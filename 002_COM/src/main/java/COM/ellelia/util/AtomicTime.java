/*
 * Keeps a process-wide clock correction: loading the class starts a daemon thread that asks an RFC
 * 868 time server for the time over TCP and stores the difference from the local clock in _shift.
 * currentTimeMillis and currentDate add that shift to local time. Until a query succeeds the shift
 * stays zero, and failures are only logged.
 */
package COM.ellelia.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Date;

/**
* the following class implements a RFC 868 Time Client protocol.
*
* <pre>
*   Currently one public host is defined host="tock.usno.navy.mil" and port=37
* </pre>
*/

public class AtomicTime {

  private static final int    TIME_PORT = 37;
  private static final String TIME_HOST = "tock.usno.navy.mil";
  private static final long   SYNC_INTERVAL_MS = 10 * 60 * 1000;
  private static long         _shift = 0;

  // Start synch thread
  static
    { new SynchThread().start(); }

  public static synchronized long currentTimeMillis()
    { return System.currentTimeMillis() + _shift; }

  public static Date currentDate()
    { return new Date(currentTimeMillis()); }

  public static long atomicCurrentTimeMillis()
    throws Exception
    { return atomicCurrentTimeMillis(1000); }

  public static long atomicCurrentTimeMillis(int timeout)
    throws Exception
    {
      // RFC 868 counts seconds from 1900, so subtracting this converts to Unix-epoch seconds
      // before scaling to milliseconds.
      long timeOffset = 2208988800L; //seconds from 00:00 1/1/1900 to 00:00 1/1/1970, 0x83AA7E80;

      InputStream in = null;

      try {
        Socket socket = new Socket(TIME_HOST, TIME_PORT);

        // Bounds each read in milliseconds, so a stalled server throws instead of blocking.
        socket.setSoTimeout(timeout);

        in = socket.getInputStream();

        long time = 0;

        // Builds the big-endian 32-bit count; bytes 0x83 0xAA 0x7E 0x80 equal timeOffset and yield
        // 0 ms.
        for (int ii = 0; ii < 4; ++ii)
          time = (time << 8) | in.read();

        return ((time - timeOffset) * 1000);
      }
      finally {
        try { if (in != null) in.close(); }
          catch (IOException e) { System.err.println(e); }
      }
    }

  private static void synchronizeWithAtomicTime() {
    try {
      verbose("synchronizeWithAtomicTime: starting");

      // Server minus local, so a server 5000 ms ahead gives a shift of 5000.
      _shift = atomicCurrentTimeMillis(500) - System.currentTimeMillis();

      verbose("synchronizeWithAtomicTime: shift = " + _shift);

    } catch(Exception e) {
      verbose("synchronizeWithAtomicTime: exception = " + e);
    }
  }

  static class SynchThread extends Thread {
    /**
     * Daemon, so it never keeps the JVM alive.
     */
    SynchThread() { setDaemon(true); }

    public void run(){
		 synchronizeWithAtomicTime();
		 try{
			 Thread.sleep(SYNC_INTERVAL_MS);

		 }catch(InterruptedException e){
			 e.printStackTrace();
		 }
    }
  }

  private static void verbose (String msg) {
    Verbose.println("AtomicTime", msg);
  }

  public static void main(String[] args) throws Exception {
    while (true) {
      System.out.println(new Date(AtomicTime.currentTimeMillis()));

      Thread.sleep(1000);
    }
  }
}
