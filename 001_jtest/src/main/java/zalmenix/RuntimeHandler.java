package zalmenix;

import COM.ellelia.util.UMisc;

import java.util.Hashtable;

/**
 * Abstract class that defines how contract violations will be handled.
 * Concrete subclasses implement actions when a contract
 * violation is detected.
 * <P>
 * For custom actions to take place during a violation, extend the base
 * {@code RuntimeHandler} class with a custom class and set the
 * {@code zalmenix.runtime.handler} system property to the full name of
 * your class (such as {@code my.RuntimeHandler}).
 * Next, in your custom class, override some or all of the hook methods.
 *
 * @see JtestRuntimeHandler
 * @see LogRuntimeHandler
 */
public abstract class RuntimeHandler {

  /**
   * A collection of all the runtime handlers that have been loaded.
   * This hashtable is keyed by the requested runtime handler name.
   */
  private static Hashtable _runtimeHandlers = new Hashtable();

  /**
   * The class ID to assign to the next newly loaded instrumented class.
   */
  private volatile int _cid;

  //---------------------------------------------------------------------------

  /**
   * Returns a <code>RuntimeHandler</code> instance, creating and starting
   * it on first request.
   * @param name The class name of the runtime handler.
   * @return The <code>RuntimeHandler</code> instance.
   */
  public static final synchronized RuntimeHandler getRuntimeHandler(String name) {
    // Handlers are cached under the requested name, not the resolved class name, so two names that
    // the system property redirects to one class still get two instances.
    RuntimeHandler handler = (RuntimeHandler)_runtimeHandlers.get(name);
    if (handler==null) {
      // getRuntimeHandler0 never returns null, so startAction can be called without a check.
      handler = getRuntimeHandler0(name);
      // startAction runs while the class lock is held and before caching; if it throws, nothing is
      // stored and the next request creates a new handler.
      handler.startAction();
      _runtimeHandlers.put(name, handler);
    }

    return handler;
  } // getRuntimeHandler

  //---------------------------------------------------------------------------

  /**
   * Creates a <code>RuntimeHandler</code> from a class name.
   * The <code>zalmenix.runtime.handler</code> system property, if set,
   * overrides the given name.
   * If the handler cannot be created, an
   * <code>ExceptionRuntimeHandler</code> is returned.
   * @param name The class name of the runtime handler.
   */
  private static RuntimeHandler getRuntimeHandler0(String name) {
    // When this property is set, it replaces every requested name.
    String runtimeHandlerName = System.getProperty("zalmenix.runtime.handler");
    if (runtimeHandlerName!=null) {
      name = runtimeHandlerName;
    }

    // Any Throwable falls back to a default handler, so a missing class, a class that is not a
    // RuntimeHandler, or one without a usable no-arg constructor never stops the caller.
    try {
      Class clazz = Class.forName(name);
      RuntimeHandler handler = (RuntimeHandler)clazz.newInstance();
      return handler;
    }
    catch (Throwable e) {
      System.err.println("Zalmenix: cannot create RuntimeHandler: "+name);
      e.printStackTrace();
      return new ExceptionRuntimeHandler();
    }
  } // getRuntimeHandler0

  //---------------------------------------------------------------------------

  /**
   * Contract violation routine.
   * All subclasses must implement this method, providing the custom
   * contract violation behavior.
   * @param exception The thrown exception.
   */
  public abstract void contractViolation(RuntimeException exception);

  //---------------------------------------------------------------------------

  /**
   * Notifies the handler that a documented exception has been thrown.
   * Subclasses may implement this method, providing the custom exception
   * behavior.
   * @param exception The documented exception.
   */
  public void documentedExceptionThrown(Throwable exception) {}

  //---------------------------------------------------------------------------

  /**
   * Informs the handler that an instrumented class has been loaded.
   * Subclasses may override this method, providing the custom class
   * loading behavior.
   * @param classname The name of the loaded instrumented class.
   */
  protected void instrumentedClassLoaded(String classname) {}

  //---------------------------------------------------------------------------

  /**
   * Called once, right after the handler has been created.
   * Subclasses may implement this method, providing the custom
   * start behavior.
   */
  protected void startAction() {}

  //---------------------------------------------------------------------------

  /**
   * Called from a shutdown hook when the runtime environment shuts down.
   * Subclasses may implement this method, providing the custom application
   * shutdown behavior.
   */
  protected void shutdownAction() {}

  //---------------------------------------------------------------------------

  /**
   * Obtains information about the result of executing instrumented method calls.
   * @return Runtime statistics for use during the program's execution.
   * @see RuntimeStatistics
   */
  public final RuntimeStatistics getRuntimeStatistics() {
    return _statistics;
  } // getRuntimeStatistics

  //---------------------------------------------------------------------------

