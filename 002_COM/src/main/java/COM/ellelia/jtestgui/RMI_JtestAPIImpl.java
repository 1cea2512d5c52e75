/*
 * RMI server entry point that wraps one JtestAPI and exports it under a name given on the command
 * line. main registers a shutdown hook that unbinds that name at exit, then binds the object with
 * Naming.bind. Remote calls are forwarded to the JtestAPI; each incoming IDE reference is wrapped
 * in a RemoteIDE, and each testing window is wrapped in its own exported RMI object, so callers
 * get remote stubs rather than local windows.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.in.RMI_IDE;
import COM.ellelia.in.RemoteIDE;
import COM.ellelia.util.Verbose;

import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class RMI_JtestAPIImpl extends UnicastRemoteObject implements RMI_JtestAPI {
    /**
     * Set by the first setIDE call and never cleared; it picks between setIDE and initWithIDE.
     */
    private boolean _ideSet = false; 
    private JtestAPI _api; 
    private static String _bindName;
    
    public RMI_JtestAPIImpl() throws RemoteException {
	verbose("<init>");
	_api = new JtestAPI();
    }

    /**
     * Synchronized so two concurrent calls cannot both see _ideSet as false; only the first call
     * goes through setIDE, and each later one goes through initWithIDE.
     */
    public synchronized void setIDE(RMI_IDE ide) {
	verbose("setIDE: " + ide);
	
	if (!_ideSet) {
	    _ideSet = true;
	    _api.setIDE( new RemoteIDE(ide) );
	    
	} else {
	    _api.initWithIDE( new RemoteIDE(ide) );
	}
    }
    public RMI_ClassTestingUI getClassTestingUI() {
	verbose("getClassTestingUI: ");
	ClassTestingUI impl = _api.getClassTestingUI();
	// Exporting the wrapper can fail; then the stack trace is printed and the client receives null
	// instead of a handle.
	try {
	    return new RMI_ClassTestingUIImpl(impl);
	} catch(RemoteException e) {e.printStackTrace(); return null;}
    }
    
    public RMI_ProjectTestingUI getProjectTestingUI() {
	verbose("getProjectTestingUI: ");
	ProjectTestingUI impl = _api.getProjectTestingUI();
	// Same null-on-failure rule as getClassTestingUI.
	try {
	    return new RMI_ProjectTestingUIImpl(impl);
	} catch(RemoteException e) {e.printStackTrace(); return null;}
	
    }
    
    public void classStartButtonPushed(String className, String methodName, String methodSignature) {
	_api.classStartButtonPushed(className, methodName, methodSignature);
    }
    public void projectStartButtonPushed(String search) {
	_api.projectStartButtonPushed(search);
    }
    public boolean confirm(String msg) {
	return _api.confirm(msg);
    }
    public void msg(String msg) {
	_api.msg(msg);
    }
    
    public static void main(String args[]) throws Exception {
	int num_args = args.length;
	verbose("num_args = "+num_args);
	for(int i = 0; i < num_args; i++) {
	    verbose("args "+i+" is "+args[i]);
	}
	
	// args[0] is required; with no arguments this throws ArrayIndexOutOfBoundsException before
	// anything is bound.
	_bindName = args[0];
	// The hook is registered before binding, so it can run when the name was never bound; the
	// NotBoundException case in the hook covers that.
	Runtime.getRuntime().addShutdownHook(
	    new ShutdownHookThread()
	);
	RMI_JtestAPIImpl api = new RMI_JtestAPIImpl();
	verbose("binding: " + _bindName);
	// Naming.bind throws AlreadyBoundException if the name is already taken, and main passes it on
	// to its caller.
	Naming.bind(_bindName, api );
	verbose("done");
    }

    private static class ShutdownHookThread extends Thread {
	ShutdownHookThread() {
	    super("RMI_JtestAPIImpl");
	}
	public void run() {
	    verboseFrom("unbinding: " + _bindName);
	    try {
		// Runs during JVM shutdown; exceptions other than NotBoundException are only printed.
		Naming.unbind(_bindName);
	    }
	    catch (NotBoundException e) {} //Already unbound.
	    catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    private static void verbose(String msg) {
	Verbose.println("RMI_JtestAPIImpl", msg);
    }

    private static boolean verboseActive() {
	return Verbose.active("RMI_JtestAPIImpl");
    }

    static void verboseFrom(String msg) {
	verbose(msg);
    }

}
