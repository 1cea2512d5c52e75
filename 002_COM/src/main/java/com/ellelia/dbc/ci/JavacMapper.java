/*
 * Rewrites a javac error reported against the generated, instrumented source so that it points at
 * the original source. The line comes from the recorded line map, the file from the map entry's
 * URL or the given name, and the caret and code line from the matching original line. Whenever a
 * step cannot map, the error is returned as it came.
 */
package com.ellelia.dbc.ci;

import COM.ellelia.util.CF.LineMapInfo;
import COM.ellelia.util.JavacEM_error;
import COM.ellelia.util.ResizableArray;
import COM.ellelia.util.Util;
import COM.ellelia.util.UIO;
import COM.ellelia.util.UString;
import COM.ellelia.util.UURL;

import java.io.IOException;
import java.net.URL;

public class JavacMapper
{
  public static JavacEM_error mapJavacErrorMessage(JavacEM_error javac_error,
                                                   String instrumented_file,
                                                   InstrumentationInfo instrumentation_info)
  {
    // Any Throwable during mapping is reported through Util.NYI, and the unmapped error is
    // returned instead.
    try {
      return mapError(javac_error, instrumented_file, instrumentation_info);
    } catch (Throwable th) {
      Util.NYI(th.toString());
      return javac_error;
    }
  }

  private static
  JavacEM_error mapError(JavacEM_error javac_error,
                         String fn,
                         InstrumentationInfo instrumentation_info)
    throws IOException
  {
    String instrumented_file = UIO.canonicalPath(javac_error.getFile());

    if (fn == null) {
      Util.NYI(instrumented_file);
      return javac_error;
    }
    ResizableArray line_map_info = instrumentation_info.getLineMapInfo();
    if (line_map_info == null) {
      Util.NYI("line_map_info is null");
      return javac_error;
    }
    int line = javac_error.getLine();
    // The line map is indexed by the line number in the instrumented file.
    LineMapInfo lm_info = (LineMapInfo)line_map_info.get(line);
    if (lm_info == null) {
      Util.NYI(javac_error.toString());
      return javac_error;
    }
    int orig_line = lm_info.getLine();
    URL url = lm_info.getURL();
    if (url != null) {
      fn = UURL.getPath(url);
    }
    javac_error.setLine(orig_line);
    javac_error.setFile(UIO.convertToRelative(fn));
    // Replace $dbc$af with $assert in the reported code line
    String code_line = UString.replace(javac_error.getCodeLine(),
                           "$dbc$af", "$assert");
    String orig_code_line = UIO.readLine(fn, orig_line);
    String trimmed_code_line = code_line.trim();
    // The caret shift is the code's column in the original line minus its indent in the
    // instrumented line. Example: instrumented "    x = y;" (indent 4), found at column 2 of the
    // original line, moves the caret by -2.
    int idx = orig_code_line.indexOf(trimmed_code_line);
    int code_indent_idx = code_line.indexOf(trimmed_code_line);

    // Heuristics follow: try the following lines of the instrumented file
    int nec = 0;
    // If the reported code is not found, up to six following instrumented lines are tried in turn,
    // stopping at end of file.
    while (idx == -1 && nec < 6) {
      nec++;
      String ocl = UIO.readLine(instrumented_file, line + nec);
      if (ocl == null) {
        break;
      }
      String trimmed_ocl = ocl.trim();
      idx = orig_code_line.indexOf(trimmed_ocl);
      code_indent_idx = ocl.indexOf(trimmed_ocl);
    }
    if (idx == -1) {
      Util.NYI(orig_code_line);
    } else {
      javac_error.setCaretPosition(javac_error.getCaretPosition() + (idx - code_indent_idx));
      javac_error.setCodeLine(orig_code_line);
    }
    return javac_error;
  }
}