  /**
   * Keeps track of the number of executed {@code @concurrency} clauses.
   */
  public final void concurrencyEnter() {
    ++_statistics._numConcurrencyExecuted;
  } // concurrencyEnter

  //---------------------------------------------------------------------------

  /**
   * Keeps track of the number of executed {@code @pre} clauses.
   */
  public final void preEnter() {
    ++_statistics._numPreExecuted;
  } // preEnter

  //---------------------------------------------------------------------------

  /**
   * Keeps track of the number of executed {@code @post} clauses.
   */
  public final void postEnter() {
    ++_statistics._numPostExecuted;
  } // postEnter

  //---------------------------------------------------------------------------

  /**
   * Keeps track of the number of executed {@code @invariant} clauses.
   */
  public final void invariantEnter() {
    ++_statistics._numInvariantExecuted;
  } // invariantEnter

  //---------------------------------------------------------------------------

  /**
   * Keeps track of the number of executed {@code @assert} clauses.
   */
  public final void assertEnter() {
    ++_statistics._numAssertExecuted;
  } // assertEnter

  //---------------------------------------------------------------------------

  /**
   * Keeps track of the number of executed {@code @verbose} clauses.
   */
  public final void verboseEnter() {
    ++_statistics._numVerboseExecuted;
  } // verboseEnter

  //---------------------------------------------------------------------------

  /**
   * Returns the class ID for an instrumented class name.
   * A class seen for the first time gets the next free ID,
   * and the handler is informed that it has been loaded.
   * @param classname The name of the instrumented class whose CID to return.
   * @return The instrumented class's CID.
   */
  public final int getCID(String classname) {
    int cid;
    // Lookup and assignment share one lock, so two threads loading the same class never get
    // different IDs.
    synchronized (this) {
      Object CID = _classesLoaded.get(classname);
      if (CID!=null) {
        return ((Integer)CID).intValue();
      }

      // IDs start at 0 and rise by one per new name within this handler. The first class gets 0,
      // the second gets 1, and asking again for the first still returns 0.
      cid = _cid++;
      _classesLoaded.put(classname, new Integer(cid));
      ++_statistics._numInstClassesInitialized;
    }
    // The hook runs outside the lock, once per new class name, so a slow or re-entrant override
    // does not block other getCID callers.
    instrumentedClassLoaded(classname);
    return cid;
  } // getCID

  //---------------------------------------------------------------------------

  /**
   * Protected constructor.
   * This method is called indirectly by {@code super()}
   * from a concrete subclass.
   */
  protected RuntimeHandler() {
    // The hook is registered only when UMisc.hasShutdownHook() allows it. Every handler instance
    // adds its own hook.
    if (UMisc.hasShutdownHook()) {
      try {
        Runtime.getRuntime().addShutdownHook(new ShutdownAction(this));
      }
      catch (NoSuchMethodError e) {
        // The error is printed and construction still completes, so the handler works without
        // shutdownAction ever being called.
        e.printStackTrace();
      }
    }
  } // RuntimeHandler constructor

  //---------------------------------------------------------------------------

  /**
   * Hash table of classes that have been loaded thus far.
   */
  private Hashtable _classesLoaded = new Hashtable(); //classname -> Integer

  /**
   * Statistics for displaying the number of contract items executed.
   */
  private RuntimeStatistics _statistics = new RuntimeStatistics();

  //---------------------------------------------------------------------------

  /**
   * Shutdown action that calls <code>RuntimeHandler.shutdownAction</code>.
   */
  private static class ShutdownAction extends Thread {
    private ShutdownAction(RuntimeHandler owner) {
      this.owner = owner;
    }

    public void run() {
      // Runs on the shutdown hook thread while the JVM is exiting.
      owner.shutdownAction();
    }

    private final RuntimeHandler owner;
  } // class ShutdownAction

  //---------------------------------------------------------------------------

  public static final boolean rcEnter() {
    // This is a per-thread re-entry guard. Any non-null value means the thread is already inside,
    // so only the outermost entry gets true, and only that caller should call rcExit.
    if (_rc.get()!=null) {
      return false;
    }
    else {
      _rc.set("");
      return true;
    }
  } // rcEnter

  //---------------------------------------------------------------------------

  public static final void rcExit() {
    _rc.set(null);
  } // rcExit

  //---------------------------------------------------------------------------

  private static ThreadLocal _rc = new ThreadLocal();

  //---------------------------------------------------------------------------
  public static Object getRC() {
    return _rc.get();
  }                                                                       // getRC

  //---------------------------------------------------------------------------
  public static void setRC(Object value) {
    // Any non-null value makes rcEnter return false on this thread. A null value has the same
    // effect as rcExit.
    _rc.set(value);
  }                                                                       // setRC

  //---------------------------------------------------------------------------
  public static void resetRC() {
    // This is the same as rcExit and clears the marker for the current thread only.
    rcExit();
  }                                                                     // resetRC

} // class RuntimeHandler
