/*
 * Opens a URL in an external browser: on Windows the command comes from the registry's http open
 * command, elsewhere from locating netscape on the path. The URL is put into the command, the
 * process is started and its output shown; if no command is found or starting fails, an error is
 * shown and the built-in HtmlViewer opens the URL instead.
 */
package COM.ellelia.util;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;

/**
   WebBrowser attempts to automatically launch a Web Browser (on Windows and Solaris)
*/
public class WebBrowser {
  private Frame _parent = null;

  public WebBrowser(Frame parentFrame, String url) {
    verbose("<init>: url = " + url);

    if (null == parentFrame) {
      _parent = parentFrame;
    } else if (Util.isDevelopment()) {
    }

    autoBrowse(url);
  }

  // Attempt to launch a browser.
  private boolean autoBrowse(String url) {
    String cmd;
    String[] env = null;
    if (UMisc.archIsWindows()) {
      cmd = Util.getRegistryKey("HKEY_CLASSES_ROOT\\http\\shell\\open\\command");
    } else {
      cmd = Util.which("netscape");
      // Only ARCH, DISPLAY and HOME are passed to the child process as its environment.
      env = new String[] {
        "ARCH=" + UNative.getenv("ARCH"),
        "DISPLAY=" + UNative.getenv("DISPLAY"),
        "HOME=" + UNative.getenv("HOME")};
    }
    verbose("autoBrowse: cmd = " + cmd);

    if (UString.isEmptyString(cmd)) {
      String m = "Click OK to use the default HTML viewer for documentation\n. To use a viewer of your choice, add the viewer to your PATH";
      showError(m);
      new HtmlViewer(url);
      return(false);
    }
    if (! url.startsWith("http:")) {
      url = "file:///" + (new File(url)).getAbsolutePath();
    }

    cmd = replaceParam(cmd, url);
    verbose("autoBrowseWindows: replaced cmd = " + cmd);
    try {
      Runtime runtime = Runtime.getRuntime();
      Process proc;
      if (env != null) {
        proc = runtime.exec(cmd, env);
      } else {
        proc = runtime.exec(cmd);
      }
      Util.showProcessOutput(proc, false); // no timeout
      return(true);
    } catch (IOException e) {
      String m = "Unable to launch browser [" + cmd + "]: " + e.toString();
      showError(m);

      new HtmlViewer(url);
    }
    return(false);
  }

  // replace %1 with the url, return this string.
  // add url to end if "%1" isn't present.
  private static String replaceParam(final String cmd, String url) {
    // Only the first %1 is replaced: with url U, the command viewer "%1" gives viewer "U", while
    // plain viewer gives viewer U.
    final int i = cmd.indexOf("%1");
    if (i < 0) {
      return(cmd + " " + url);
    }
    StringBuffer sb = new StringBuffer(cmd.substring(0, i));
    sb.append(url);
    sb.append(cmd.substring(i+2));
    return(sb.toString());
  }

  // Alert the user with a MessageBox.
  private void showError(String msg) {
    if (null == _parent) {
      Util.error(_parent, msg);
    } else {
      Util.error(msg);
    }
  }

  private static void verbose(String msg) {
    Verbose.println("WebBrowser", msg);
  }
}
