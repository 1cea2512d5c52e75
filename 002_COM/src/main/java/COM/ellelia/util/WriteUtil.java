package COM.ellelia.util;

import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public class WriteUtil
{

  public static void write(String s)
  {
    if (_output == null) {
      // nothing to do
    } else {
      try {
        _output.write(s);
      } catch (Exception e) {

      }
    }
  }

  ////////////////////////////////////////////////////////////
  // PRIVATE
  ////////////////////////////////////////////////////////////

  // we use this iOut to redirect our output to a "console".
  private static iOut _output = null;

  public static void connectToOutput()
  {
    if (_output != null) return; // already connected
    try {
      Registry reg = LocateRegistry.getRegistry(iOut.PORT);
      _output = (iOut) reg.lookup("OutImpl");
    } catch (Exception e) {
      _output = null; // no i/o
    }
  }

  /**
     Find the first useable port greater than or equal to port
  */
  public static int findPort(int port)
  {
    for (int i = 0; i < 1000; i++) {
      if (isPortFree(port)) {
        write("Using port: " + port);
        return(port);
      }
      port++;
    }
    return(-1);
  }

  private static boolean isPortFree(int port)
  {
    try {
      ServerSocket sock = new ServerSocket(port);
      sock.close();
      return(true); // nothing threw an exception
    }
    catch (Exception e) {
      return(false);
    }
  }
}
