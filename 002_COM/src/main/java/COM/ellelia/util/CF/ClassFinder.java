/*
 * Walks a search root depth-first and hands back, one at a time, the class files that pass its
 * acceptance rules, showing each visited path in its status label. It keeps a stack of
 * SearchItems: setRoot seeds the stack, then hasMoreClasses pops, descends and tests entries until
 * one passes validClassFile, and next returns that stored result. Acceptance checks, in order, the
 * JSP flag, the name prefix, isCandidate (hidden, public-only, SkipCriteria, regex filter) and
 * then the applet/application/class mode flags. Callers use setRoot, starts, then a
 * hasMoreClasses/next loop, while suspend, resume and stop use the object's monitor to pause or
 * end that loop.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.JLog;
import COM.ellelia.util.Regexp;
import COM.ellelia.util.StatusLabel;
import COM.ellelia.util.UZip;
import COM.ellelia.util.Util;

import java.awt.Frame;
import java.io.File;
import java.util.Stack;

public class ClassFinder extends StatusLabel {
  /**
   * Uses the findAll setting as acceptAll, so setFindAll(true) bypasses every check in
   * isCandidate.
   */
  private boolean validClassFile (ClassFile class_file) {
    return validClassFile (class_file, findAll);
  }
  /**
   * If acceptAll is set, the hidden, public-only, skip and filter checks are bypassed.
   */
  public boolean validClassFile (ClassFile class_file, boolean acceptAll) {
    
    // JSP files are decided only by findJsp, before any name, skip or mode check.
    if (class_file instanceof JspFile) {
    	return findJsp;
    }
    
    String className = class_file.getClassName ();

    // Filter out com.ellelia's own classes
    if (!Util.ATSC()) {
      // The prefix test is case-sensitive, so only names starting with exactly "COM.ellelia." are
      // rejected.
      if (className.startsWith ("COM.ellelia.")) { 
        return false;
      }
    }

    if (!isCandidate (class_file, acceptAll)) {
      return false;
    }
    
    // The path is shown only after the candidate checks pass, so skipped classes do not update the
    // label.
    showPath (class_file.getFullPath ());
    String classpath_dir = class_file.getCp ();

    // For a classpath entry without a zip suffix, the working directory is changed to that entry,
    // and the class is rejected if that fails.
    if (!UZip.pathHasZipSuffix (classpath_dir)) {
      boolean canDoCWD = Util.setCWD (classpath_dir);
      if (!canDoCWD) {
        Util.NYI ("CANNOT CWD: " + classpath_dir);
        return false;
      }
    }
    

    // The first enabled kind that matches wins: applet before application, so a class that is both
    // gets mode "applet".
    try {
    	if (findApplets && class_file.isApplet ()){
    		class_file.setMode ("applet");
    		return true;
    	}
      if (findApplications && class_file.isApplication ()){
        class_file.setMode ("application");
        return true;
      }
    }
    catch (RuntimeException e) {
      Util.NYI (e.toString ());
      return false;
    }
    // Reached only when no applet or application match was taken, so any remaining class is
    // accepted as a plain class.
    if (findClassFiles) {
      class_file.setMode ("class");
      return true;
    }
    return false;
  }

  /**
   * Decides which classes, jars and directories the finder skips.
   */
  public static abstract class SkipCriteria {
    public SkipCriteria (JLog log) {this.log = log;}
    
    // IMPLEMENTATION

    protected void reset () {}

    /**
     * Returns true only when shouldSkip0 gives a non-null reason; a Throwable from a subclass is
     * printed and the file is kept. The log line uses finder.relativePath, which needs the finder
     * set by setSkipCriteria.
     */
    private boolean skipFile (ClassFile cf) {
      String why = null;
      try {
        why = shouldSkip0 (cf);
        if (why == null) {
          return false;
        }
      }
      catch (Throwable e) {
        e.printStackTrace ();
        return false;
      }
      // Below only happens when we'll return true.
      if (log != null) {
        log.sep ();
        log.log ("Skipping (" + why + "): " + cf.getClassName ());
        log.push ();
        log.log ("path: " + finder.relativePath (cf.getFullPath ()));
        log.pop ();
      }
      return true;
    } // skipFile

    /**
     * Same as skipFile but for jar or directory paths, using the String overload of shouldSkip0.
     */
    private boolean skipName (String jarOrDir) {
      String why = null;
      try {
        why = shouldSkip0 (jarOrDir);
        if (why == null) {
          return false;
        }
      }
      catch (Throwable e) {
        e.printStackTrace ();
        return false;
      }
      // Below only happens when we'll return true.
      if (log != null) {
        log.sep ();
        log.log ("Skipping (" + why + "): " + jarOrDir);
        log.pop ();
      }
      return true;
    } // skipName

    /**
     * Return a String telling why we are skipping this file, or
     * return null if we don't want to skip it.
     */
    protected abstract String shouldSkip0 (ClassFile cf);

    /**
     * Jar or directory.
     */
    protected String shouldSkip0 (String path) {
      // Default implementation allow all jars and dirs
      return null;
    }

    /**
     * Called by ClassFinder.setSkipCriteria so that logged paths can be shown relative to the
     * finder's root.
     */
    void setClassFinder (ClassFinder finder) {this.finder = finder;}

    private ClassFinder finder;
    private JLog log;
  } // SkipCriteria

  public ClassFinder ()                       {this (null);}
  /**
   * clear sets the label to a single space rather than an empty string.
   */
  public ClassFinder (Frame frame) {
    clear ();
    this.frame = frame;
  } // ClassFinder

  public static void resetContinuesGiven () {
    SearchItem.resetContinuesGiven ();
  }

  /**
   * The criteria is reset and linked back to this finder, and starts resets it again before each
   * search.
   */
  public void setSkipCriteria (SkipCriteria skipCriteria) {
    this.skipCriteria = skipCriteria;
    skipCriteria.reset ();
    skipCriteria.setClassFinder (this);
  }
  
  public boolean getFindAll () {return this.findAll;}
  public void setFindAll (boolean findAllAlsoPrivate) {
    findAll = findAllAlsoPrivate;
  }

  /**
   * Shortcut with publicOnly and findJsp off and recursion on.
   */
  void setMode (
    boolean findApplets, boolean findApplications, boolean findClassFiles,
    boolean findServices
    )
  {
    setMode (findApplets, findApplications, findClassFiles, findServices, false, false, true);
  }

  public void setMode (
    boolean findApplets, boolean findApplications, boolean findClassFiles,
    boolean findServices, boolean publicOnly, boolean findJsp, boolean recurse
    )
  {
    this.findApplets = findApplets;
    this.findApplications = findApplications;
    this.findClassFiles = findClassFiles;
    // The findServices flag is stored as nyi, and passing true calls Util.NYI.
    this.nyi = findServices;
    this.publicOnly = publicOnly;
    this.findJsp = findJsp;
    this.recurse = recurse;
    if (nyi) {
      Util.NYI ();
    }
  } // setMode

  public void setFilterIn (String filterIn) {
  	this._filterIn = filterIn;
  }
  
  public String setRoot (String root) {
    return setRoot (root, null);
  }

  /**
   * Returns null if it could set the root ok.  Otherwise it returns
   * an error message.
   */
  public synchronized String setRoot (String root, JLog log) { 
	// A new stack replaces any earlier search. If the SearchItem constructor throws, the stack
	// stays empty, so hasMoreClasses returns false at once. In every case the finder is resumed
	// and un-stopped, and the error text is both returned and shown in a dialog.
	_root = root;
    String ret = null;
    try {
      searchStack = new Stack ();
      searchStack.push (new SearchItem (_root, frame));
    }
    catch (InvalidSearchItemException ex) {
      ret = "Invalid 'Search In': \"" + root + "\"";
      String msg = ex.getMessage ();
      if (msg != null) {
        ret += ":\n    " + msg;
      }
      if (log != null) {
        log.log ("ERROR: " + ret);
      }
      new ErrorMsgDialog (frame, ret);
    }
    catch (RuntimeException ex) {
      ret = "Invalid 'Search In': \"" + root + "\"";
      String msg = ex.getMessage ();
      if (msg != null) {
        ret += ":\n    " + msg;
      }
      if (log != null) {
        log.log ("ERROR: " + ret);
      }
      new ErrorMsgDialog (frame, ret);
    }
    resume ();
    _stopped = false;
    return ret;
  } // setRoot

  public void clear () {
    setText (" ");
  }

  /**
   * Throws IllegalArgumentException before setRoot. A cancellation is rethrown, while any other
   * Exception or NoClassDefFoundError is printed and treated as the end of the search.
   */
  public boolean hasMoreClasses () throws ClassFinderCancelledException {
    if (searchStack == null) {
      throw new IllegalArgumentException ("setRoot not called yet");
    }
    if (_stopped) {
      return false; // Has been stopped.
    }

    try {
      nextFile = nextElement0 ();
    }
    catch (ClassFinderCancelledException e) {
      throw e;
    }
    catch (Exception e) {
      e.printStackTrace ();
      nextFile = null;
    } catch (NoClassDefFoundError e) {
      e.printStackTrace ();
      nextFile = null;
    }
    
    
    return nextFile != null;
  } // hasMoreClasses;

  /**
   * Returns the file found by the latest hasMoreClasses, so calling it twice gives the same file,
   * and calling it before hasMoreClasses gives null.
   */
  public ClassFile next () {
    return nextFile;
  }
  
  /**
   * Depth-first: the top item is peeked and popped once exhausted. A ClassFile is returned if it
   * passes validClassFile. A SearchItem is pushed only when recurse is on and SkipCriteria does
   * not skip its path, and with recurse off, subitems are dropped. Any other element is ignored.
   */
  private ClassFile nextElement0 () throws ClassFinderCancelledException {
    int count = 0;
    while (! searchStack.empty () && !_stopped) {
      waitIfPaused ();
      // count is tested before it is incremented, so it passes at 0 through 10 and trips at 11,
      // giving one 10 ms sleep every 12 iterations.
      if (count++ > 10) {
        count = 0;
        Util.sleep (10);
      }
      SearchItem searchItem = (SearchItem) searchStack.peek ();
      if (! searchItem.hasMoreElements ()) {
        searchStack.pop ();
        continue;
      }
      Object o = searchItem.nextElement ();
      if (o instanceof ClassFile) {
        ClassFile cf = (ClassFile) o;
        if (validClassFile (cf)) {
          return cf;
        }
        continue;
      }

      if (recurse && o instanceof SearchItem) {
        String path = ((SearchItem) o).getPath ();
        showPath (path);
        if (skipCriteria != null) {
          if (skipCriteria.skipName (path)) {
            continue;
          }
        }
        searchStack.push (o);
        continue;
      }
    
    }
    // Reached when the stack is empty or stop was called, and marks the search as no longer
    // running.
    running = false;
    return null;
  } // nextElement0

  public void suspend ()                      {setPaused (true);}

  public void resume ()                       {setPaused (false);}

  /**
   * notifyAll wakes a caller blocked in waitIfPaused, whose loop then exits because _stopped is
   * true.
   */
  public synchronized void stop ()            {_stopped = true; running = false; this.notifyAll ();}

  /**
   * Call this just before first hasMoreClasses.
   */
  public void starts () {
    // Resetting here lets criteria that keep state start fresh for each search.
    if (skipCriteria != null) {
      skipCriteria.reset ();
    }
    running = true;
  }

  private synchronized void setPaused (boolean newPaused) {
    paused = newPaused;
    if (! paused) {
      this.notifyAll ();
    }
  }

  private synchronized void waitIfPaused () {
  	
    // An interrupt is only logged, and waiting goes on until resume or stop.
    while (paused && !_stopped) {
      try {
        this.wait ();
      }
      catch (InterruptedException ex) {
        verbose ("waitIfPaused (): InterruptedException");
      }
    }
  }

  boolean isPaused ()                         {return paused;}

  boolean isRunning ()                        {return running;}

  /**
   * Finds the root anywhere in abs, not only at the start, and ignores case on Windows. For
   * example, root "C:\a" and abs "c:\A\b\X.class" on Windows give "...\b\X.class". A path not
   * containing the root is returned unchanged.
   */
  public String relativePath (String abs) {
    if (abs == null)            {return null;}
    if (_root == null)          {return abs;}
    int root_start;
    if (Util.archIsWindows ()) {
      root_start = abs.toLowerCase ().indexOf (_root.toLowerCase ());
    }
    else {
      root_start = abs.indexOf (_root);
    }
    if (root_start == -1)       {return abs;} 
    else                        {return "..." + abs.substring (root_start+_root.length ());}
  }
  // Implementation

  private void showPath (String path) {
    // Paths ending in ".rst" leave the label unchanged.
    if (path.endsWith (".rst")) {
      return;
    }
	String prefix; 
	if (statusPrefix != null)	{prefix = statusPrefix;}
	else 						{prefix = "";} 
    this.setText (prefix + relativePath (path));
  }

  private void scanPath (String path) {
    // Zip-suffixed paths are handed to ClasspathEntry.make, and a RuntimeException is reported as
    // an invalid zip.
    if (UZip.pathHasZipSuffix (path)) {
      try {
        ClasspathEntry.make (path);
      }
      catch (RuntimeException e) {
        System.out.println ("INVALID ZIP: " + path);
      }
    }
    else if (new File (path).isDirectory ()) {
      // list returns null for an unreadable directory, which ends the scan of that branch.
      String [] children = new File (path).list ();
      if (children == null) {
        return;
      }
      if (! path.endsWith (File.separator)) {
        path += File.separator;
      }
      for (int i=0; i<children.length; i++) {
        scanPath (path + children [i]);
      }
      return;
    }
  }

  private boolean matchesFilter (String className) {
  	// A null or empty filter accepts every name, and otherwise the name must match the regular
  	// expression.
  	if (_filterIn == null || _filterIn.equals("")){
  		return true;
  	}else{
  		return Regexp.matches(_filterIn, className);
  	}
  }
  
  private boolean isCandidate (ClassFile classFile, boolean acceptAll) {
    if (acceptAll) {
      return true;
    }

    // The checks run in this order, so a class rejected by SkipCriteria is logged as skipped even
    // if the regex filter would also have rejected it.
    if (classFile.isHidden()) {
      return false;
    }

    if (publicOnly && ! classFile.isPublic ()) {
      return false;
    }
    
    //Skip if filtered out
    String className = classFile.getClassName();
    if (skipCriteria != null) {
      if (skipCriteria.skipFile (classFile)) {
        return false;
      }
    }
    if (! matchesFilter (className)) {
      return false;
    }
        
    return true;
  } // isCandidate

  private boolean findAll;
  private boolean findApplets;
  private boolean findApplications;
  private boolean findClassFiles;
  private boolean nyi;
  private boolean publicOnly;

  private boolean findJsp; 
  
  private Frame frame;
  private boolean paused;
  private boolean recurse;
  private boolean running;
  /**
   * volatile because hasMoreClasses and nextElement0 read it without holding the lock while stop
   * may set it from another thread.
   */
  private volatile boolean _stopped;
  /**
   * Stays null until setRoot, which is how hasMoreClasses detects a missing setRoot.
   */
  private Stack searchStack;
  private ClassFile nextFile;
  private SkipCriteria skipCriteria;
  private String _root;
  private String _filterIn;
  
  private String statusPrefix;

   //   for debugging.
   private static void verbose (String message) {Util.verbose ("ClassFinder", message);}

   /**
    * Runs one search over a fixed root with applets, applications and plain classes enabled, then
    * prints each name, the count and the elapsed whole seconds.
    */
   public static void main (String [] args) throws ClassFinderCancelledException {
     ClassFinder classFinder = new ClassFinder (new Frame ());
     classFinder.setMode (true, true, true, false);
     classFinder.setRoot ("C:\\users\\jdoe\\beta");
     int numFound = 0;
     long currentTimeMillis = System.currentTimeMillis ();
     classFinder.starts ();
     while (classFinder.hasMoreClasses ()) {
       ClassFile classFile = classFinder.next ();
       System.out.println ("FOUND: " + classFile.getClassName ());
       numFound++;
     }
     long elapsedSeconds = (System.currentTimeMillis () - currentTimeMillis) / 1000;
     System.out.println ("Num Found: " + numFound);
     System.out.println ("Elapsed: " + elapsedSeconds + " seconds");
  }
} // ClassFinder
