package COM.ellelia.util;

import COM.ellelia.util.CF.CF;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Miscellaneous utility methods.
 */
public
class Util
  {
  public static final int NO_LINE_INFO = -2;

  /**   Short product name, in quotes. */
  public static final String JT = "\"Jtest\"";


  /**   <code>NULL</code> is used in a circumstance where it
  *     is required to have a non-null value in an object state
  *     representation, and the actual value for a state element is
  *     null (indicating uninitialized, not found, etc.). */
  public static final Object NULL           = new Object();

  /**   Default timeout stuff */
  public static final int DEFAULT_TIMEOUT = 60000;
  public static final String DEFAULT = "$DEFAULT";

  /**   Message shown in place of errors that are not shown in the
   *    DEMO version. */
  public static final String ERROR_NOT_SHOWN_IN_DEMO
    = "This error is not shown in the DEMO version";

  public static final String CANCEL_OPTION = "CANCEL_OPTION";

  public
  static
  void
  adjustToMinimumSize(Component c, int min_width, int min_height)
    {
    Dimension dim = c.size();

    dim.width = (dim.width < min_width) ? min_width : dim.width;

    dim.height = (dim.height < min_height) ? min_height : dim.height;

    c.setSize(dim.width, dim.height);
    }


  /**   Adjust the size of a window to be no larger than the maximum dimension
  * @param window window to adjust size of.
  * @param max_width maximum width for window.
  * @param max_height maximum height for window.
  */
  public
  static
  void
  adjustToMaximumSize(Component window, int max_width, int max_height)
    {
    Dimension size = window.getSize();

    size.width = (size.width > max_width) ? max_width : size.width;

    size.height = (size.height > max_height) ? max_height : size.height;

    window.setSize(size.width, size.height);
    }


  /**   Adjust the location of a window so that it fits inside the
  *     screen.  <code>dim</code> is the size of the window.
  *     <code>pt</code> is the point that should be location of the
  *     upper left corner of the window, but it may be adjusted
  *     so that it is fully visible.
  */
  public
  static
  Point
  adjustPointToFitScreen(Point pt, Dimension dim)
    {
    Point new_pt = pt;

    new_pt.x = (pt.x + dim.width > getScreenWidth())
               ? getScreenWidth() - dim.width
               : pt.x;
    new_pt.y = (pt.y + dim.height > getScreenHeight())
               ? getScreenHeight() - dim.height
               : pt.y;

    new_pt.x = (new_pt.x < 0) ? 0 : new_pt.x;
    new_pt.y = (new_pt.y < 0) ? 0 : new_pt.y;

    return new_pt;
    }


  /**   Center a window on the screen.
  * @param window window to center.
  */
  public
  static
  void
  centerWindow(Component window)
    {
    Dimension d      = window.getSize();
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    int       x      = (screen.width - d.width) >> 1;
    int       y      = (screen.height - d.height) >> 1;
    window.setBounds(new Rectangle(x, y, d.width, d.height));
    }


  /**	Return the width of the screen.  The return value is
	*	screen size for Unix and work area size on Windows, with
	*	the taskbar subtracted.
	*/
  public
  static
  int
  getScreenWidth()
    {
    int result = 0;
    if (UNative.archIsWindows())
      result = UNative.getDesktopWorkAreaWidth();
    else
      result = Toolkit.getDefaultToolkit().getScreenSize().width;
    return result;
    }


  /**	Return the height of the screen.  The return value is
	*	screen size for Unix and work area size on Windows, with
	*	the taskbar subtracted.
	*/
  public
  static
  int
  getScreenHeight()
    {
    int result = 0;
    if (UNative.archIsWindows())
      result = UNative.getDesktopWorkAreaHeight();
    else
      result = Toolkit.getDefaultToolkit().getScreenSize().height;
    return result;
    }

  public
  static
  boolean
  equals(Object o1, Object o2)
    {
    if ((o1 == null) && (o2 == null))
      return true;

    if ((o1 == null) || (o2 == null))
      return false;

    return o1.equals(o2);
    }


  public
  static
  boolean
  equals(byte[] b1, byte[] b2)
    {
    if ((b1 == null) && (b2 == null))
      return true;

    if ((b1 == null) || (b2 == null))
      return false;

    if (b1.length != b2.length)
      return false;

    for (int i=0, nb1=b1.length; i<nb1; i++)
      if (b1[i] != b2[i])
        return false;

    return true;
    }


  public
  static
  String
  append(String s1, String s2, String between)
    {
    if ((s1 == null) || (s2 == null))
      if (s1 != null)
        return s1;
      else
        if (s2 != null)
          return s2;
        else
          return null;

    return s1 + between + s2;
    }

  /**   Wait until the image is ready. <code>image</code> is the
   *    image to wait on, <code>comp</code> is the
   *    <code>Component</code> to pass to the
   *    <code>MediaTracker</code>. */
  public
  static
  void
  waitForImage(Image image, Component comp)
    {
    if (image == null)
      throw new IllegalArgumentException("image is null");
    if (comp == null)
      throw new IllegalArgumentException("component is null");

    MediaTracker image_track = new MediaTracker(comp);
    try
      {
      image_track.addImage(image, 0);
      image_track.waitForID(0);
      }
    catch(InterruptedException xcp)
      {
      }
    }


  private static Dimension cachedScreenSize;


  /**   Return the screen's dimension, cached after the first call.
  *	  This returns the screen size including the taskbar.
  */
  public
  static
  final
  Dimension
  getScreenSize()
    {
    if (cachedScreenSize == null)
      cachedScreenSize = Toolkit.getDefaultToolkit().getScreenSize();

    return cachedScreenSize;
    }

  public
  static
  Image
  getJtestIcon()
    {
    return getGUIimage("jtestg.gif");
    }

  public
  static
  Image
  getGUIimage(String name)
    {
    Image result;

    result = Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("images/" + name));

    if (result == null)
      NYI("Cannot find: " + name);

    return result;
    }

  public
  static
  String
  getHtmlHelpPath()
    {
    return getInstallRoot() + File.separator +
           "help" + File.separator + "index.htm";
    }

  public
  static
  String
  getJtestHelpDir()
    {
    return getInstallRoot() + File.separator + "help";
    }

  public
  static
  ImageIcon
  getImageIcon(String name)
    {
    URL image_addr = ClassLoader.getSystemResource("images/" + name);

    if (image_addr == null)
      {
      NYI("missing image: " + name);
      return null;
      }

    ImageIcon icon = new ImageIcon(image_addr);

    if (icon == null)
      {
      NYI("missing image: " + name);
      return null;
      }

    return icon;
    }

  public
  static
  Icon
  getIcon(String name)
    {
    Icon result = null;
    int lf = CurrentLookAndFeel.getCurrentLAF();

    // look-and-feel specific icons are tried before the plain one
    if (lf == 3)
      result = loadIcon(name + "_Mo");
    if ((result == null) &&
         ((lf == 1)
        ||(lf == 3)))
      result = loadIcon(name + "_Me");
    if (result == null)
      result = loadIcon(name);

    return result;
    }


  private static synchronized
  Icon
  loadIcon(String name)
    {
    Icon result = (Icon)iconCache.get(name);
    if (result != null)
      {
      if (result == _nullIcon)
        return null;
      return result;
      }

    URL     image_addr = ClassLoader.getSystemResource("icons/" + name + ".gif");
    if (image_addr != null)
      {
      result = new ImageIcon(image_addr);
      iconCache.put(name, result);
      }
    else
      iconCache.put(name, _nullIcon);

    return result;
    }

  private static Hashtable iconCache = new Hashtable();
  private static Icon _nullIcon      = new ImageIcon();


  /**   Return the basic title: <code>Jtest</code> followed by the
  * version number.
  *
  * @return the basic title.
  */
  public
  static
  String
  jtestBasicTitle()
    {
    return jtestBasicTitle(null);
    }


  /**   Return the basic title + <code>s</code>.
  *
  * @return the basic title
  */
  public
  static
  String
  jtestBasicTitle(String s)
    {
    String result;
    result = "Jtest " + JtestLicense.jtestVersion();
    if (s != null)
      result += ": " + s;
    return result;
    }

  /**   Return the time of the Util class entry in the GUI zip
  *	  archive.
  *
  * @return the time in milliseconds, or -1 if it cannot be read.
  */
  public
  static
  long
  getBuildTime()
  {
	String	path = getGuiZipPath();
	long	result;
    try
      {
	  ZipFile	zip		= new ZipFile(path);
	  ZipEntry	entry	= zip.getEntry("COM/ellelia/util/Util.class");

	  result = entry.getTime();
		
	  zip.close();
      }
    catch(Exception e)
      {
	  result = -1;
	  if (isDevelopment())
	    {
	    System.out.println("path = " + path);
	    e.printStackTrace();
	    }
      }

	return result;
  }

  public
  static
  String
  getBuildString()
  {
  long	build_time = getBuildTime();

  if (build_time == -1)
    return "unknown";

  return UDate.formatDateTime(new Date(build_time));
  }


  public
  static
  void
  beep()
    {
    Toolkit.getDefaultToolkit().beep();
    }

  public
  static
  int
  getMenuBarHeight_nt()
    {
    return 18;
    }


  public
  static
  int
  getMenuBarHeight_sparc()
    {
    return 0;
    }

  public
  static
  long
  getFileHash(String path)
    {
    FileInputStream file = null;

    try
      {
      file = new FileInputStream(path);

      return hash64(getBytes(file));
      }
    catch(IOException exc)
      {
      if (isDevelopment())
        exc.printStackTrace();
      }
    finally
      {
      close(file);
      }

    return 0;
    }


  public
  static
  long
  hash64(byte[] data)
    {
    return UNative.hash64(data);
    }


  public static native int getPointer(Object o);


  /**   Return <code>o</code>'s identity hashcode. If null return 0.
  */
  public
  static
  int
  hashCode(Object o)
    {
    return System.identityHashCode(o);
    }


  public
  static
  String[]
  toStringArr(Vector l)
    { return getStringArray(l); }


  public
  static
  String[]
  toStringArrWN(InputStream in) //empty lines become null
    throws IOException
    {
    BufferedReader b_reader = new BufferedReader(new InputStreamReader(in));
    Vector         lines    = new Vector();
    String         line;

    while((line = b_reader.readLine()) != null)
      {
      if (line.length() == 0)
        line = null;

      lines.addElement(line);
      }

    String s[] = toStringArr(lines);
    close(b_reader);

    return s;
    }

  public
  static
  String[]
  toStringArr(InputStream in)
    throws IOException
    {
    return UString.toStringArray(in);
    }

  public
  static
  String[]
  toStringArr(InputStream in, int acceptRe, int rejectRe)
    throws IOException
    {
    return UString.toStringArray(in, acceptRe, rejectRe);
    }


  public
  static
  String[]
  breakIntoLines(String s)
    {
    return UString.breakIntoLines(s);
    }


  public
  static
  int
  size(Vector v)
    { return (v != null) ? v.size() : 0; }


  public static
  String
  fourDigit(int i)
    {
    if (i < 0)
      {
      NYI();
      return Integer.toString(i);
      }
    else
      if (i < 10)
        return "000" + i;
      else
        if (i < 100)
          return "00" + i;
        else
          if (i < 1000)
            return "0" + i;
          else
            if (i < 10000)
              return Integer.toString(i);
            else
              {
              NYI();
              return Integer.toString(i);
              }
    }


  /** Convenience method to save casting
  */
  public
  static
  String[]
  getStringArray(Vector v)
    {
    return UString.toStringArray(v);
    }


  /** Convenience method to save casting
  */
  public
  static
  String[]
  getStringArrayTrimmed(Vector v)
    {
    if (v == null)
      return null;

    String result[] = new String[v.size()];

    for (int i=0; i<v.size(); i++)
      result[i] = ((String)v.elementAt(i)).trim();

    return result;
    }


  public
  static
  String
  quotePath(String fname)
    {
    if (archIsWindows())
      return quote(fname);
    else
      return fname;
    }

  /**   Put double quotes (i.e. <code>\"</code>) around a string.
        <p>
        A backslash at the end of a path gets an extra backslash so
        that it does not escape the closing quote.
  */
  public
  static
  String
  quote(String s)
    {
    if (s == null)
      throw  new IllegalArgumentException("string is null");
    if(s.endsWith("\\"))
	    return "\"" + s + "\\\"";
		return "\"" + s + "\"";
    }


  /**   Return true if <code>us</code> starts with <code>s</code>.
  */
  public
  static
  boolean
  startsWithIgnoreCase(String us, String s)
    {
    return UString.startsWithIgnoreCase(us, s);
    }


  public
  static
  boolean
  endsWithIgnoreCase(String us, String s)
    {
    return UString.endsWithIgnoreCase(us, s);
    }

  /**	Return <code>s</code> with all whitespace characters removed.
   *    Whitespace is any character not greater than <code>' '</code>.
   *
   * @param s string to remove whitespace from.
   */
  public
  static
  String
  removeWhiteSpace(String s)
    {
    char    [] sc     = s.toCharArray();
    int          sp     = 0;

    for (int i=0; i<sc.length; i++)
      if (sc[i] <= ' ')
        sp++;

    if (sp == 0)
      return s;

    char    [] ns     = new char[sc.length - sp];
    int          i_ns   = 0;

    for (int i=0; i<sc.length; i++)
      if (sc[i] > ' ')
        ns[i_ns++] = sc[i];

    return new String(ns);
    }


  /**   Return the token that should be prefixed to every line
  *     in a test script to be ignored (if playing this file back in
  *     Rtest).  Send back an empty string if not running from the
  *     TS, Rtest, or Jtest Rtest.
  */
  public
  static
  String
  rtestIgnorePrefix()
    {
    if (! runningTS()
         && ! runningRtest()
         && ! runningJtestRtest()
         )
      return "";

    return "@@: ";
    }


  public
  static
  boolean
  isBeta()
    {
    return true;
    }


  public
  static
  native
  void
  misc();


  /**   Returns a boolean value indicating whether the GUI
  *     is using development builds of the native code.
  */
  public
  static
  boolean
  isDevelopment()
    { return UNative.isDevelopment(); }


  /**   Returns a boolean value indicating whether the GUI
  *     is using release builds of the native code.
  */
  public
  static
  boolean
  isRelease()
    { return UNative.isRelease(); }

  private
  static
  native
  boolean
  setCWD0(String dir_name);

  public
  static
  native
  boolean
  runningTS();


  /** See if we're running from RTest.
  */
  public
  static
  native
  boolean
  runningRtest();


  /**   Return true if the environment variable <code>JTEST_RTEST</code>
  *	is set to <code>YES</code>.
  */
  public
  static
  boolean
  runningJtestRtest()
    {
    String s = getenv("JTEST_RTEST");

    if (s == null || ! s.equals("YES"))
      return false;

    return true;
    }


  public
  static
  native
  boolean
  showFatalErrors();


  /**   Return true if running from the ATSC.
  */
  public
  static
  native
  boolean
  ATSC();


  public
  static
  boolean
  packageON()
    {
    return false;
    }


  public
  static
  native
  void
  invokeMain(String class_name, String args[])
    throws NoClassDefFoundError, NoSuchMethodError,
           InvocationTargetException, IllegalAccessException,
           ClassNotFoundException, NoSuchMethodException;


  public static native boolean isZipFile(String filename);

  public
  static
  native
  void
  showCppLeaks(String msg);

  /**   Return the current error message.
  *
  * @return Error message.
  */
  public
  static
  native
  String
  getCurrentErrorMessage();


  public
  static
  String
  showsArray(Object as[])
    {
    StringBuffer show_str = new StringBuffer();

    for (int i=0; i<as.length; i++)
      {
      if (i>0)
        show_str.append(' ');
      show_str.append(as[i].toString());
      }

    return show_str.toString();
    }

  public
  static
  void
  showArray(Object as[])
    {
    for (int i=0; i<as.length; i++)
      System.out.println(as[i]);
    }


  public
  static
  void
  show(Vector x)
    {
    if (x == null)
      {
      System.out.println("vector = null");
      return;
      }

    int n = x.size();
    System.out.println(x + " [" + n + "] = {");
    for (int i=0; i<n; )
      System.out.println(x.elementAt(i++));
    System.out.println("}");
    }


  public
  static
  void
  showStringArray(Object as[])
    {
    if (as == null)
      throw  new IllegalArgumentException("array is null");

    for (int i=0; i<as.length; i++)
      System.out.print(as[i] + " ");
    }

  public
  static
  void
  showProcessOutput(Process p)
    {
    UExec.showProcessOutput(p);
    }

  public
  static
  void
  showProcessOutput(Process p, boolean accumulate)
    {
    UExec.showProcessOutput(p, accumulate);
    }

  public
  static
  void
  getProcessOutput(Process p, Writer out, Writer err)
    {
    UExec.getProcessOutput(p, out, err);
    }

  public
  static
  BufferedWriter
  getProcessInputWriter(Process p)
    {
    return UExec.getProcessInputWriter(p);
    }

  public static
  void
  setInputToWriter(Writer out, String input)
    {
    if (out == null)
      throw new IllegalArgumentException("writer is null");

    if (input == null)
      throw new IllegalArgumentException("input is null");

    try
      {
      out.write(input, 0, input.length());
      }
    catch(IOException ex)
      {
      ex.printStackTrace();
      }
    }

  public static
  void
  close(Writer w)
    {
    if (w == null)
      return;

    try
      {
      w.close();
      }
    catch(IOException ex)
      {
      ex.printStackTrace();
      }
    }


  public static
  void
  close(Reader r)
    {
    if (r == null)
      return;

    try
      {
      r.close();
      }
    catch(IOException ex)
      {
      ex.printStackTrace();
      }
    }


  /**   Wrapper for <code>InputStream.close()</code> which
  * catches <code>IOException</code>.
  */
  public static
  void
  close(InputStream str)
    {
    if (str == null)
      return;

    try
      {
      str.close();
      }
    catch(IOException ex)
      {
      ex.printStackTrace();
      }
    }


  /**   Wrapper for <code>OutputStream.close()</code> which
  * catches <code>IOException</code>.
  */
  public static
  void
  close(OutputStream str)
    {
    if (str == null)
      return;

    try
      {
      str.close();
      }
    catch(IOException ex)
      {
      ex.printStackTrace();
      }
    }


  /**   Write <code>o</code> to <code>path</code> through
  *     <code>CompressedIO</code>.
  * @return the error text, or <code>null</code> on success.
  */
  public
  static
  String
  writeObject(String path, Object o)
    {
    OutputStream out_str = null;
    try
      {
      out_str = CompressedIO.getOutputStream(path);
      ObjectOutputStream out = new ObjectOutputStream(out_str);
      out.writeObject(o);
      }
    catch(IOException e)
      {
      return e.toString();
      }
    finally
      {
      close(out_str);
      }

    return null;
    }


  public
  static
  Object
  readObject(String file_name)
    {
    InputStream str = null;

    try
      {
      str = CompressedIO.getInputStream(file_name);
      ObjectInputStream in = new ObjectInputStream(str);
      return in.readObject();
      }
    catch(Exception e)
      {
      return null;
      }
    finally
      {
      close(str);
      }
    }


  public
  static
  String
  dirname(String path)
    {
    File file = new File(path);
    return file.getParent();
    }


  /**   Return the base name for <code>path</code> i.e., Unix's
  *     <i>basename</i> command, with everything from the first
  *     <code>.</code> on stripped.
  * @return base name for <code>path</code>.
  */
  public
  static
  String
  basename(String path)
    {
    File file = new File(path);
	String fn	= file.getName();
	int dot = fn.indexOf('.');
	if (dot != -1)
	  fn = fn.substring(0, dot);
    return fn;
    }

  private
  static
  boolean
  ignoreSetCWD = false;

  public
  static
  void
  setIgnoreSetCWD(boolean x)
    {
    ignoreSetCWD = x;
    }


  public
  static
  boolean
  setCWD(String path)
    {
    if (ignoreSetCWD)
      {
      verbose("setCWD: " + path + " IGNORED");
      return true;
      }

    verbose("setCWD: " + path);

    System.getProperties().put("user.dir", path);
    return setCWD0(path);
    }


  public
  static
  native
  String
  getCCWD();


  /**   Return the path of the current working directory.
  */
  public
  static
  String
  getCWD()
    {
    try
      {
      String cwd_path = getCCWD();
      return cwd_path;
      }
    catch(Exception ex)
      {
      return System.getProperty("user.dir");
      }
    }


  /**   Produce a core file.
  */
  public
  static
  native
  void
  core();


  /**   Take down this JVM <i>really</i> fast.
  */
  public
  static
  native
  void
  VMAssertFailed();


  public
  static
  native
  void
  nativeFNYI(String caller);


  /**   Dump debug information.
  */
  public
  static
  void
  dumpDebugInfo()
    {
    System.out.println("Util.dumpDebugInfo:-----------------------------");
    (new Throwable()).printStackTrace();
    Thread.currentThread().getThreadGroup().list();
    System.exit(1);
    }


  /**   Assert that <code>test</code> holds.
  * @param test test for the assertion (Boolean <code>true/false</code>).
  * @param assert_name name of the assertion (for exception).
  */
  public
  static
  void
  assert_(boolean test, String assert_name)
    { Assert.assert_(test, assert_name); }

  /**   Assert that <code>test</code> holds.
  * @param test test for the assertion (Boolean <code>true/false</code>).
  */
  public
  static
  void
  assert__2(boolean test)
    { Assert.assert__2(test); }

  /**   For testing for non-null state.
  */
  public
  static
  void
  assert__3(Object o)
    { Assert.assert__3(o); }

  public
  static
  void
  assertFailed()
    { Assert.assertFailed(); }

  public
  static
  void
  assertFailed(String msg)
    { Assert.assertFailed(msg); }


  /**   SNYI with an empty name.
  */
  public static void SNYI()
    {
    SNYI("");
    }

  /**   Report a point that is not yet implemented.
  */
  public static void NYI() { NYI(""); }

  /**   Report a point that needs a full implementation.
  */
  public static void FNYI() { FNYI(""); }

  public
  static
  native
  void
  _u_error(String msg);


  /**   SNYI - show only: prints <code>func</code> in development
  *     builds when SNYI verbose output is active.
  */
  public static
  void
  SNYI(String func)
    {
    if (func == null)
      func = "";
    if (isDevelopment())
      if (verboseActive("SNYI"))
        System.out.println("SNYI: " + func);
    }

  /**   Report a point that is not yet implemented.
  * @param func name of the function not implemented.
  */
  public
  static
  void
  NYI(String func)
    { System.err.println("NYI: " + func); UThread.stackTrace(); }

  /**   FNYI - see FNYI().
  *
  */
  public
  static
  void
  FNYI(String func)
    { System.err.println("FNYI: " + func); UThread.stackTrace(); }

  /** Report a warning to standard error.
   * @param msg the warning message to report.
   */
  public
  static
  void
  warning(String msg)
    {
    System.err.println("warning: " + msg);
    }

  public
  static
  void
  showMessage(Object msg)
    {
    showMessage(JFrameWithIcon.getDummyFrame(), msg);
    }


  public
  static
  void
  showMessage(Frame parent, Object msg)
    {
    new MsgDialog(parent, msg);
    }


  public
  static
  void
  error(Object msg)
    {
    error(JFrameWithIcon.getDummyFrame(), msg);
    }


  public
  static
  void
  error(Frame parent, Object msg)
    {
    new ErrorMsgDialog(parent, msg);
    }


  public
  static
  void
  contactRepresentative(Frame parent)
    {
    new ErrorMsgDialog(parent,
      JtestGUIRB.getString("Util.This_feature_is_not_available")
	  +"\n"+"Please contact your Acme Tools representative.");
    }


  public
  static
  void
  contactRepresentative(Frame parent, String option)
    {
    new ErrorMsgDialog(parent,
      JtestGUIRB.getString("Util.This_feature_is_only_available_with_the") + 
	  ' ' + option + " add-on.\n" +
      JtestGUIRB.getString("Util.Please_contact_your_ParaSoft_representative"));
    }

  /**   Lookup to see if prefix is enabled for printing to
  *     standard out.
  * @param prefix prefix to look for.
  * @return <code>TRUE<code>/<code>FALSE</code>
  */
  public
  static
  boolean
  verboseActive(String prefix)
    {
    return Verbose.active(prefix);
    }


  /**   Output the message through <code>Verbose</code>.
  *
  * @param prefix prefix for the message.
  * @param msg the message to print.
  */
  public
  static
  void
  verbose(String prefix, String msg)
    {
    Verbose.println(prefix, msg, true);
    }


  /**   Output the message through <code>Verbose</code>.
  *
  * @param prefix prefix for the message.
  * @param msg the message to print.
  * @param indent flag passed on to <code>Verbose.println</code>.
  */
  public
  static
  void
  verbose(String prefix, String msg, boolean indent)
    {
    Verbose.println(prefix, msg, indent);
    }


  /**  Print a string and a newline character
  *
  * @param str string to print.
  */
  public
  static
  void
  println(String str)
    {
    System.out.println(str);
    }

  private
  static
  void
  verbose(String str)
    {
    verbose("Util", str);
    }

  public
  static
  synchronized
  native
  boolean
  optionNew();

  public
  static
  synchronized
  native
  boolean
  optionApplication();

  public
  static
  synchronized
  native
  boolean
  optionART();


  public
  static
  synchronized
  native
  boolean
  optionUF();


  public
  static
  synchronized
  native
  boolean
  optionSOCKET();


  public static synchronized native boolean optionLCS();

  public static synchronized native boolean optionINTEGRATE_JB();



  public static synchronized native boolean optionPLAYER();

  public static synchronized native boolean optionDIAGNOSTICS();

  public static synchronized native boolean optionFR_KEYB();

  public
  static
  synchronized
  native
  boolean
  optionPrePostConds();

  public static synchronized native boolean optionExpTCs();

  public
  static
  synchronized
  native
  boolean
  optionResMetInp();

  public
  static
  synchronized
  native
  boolean
  optionBBStubs();

  public
  static
  synchronized
  native
  boolean
  optionJUnit();

  public
  static
  synchronized
  native
  boolean
  optionMetrics();

  public static synchronized native boolean optionDeprecated();

  public static synchronized native boolean optionDBC();

  public static synchronized native boolean optionJSP();

  public static synchronized native boolean optionRemoteAPI();


  public static native void deleteDiagnosticsFile();

  public
  static
  String
  getenv(String variable)
    {
    return UNative.getenv(variable);
    }

  public
  static
  void
  setenv(String variable, String value)
    {
    UNative.setenv(variable, value);
    }

  public
  static
  boolean
  archIsUnix()
    {
    return UNative.archIsUnix();
    }

  public
  static
  boolean
  archIsWindows()
    {
    return UNative.archIsWindows();
    }

  public
  static
  boolean
  archIsNT()
    {
    return UNative.archIsNT();
    }


  public
  static
  boolean
  archIs95()
    {
    return UNative.archIs95();
    }


  public
  static
  String
  makeCommand()
    {
    if (archIsWindows())
      return "make.bat";
    else
      return "make";
    }


  public
  static
  String
  libName(String name)
    {
    if (archIsWindows())
      return name + ".lib";
    else
      return "lib" + name + ".so";
    }

  public static String extLib()
    {
    if (archIsWindows())
      return ".lib";
    else
      return ".so";
    }

  public static String getUserHome()
    {
    if (userHome == null)
      userHome = getUserHome0();

    return userHome;
    }

  public static String getUserHome0()
    {
    if (archIs95())
      return "\\";

    if (UNative.archIsWindows())
      {
      String system_drive = getenv("HOMEDRIVE");
      String system_root  = getenv("HOMEPATH");
      if (system_drive != null && system_root != null)
        return canonicalPath(system_drive + system_root);
      }

    return System.getProperty("user.home");
    }

  private static String userHome = null;

  public static String canonicalPath(String path)
    {
    try
      {
      File temp = new File(path);
      return temp.getCanonicalPath();
      }
    catch(IOException e)
      {
      return null;
      }
    }

  public static String absolutePath(String path)
    {
    if (path == null)
      return null;

    File f = new File(path);
    try
      {
      return f.getCanonicalPath();
      }
    catch(IOException ioe)
      {
      return f.getAbsolutePath();
      }
    }


  /**   Return true if the current user can write to the file indicated
  *     by <code>f</code>.
  */
  public static boolean canWrite(File f)
    {
    if (! f.exists())
       return true;

    if (! f.canWrite())
      return false;

    try
      {
      return cppCanWrite(f.getCanonicalPath());
      }
    catch(IOException ioe)
      {
      System.err.println(ioe.toString());
      return false;
      }
    }

  private static native boolean cppCanWrite(String name);

  /**   Return the full path for the executable required by <code>name</code>
  *     if it can be found by looking in <code>PATH</code>.  Return
  *     <code>null</code> if it cannot be found.
  *
  * @param name
  *        name of the executable to be found. See Remarks below.
  *
  * @return
  *        the full path for the executable or <code>null<code>
  *        if it cannot be found.
  *
  *
  * @remarks
  *        Can be expected to work in four cases -
  *        <ul>
  *        <li><code>name</code> is the full path (i.e. contains a <code>File.separator</code>).
  *        <li><code>name</code> is a relative path (i.e. contains a <code>File.separator</code>).
  *        <li><code>name</code> is a base command name (detected as not containing an <code>.</code>)
  *        <li><code>name</code> is a base command name with extension.
  *        </ul> 
  */
  public static String which(String name)
    {
    if (name == null)
      return null;

    if (name.indexOf(File.separator) != -1)
      if (new File(name).exists())
        return name;
      else
        return null;

    String result = null;

    if (archIsWindows() && (name.indexOf(".") == -1))
      {
      result = which0(name + ".exe");
      if (result == null)
      	{
      	result = which0(name + ".bat");
		}
      }
    else	
      result = which0(name);
      
    return result;
    }


  /**   Look for <code>name</code> in each element of PATH.
  *     Return full path name of the executable if found.
  */
  public static String which0(String name)
    {
    if (name == null)
      return null;
    
    String path_str = getenv("PATH");

    if (path_str == null)
      return null;

    String path_sep = (archIsUnix())
      ? ":"
      : ";"
      ;

    StringTokenizer st = new StringTokenizer(path_str, path_sep);
    String          name_with_path = null;

    while(st.hasMoreTokens())
      {
      name_with_path = st.nextToken() + File.separator + name;

      if ((new File(name_with_path)).exists())
        return name_with_path;
      }
    return null;
    }


  /**   Return the location to be set using
  *     <code>Component.setLocation()</code> which puts the component
  *     in the middle of the screen.
  * @param c window to locate in the middle of the screen.
  *
  * @return the new location.
  */
  public static Point inTheMiddleOfScreen(Component c)
    {
    if (c == null)
      throw  new IllegalArgumentException("c is null");

    Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();

    int       width     = c.getSize().width;
    int       height    = c.getSize().height;
    int       x         = screenDim.width / 2 - width / 2;
    int       y         = screenDim.height / 2 - height / 2;
    return  new Point(x, y);
    }

  public static boolean isApplet(Class theCls)
    {
    return AppletOrApplic.isApplet(theCls);
    }

  public static boolean isApplication(Class theCls)
    {
    return AppletOrApplic.isApplication(theCls);
    }


  /**   Makes a string with \n's in between of the elements of <code>lines</code>.
  */
  public
  static
  String
  toString(String lines[])
    {
    StringBuffer result = new StringBuffer();

    for (int i=0; i<lines.length; i++)
      {
      String line = lines[i];

      if (line != null)
        result.append(line);
      else
        result.append("         \n");

      result.append('\n');
      }

    return result.toString();
    }

  /**   Break <code>source</code> into lines of at most
  *     <code>left_margin</code> characters, also breaking at newlines.
  *     A line cut inside a word gets a trailing <code>-</code>.
  */
  public
  static
  String[]
  makeParagraph(String source, int left_margin, int right_margin)
    {
    if (source == null)
      source = "";

    source = source.trim();
    int           source_size = source.length();

    Vector        lines       = new Vector();
    for (int i=0; i<source_size; )
      {
      int end_i = Math.min(i + left_margin, source_size);

      String p0 = source.substring(i, end_i);
      int pi = p0.indexOf('\n');

      if (pi != -1)
        {
        end_i = i + pi;
        p0 = source.substring(i, end_i);
        ++end_i;
        }

      p0 = p0.trim();

      int p0_len   = p0.length();
      boolean done = (pi == -1) && (end_i < source_size);
      boolean hyph = p0_len == 0
        ? false
        : !Character.isWhitespace(p0.charAt(p0_len - 1));
      String line = (done && hyph) ? (p0 + "-") : p0;

      lines.addElement(line);

      i = end_i;
      }

    return getStringArray(lines);
    }


  /**   Show a dialog with a checkbox next to the OK button which
  *     allows the user not to show it again.
  */
  public
  static
  boolean
  showMsgDialogWithCB(Frame parent, Object msg_obj)
    {
    MsgDialog dlg = new MsgDialog(parent, msg_obj)
      {
      protected boolean showCB() { return true; }
      };

    return dlg.doNotShowNextTime();
    }


  public
  static
  boolean
  confirm(Frame parent, String msg)
    {
    return confirm(parent, msg, 0, null, null);
    }


  public
  static
  boolean
  confirm(Frame parent, String msg, int col_width, String title, Point loc)
    {
    if (title == null)
      title = "Select an Option";

    switch(GOptionPane.showConfirmDialogWithPoint(parent, msg, title, 0, col_width, loc))
      {
      case 0:
        return true;

      default:
        return false;
      }
    }

  /**   Split <code>source</code> at <code>breakChars</code>; tokens
  *     longer than <code>max_line_length</code> are cut into hyphenated
  *     pieces unless it is -1.
  */
  public
  static
  String[]
  makeParagraph(String source, String breakChars, int max_line_length)
    {
    if (source == null)
      source = "";

    source = source.trim();

    Vector lines = new Vector();

    StringTokenizer st = new StringTokenizer(source, breakChars, false);
    boolean isFirstWord = true;
    while(st.hasMoreElements())
      {
      String token = ((String)st.nextToken()).trim();
      if (isFirstWord)
        {
        isFirstWord = false;
        while (
                token.length() > max_line_length
                 && // breaking into pieces
                 max_line_length != -1)
          {
          String firstPart = token.substring(0, max_line_length);
          token           = token.substring(max_line_length);
          lines.addElement(firstPart + "-");
          continue;
          }
        lines.addElement(token);
        continue;
        }
       while (
                token.length() > max_line_length
                 && // breaking into pieces
                 max_line_length != -1)
          {
          String firstPart = token.substring(0, max_line_length);
          token           = token.substring(max_line_length);
          lines.addElement(firstPart + "-");
          continue;
          }
      lines.addElement(token);
      }

    return getStringArray(lines);
    }


  public
  static
  String
  lastLine(String s)
    {
    if (s == null)
      return null;

    if (s.endsWith("\n"))
      s = s.substring(0, s.length()-1);

    int i = s.lastIndexOf('\n');

    if (i == -1)
      return s;

    return s.substring(i+1, s.length());
    }


  public
  static
  String
  packageName(String fqc_name)
    { return CF.packagePart(fqc_name); }

  public
  static
  String
  topClassName(String fqc_name)
    { return CF.topClassname(fqc_name); }


  public
  static
  String
  innermostClassName(String fqc_name)
    { return CF.innermostClassname(fqc_name); }


  public
  static
  String
  plainClassName(String fqc_name)
    { return CF.plainClassname(fqc_name); }


  public
  static
  String
  classnameToSourcename(String class_name)
     { return CF.classnameToSourcename(class_name); }

  public
  static
  String
  classnameToPath(String cln)
     { return CF.classnameToPath(cln); }

  public static String replaceEnvVars(String s)
    {
    return UString.replaceEnvVars(s);
   }

  public static Hashtable getEnvVars(String s)
    {
    return UString.getEnvVars(s);
    }

  public static String unreplaceEnvVars(String s, Hashtable ev)
    {
    return UString.unreplaceEnvVars(s, ev);
    }

  public static String replace(String us, String one, String other)
    {
    return UString.replace(us, one, other);
    }

  public static String replaceOne(String us, String one, String other)
    {
    return UString.replaceOne(us, one, other);
    }

  public static boolean isNonEmptyString(String s)
    {
    return UString.isNonEmptyString(s);
    }



  public static boolean isEmptyString(String s)
    {
    return UString.isEmptyString(s);
    }


  /**   Put a backslash in front of every double quote.
  */
  public static String escapeQuotes(String s)
    {
    if (s.indexOf('\"') == -1)
      return s;

    StringBuffer new_str     = new StringBuffer();
    int          i_max       = s.length();

    for (int i = 0; i < i_max; i++)
      {
      char c = s.charAt(i);
      if (c == '\"')
        new_str.append('\\');
      new_str.append(c);
      }

    return new_str.toString();
    }


  public static void sleep(int msecDelay)
    {
    UThread.sleep(msecDelay);
    }

  public static void yield()
    {
    UThread.yield();
    }

   public static String findHome(String productName)
     {
     return UNative.findHome(productName);
     }

  public static void loadMe()
    {
    }


  public
  static
  void
  add(Component c, Container ctr, GridBagLayout gbl,
    GridBagConstraints gbc, int x, int y, int w, int h)
    {
    gbc.gridx     = x;
    gbc.gridy     = y;
    gbc.gridwidth = w;
    gbc.gridheight = h;

    gbl.setConstraints(c, gbc);
    ctr.add(c);
    }


  public
  static
  void
  setInsets(Insets i, int top, int left, int bottom, int right)
    {
    if (i == null)
      throw  new IllegalArgumentException("inset is null");
    i.top = top;
    i.left = left;
    i.bottom = bottom;
    i.right = right;
    }

  public
  static
  void
  addVectorToVector(Vector dest, Vector source)
    {
    if (source == null)
      return;

    for (int i=0; i<source.size(); i++)
      dest.addElement(source.elementAt(i));
    }

  public
  static
  void
  throwIAE(String s)
    { throw new IllegalArgumentException(s); }


  /**   Return true if <code>cls</code> has a default ctor (i.e.
  *     a ctor with no args.
  * @param cls class to test for default ctor.
  *
  * @return true if <code>cls</code> has a default ctor.
  */
  public static boolean hasDefaultCtor(Class cls)
    {
    try
      {
      cls.getDeclaredConstructor();
      return true;
      }
    catch(NoSuchMethodException xcp)
      {
      return false;
      }
    }


  /**   Sorts the <code>Sortable</code> elements of <code>v</code>
   *    by their keys.
   */
  public
  static
  void
  sort(Vector v)
    {
    insertionSort(v);
    }


  private
  static
  void
  insertionSort(Vector v)
    {
    int size = v.size();

    for (int i=1; i<size; ++i)
      for (int j=i-1;
            j >= 0
             && sortKey(v.elementAt(j+1)) < sortKey(v.elementAt(j))
             ; --j
            )
        {
        Object temp;
        temp = v.elementAt(j);
        v.setElementAt(v.elementAt(j+1), j);
        v.setElementAt(temp, j+1);
        }
    }

  private
  static
  int
  sortKey(Object o)
    { return ((Sortable)o).key(); }

  public
  static
  native
  String
  getUsername();


  /**   Create directories up to and including <code>path</code>.
  * @param path path to create.
  *
  * @return new path
  */
  public
  static
  File
  mkdirs(String path)
    {
    return UIO.mkdirs(path);
    }


  /**   Create parents up to but not including the filename portion
  *     of <code>path</code>.
  * @param path path to create.
  */
  public
  static
  void
  mkParentDirs(String path)
    {
    UIO.mkParentDirs(path);
    }


  public
  static
  int
  numLines(File file)
    throws IOException
    {
    BufferedReader buf_reader = null;
    int            lines      = 0;

    try
      {
      buf_reader =
        new BufferedReader(new InputStreamReader(new FileInputStream(file)));
      while(buf_reader.readLine() != null)
        ++lines;

      return lines;
      }
    finally
      {
      close(buf_reader);
      }
    }


  public
  static
  byte[]
  getBytes(FileInputStream in)
    throws IOException
    {
    return UIO.toByteArray(in);
    }


  // Write binary data to a file.

  public
  static
  void
  writeToFile(InputStream inputStm, String dest_path)
    throws IOException
    {
    byte theBytes[] = UIO.toByteArray(inputStm);

    FileOutputStream outputStm = new FileOutputStream(dest_path);
    outputStm.write(theBytes);

    outputStm.close();
    }

  public static boolean pathExists(String pathName)
    {
    return UIO.pathExists(pathName);
    }


  public
  static
  boolean
  isFileReadable(File file)
    {
    if (file == null)
      return false;

    if (file.exists() == false)
      return false;

    if (file.canRead())
      return true;
    else
      return false;
    }

  public
  static
  int
  currentTime()
    {
    return (int)(System.currentTimeMillis()/1000);
    }

  private
  static
  long
  elapsedTimeStart = 0;

  public
  static
  void
  elapsedTimeMark()
    {
    elapsedTimeStart = System.currentTimeMillis();
    }


  public
  static
  void
  elapsedTimeShow(String msg)
    {
    long elapsed = System.currentTimeMillis() - elapsedTimeStart;
    int secs = (int)(elapsed/1000);
    System.out.println("Elapsed time: " + msg + ": " + secs + "." + (elapsed-secs*1000) + " seconds");
    elapsedTimeMark();
    }

  static
    {
    UNativeLoad.load(null);
    }

  private
  static
  Cursor
  currentCursor	= null;


  /**   Return the plural (<code>s</code>) string if
  *     <code>n != 1</code>.  Return
  *     the singular (no "s") if <code>n == 1</code>.
  * @param n number of things.
  */
  public
  static
  String s(int n)
    {
    return UString.s(n);
    }

  /**   Return the <code>es</code> plural string if
  *     <code>n != 1</code>.  Return
  *     the singular (no "es") if <code>n == 1</code>.
  * @param n number of things.
  */
  public
  static
  String es(int n)
    {
    return (n == 1) ? "" : JtestGUIRB.getString("Util.es");
    }


  public static String ONorOFF(boolean b)
    {
    return b
      ? "ON"
      : "OFF"
      ;
    }


  /**   Return first frame found searching up the chain of components.
  *     Return <code>null</code> if no frame found.
  */
  public static Frame getParentFrame(Component c)
    {
    if (c == null)
      return null;
    else
      if (c instanceof Frame)
        return  (Frame) c;
      else
        if (c instanceof GMenuItem)
          {
          Frame temp = ((GMenuItem)c).getParentFrame();
          if (temp != null)
            return temp;
          }

    Component p;
    for (p = c.getParent(); p != null; p = p.getParent())
      if (p instanceof Frame)
        break;

    return (Frame) p;
    }

  public
  static
  JFrame
  getParentJFrame(Component c)
    {
    if (c == null)
      return null;
    else
      if (c instanceof JFrame)
        return  (JFrame) c;

    Component p;
    for (p = c.getParent(); p != null; p = p.getParent())
      if (p instanceof JFrame)
        break;

    return (JFrame) p;
    }

  public static Dialog getParentDialog(Component c)
    {
    if (c == null)
      return null;
    else
      if (c instanceof Dialog)
        return  (Dialog) c;

    Component p;
    for (p = c.getParent(); p != null; p = p.getParent())
      if (p instanceof Dialog)
        break;

    return (Dialog) p;
    }

  public
  static
  void
  stackTrace()
    {
    UThread.stackTrace();
    }

  /**   Return the graphics, never fails or throws a null
  *     pointer exception.
  */
  public static Graphics getGraphics(Component c)
    {
    try
      {
      return c.getGraphics();
      }
    catch(NullPointerException xcp)
      {
      return null;
      }
    }

  public
  static
  void
  underline(String s, PrintWriter out)
    {
    UString.underline(s, out);
    }

  public
  static
  void
  underline(String s, PrintWriter out, boolean html)
    {
    UString.underline(s, out, html);
    }

  public
  static
  void
  underline(String s, String line_char, PrintWriter out, boolean html)
    {
    UString.underline(s, line_char, out, html);
    }

  public
  static
  void
  sepLine(PrintWriter out)
    {
    sepLine(out, false);
    }

  public
  static
  void
  sepLine(PrintWriter out, boolean html)
    {
    if (html)
      out.print("<HR>");
    else
      out.println("-------------------------------------------------------------------------------");
    }

  public
  static
  void
  sepLineEQ(PrintWriter out)
    {
    sepLineEQ(out, false);
    }

  public
  static
  void
  sepLineEQ(PrintWriter out, boolean html)
    {
    if (html)
      out.print("<HR>");
    else
      out.println("===============================================================================");
    }

  public
  static
  void
  sepLineBig(PrintWriter out)
    {
    sepLineBig(out, false);
    }

  public
  static
  void
  sepLineBig(PrintWriter out, boolean html)
    {
    if (html)
      {
      out.print(HtmlStrings.sepLineBig());
      return;
      }

    out.print("###############################################################################");
    HtmlStrings.printHtmlBr(out, html);
    }

  public
  static
  void
  sepDashLine(PrintWriter out)
    {
    sepDashLine(out, false);
    }

  public
  static
  void
  sepDashLine(PrintWriter out, boolean html)
    {
    if (html)
      {
      String indent = HtmlStrings.StringToHtml("    ", html);
      out.print(indent + "<U>"
        + HtmlStrings.StringToHtml("                                                                           ", html)
        + "</U>");
      }
    else
      out.print("- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -");

    HtmlStrings.printHtmlBr(out, html);
    }

  /**   Return the canonical path of <code>dir</code> ending with
  *     a separator.
  */
  public
  static
  String
  getPathForDir(File dir)
    throws IOException
    {
    String path = dir.getCanonicalPath();

    if (! path.endsWith(File.separator))
      path = path + File.separator;

    return path;
    }

  public
  static
  Point
  getLocationOnScreen(MouseEvent e)
    {
    if (! ((Component)e.getSource()).isVisible())
      throw new RuntimeException("source component is not shown");

    Point origin = ((Component)e.getSource()).getLocationOnScreen();
    return new Point(e.getX() + origin.x, e.getY() + origin.y);
    }

  public
  static
  String
  getInstallRoot()
    {
    return UNative.getInstallRoot();
    }

  public
  static
  String
  getGuiZipPath()
    {
    return getInstallRoot() + File.separator + "classes"
           + File.separator + "gui.zip";
    }

  public
  static
  String
  getJtestZipPath()
    {
    return getInstallRoot() + File.separator + "classes"
           + File.separator + "jtest.zip";
    }

  public
  static
  String
  getOurBin()
    {
    return getInstallRoot() + File.separator + "bin" + File.separator;
    }

  /**   Return <code>JTEST_JRE_HOME</code> if set, otherwise the
  *     shipped JRE under the install root.
  */
  public
  static
  String
  getOurJavaHome()
    {
    String java_home = getenv("JTEST_JRE_HOME");

    if (java_home == null)
      java_home = getInstallRoot() + File.separator + "JRE" + File.separator
                  + UNative.shippedJDKVersion();

    return java_home;
    }

  public
  static
  String
  getOurJre(boolean use_javaw)
    {
    String java_home = getOurJavaHome();
    String bin_dir   = java_home + File.separator + "bin" + File.separator;
    String result;

    if (use_javaw)
      result = bin_dir + "javaw";
    else
      result = bin_dir + "java";

    return result;
    }

  public
  static
  synchronized
  void
  load_tgsutil()
    {
    UNativeLoad.load(null);
    }

  public static native void setDebugCppMemory(boolean debug);

  public static native int cppMalloc();

  public static native int cppFree();

  public static native int virtualMemoryUsage();

  public
  static
  String
  getRegistryKey(String key)
    {
    return UNative.getRegistryKey(key);
    }

  public
  static
  String
  getRegistryKeyValue(String key, String value_name)
    {
    return UNative.getRegistryKeyValue(key, value_name);
    }

  public
  static
  void
  showMemoryUsage()
    {
    System.gc();
    System.out.print("-> GUI MEMORY: Java = " + memoryUsed());
    System.out.print(", virtual = " + virtualMemoryUsage());

    int mallocs = cppMalloc();
    int frees   = cppFree();
    System.out.println(", C++ leaks = " + (mallocs - frees)
      + " (" + mallocs + " - " + frees + ")");
    }

  public
  static
  long
  memoryUsed()
    {
    System.gc();
    Runtime rt = Runtime.getRuntime();
    return rt.totalMemory() - rt.freeMemory();
    }

  public
  static
  void
  showHashtable(String title, Hashtable table)
    {
    StringBuffer result = new StringBuffer();
    result.append(title);
    result.append(" : \n");

    Enumeration keys = table.keys();
    while(keys.hasMoreElements())
      {
      result.append("    ");
      String key = (String)keys.nextElement();
      result.append(key);
      result.append(" ==> ");
      result.append(table.get(key));
      result.append("\n");
      }

    System.out.println(result.toString());
    }

  public
  static
  void
  delete_u_Object(int ptr)
    {
    UNative.delete_u_Object(ptr);
    }

  public
  static
  String
  getPageFormatInfo(PageFormat pf)
    {
    if (pf == null)
      throw  new IllegalArgumentException("pf is null");

    StringBuffer result = new StringBuffer("PageFormat: ");

    switch(pf.getOrientation())
      {
      case PageFormat.LANDSCAPE:
        result.append("LANDSCAPE ");
        break;

      case PageFormat.PORTRAIT:
        result.append("PORTRAIT ");
        break;

      case PageFormat.REVERSE_LANDSCAPE:
        result.append("REVERSE_LANDSCAPE ");
        break;

      default:
        NYI("Invalild page format info");
        break;
      }

    Paper paper = pf.getPaper();
    result.append("paperInfo: imageableSize (");
    result.append(paper.getImageableX());
    result.append(", ");
    result.append(paper.getImageableY());
    result.append(", ");
    result.append(paper.getImageableWidth());
    result.append(", ");
    result.append(paper.getImageableHeight());
    result.append(")\tsize: (");
    result.append(paper.getWidth());
    result.append(",");
    result.append(paper.getHeight());
    result.append(")");

    return result.toString();
    }

  public
  static
  int
  getTitleBarHeight(Frame f)
    {
    if (archIsWindows())
      return 27;

    if (archIsUnix())
      {
      Insets insets = f.getInsets();
      return insets.top + insets.bottom;
      }

    return -1;
    }

  public
  static
  void
  clend()
    {
    UNative.clend();
    }

  public
  static
  Vector
  toVector(Hashtable table)
    {
    return UMisc.valuesToVector(table);
    }

  public
  static
  Object[]
  toArray(Vector v)
    {
    return UMisc.toArray(v);
    }

  /** Modify the AWT Cursor type for <code>parent</code>.  If a new
   * cursor type is set unchanged, don't set it.
   */
  public
  static
  void
  setCursor(Component parent, Cursor new_cursor)
    {
    if (new_cursor == null)
      throw  new IllegalArgumentException("cursor is null");

    if (PSCursor.equals(currentCursor, new_cursor))
      return;

    if (! (parent instanceof Frame))
    {
	Component frame = getParentFrame(parent);
	if (frame != null)
	{
	  Cursor c = frame.getCursor();
	  if (c != null && c.getType() == Cursor.WAIT_CURSOR)
	    new_cursor = PSCursor.WAIT_CURSOR;
	}
    }

    currentCursor = new_cursor;

    if (archIsUnix())
      if (new_cursor == null)
        new_cursor = PSCursor.DEFAULT_CURSOR;

    parent.setCursor(new_cursor);
    }


  /**   Set the cursor for <code>f</code>, but ignore a busy request
  *     while the wait cursor is already set.
  */
  public
  static
  boolean
  setBusy(Frame f, boolean doBusy)
    {
    if (doBusy && currentCursor == PSCursor.WAIT_CURSOR)
      return false;

    if (f == null)
      {
      NYI("null frame");
      return false;
      }

    if (f instanceof BusyJFrame)
      {
      ((BusyJFrame)f).setBusy(doBusy);
      return doBusy;
      }
    else
      {
      NYI("frame is not a instance of BusyJFrame");
      if (doBusy)
        {
        setCursor(f, PSCursor.WAIT_CURSOR);
        return true;
        }
      else
        {
        setCursor(f, PSCursor.DEFAULT_CURSOR);
        return false;
        }
      }
    }


  public
  static
  boolean
  setParentBusy(Component c, boolean doBusy)
    {
    Frame f = getParentFrame(c);

    if ((f) != null)
      return setBusy(f, doBusy);
    else
      return false;
    }


  private static Hashtable fileTextCache = new Hashtable();

  public static String[] loadFileText(String file_name)
    {
    String[] result = (String[])fileTextCache.get(file_name);
    if (result != null)
      {
      if (result == emptyText)
        return null;
      return result;
      }

    result = readFileText(file_name);

    if (result != null)
      fileTextCache.put(file_name, result);
    else
      fileTextCache.put(file_name, emptyText);

    return result;
    }

  private static String[] readFileText(String file_name)
    {
    InputStream in = null;

    URL     url = ClassLoader.getSystemResource(file_name);
    if (url != null)
      {
      try
        {
        in = url.openStream();
        }
      catch(IOException ex)
        {
        ex.printStackTrace();
        in = null;
        }
      }

    if (in == null)
      try
        {
        in = new FileInputStream(file_name);
        }
      catch(FileNotFoundException exc)
        {
        in = null;
        }

    if (in == null)
      return null;

    try
      {
      return toStringArrWN(in);
      }
    catch(IOException exc)
      {
      exc.printStackTrace();
      }
    finally
      {
      close(in);
      }

    return null;
    }

  private static String[] emptyText = new String[0];
  }

// End of File
