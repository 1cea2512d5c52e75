/*
 * A named Thread whose run method logs a start message, calls UNativeSocket.cleanupWinsock2 and
 * then logs completion.
 */
package COM.ellelia.util;

public class ShutdownHookThread extends Thread
{
    public ShutdownHookThread(String name)
    {
        super(name);
    }

    public void run()
    {
        verbose("Shutting down JTest ..........");

        UNativeSocket.cleanupWinsock2();

        verbose("Done shutting down JTest .....");
    }

    private static void verbose(String msg)
    {
        Util.verbose("ShutdownHookThread", msg);
    }
}
