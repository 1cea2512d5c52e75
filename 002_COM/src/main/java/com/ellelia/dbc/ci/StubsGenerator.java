/*
 * Turns a Java source with dbc comments into instrumented source through RcnstDbcJava and records
 * the outcome in an InstrumentationInfo. generateInstrumentedJava writes the instrumented source,
 * or a copy of the original, to a given path. process writes it to the cache path of the top-level
 * class, compiles it with javac and returns true only when javac reports no error. Reconstruction
 * and compiling are timed in the shared InstrumentationStatistics.
 */
package com.ellelia.dbc.ci;

import COM.ellelia.util.CF.ClassFileLoader;
import COM.ellelia.util.JavacEM_error;
import COM.ellelia.util.JavacEM_filter;
import COM.ellelia.util.JavacOutputParser;
import COM.ellelia.util.NewJavac;
import COM.ellelia.util.UIO;
import COM.ellelia.util.Verbose;

import com.ellelia.dbc.DbcOptions;
import com.ellelia.dbc.DbcUtil;
import com.ellelia.dbc.monitor.MonitorClient;
import com.ellelia.jp.ErrorHandler;
import com.ellelia.jp.JavaFile;
import com.ellelia.jp.JavaFileLoader;
import com.ellelia.rcnst.RcnstDbcJava;
import com.ellelia.rcnst.RcnstFailedException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

class StubsGenerator
{
  private MonitorClient _monitor;

  private JavaFileLoader _javaFileLoader;

  private ClassFileLoader classFileLoader;

  private ClassLoader _classLoader;

  private InstrumentationStatistics _statistics;

  StubsGenerator(MonitorClient monitor,
                 JavaFileLoader java_file_loader,
                 InstrumentationStatistics statistics,
                 ClassFileLoader class_file_loader,
                 ClassLoader class_loader)
  {
    _monitor = monitor;
    _javaFileLoader = java_file_loader;
    classFileLoader = class_file_loader;
    _classLoader = class_loader;
    _statistics = statistics;
  }

  void generateInstrumentedJava(JavaFile javafile,
                                String src_path,
                                InstrumentationInfo instrumentation_info)
    throws IOException
  {
    // A reconstruction failure is not propagated. Instead, the original source is copied to
    // src_path, an internal error is reported, and the failure text is stored as the reason no
    // instrumentation was done.
    try {
      instrumentAndWrite(javafile, src_path, instrumentation_info);
    } catch (IOException ioex) {
      throw ioex;
    } catch (RcnstFailedException rfe) {
      String filename = javafile.getPath();
      // copy the file from the source to destination
      UIO.copy(filename, src_path);
      DbcUtil.internalError("analyzing " + filename);
      // log the error in instrumentation_info
      instrumentation_info.setReasonNoInstrumentationNeeded("Internal error: " +
                                                   rfe.toString());
    }
  }

  private void instrumentAndWrite(JavaFile javafile,
                                  String src_path,
                                  InstrumentationInfo instrumentation_info)
    throws IOException
  {
    RcnstDbcJava rcnst = null;
    _statistics.startReconstructing();
    rcnst = new RcnstDbcJava(javafile, _javaFileLoader,
                             classFileLoader, _classLoader);
    rcnst.addAll();
    // The line map is stored before writing, so it is set even when the original is copied
    // instead.
    instrumentation_info.setLineMapInfo(rcnst.getLineMapInfo());
    // Unless all sources are to be instrumented, a file without dbc comments is copied unchanged
    // and marked "nothing to instrument".
    if (! DbcOptions.instance().instrumentAllSource()) {
      if (! rcnst.hasDbcComments()) {
        // No dbc comments: copy the original source file into
        // the generated source directory instead.
        UIO.copy(javafile.getPath(), src_path);
        instrumentation_info.setReasonNoInstrumentationNeeded("nothing to instrument");
      } else {
        rcnst.writeTo(src_path);
      }
    } else {
      rcnst.writeTo(src_path);
    }
    _statistics.endReconstructing();
  }

  /**
   * Example: package a.b and class C give a.b.C, and the default package gives just C; Cache maps
   * that name to the .java path.
   */
  private static String generatedClassPath(JavaFile javafile)
  {
    String plain_java_classname = javafile.getPlainTopClassname();
    String package_ = javafile.getPackage();
    String fully_qualified_classname =
      (package_ == null) ? plain_java_classname :
      package_ + '.' + plain_java_classname;
    return Cache.javaFilePath(fully_qualified_classname);
  }

  boolean process(JavaFile javafile,
                  InstrumentationInfo instrumentation_info)
    throws IOException
  {
    RcnstDbcJava rcnst = null;
    _statistics.startReconstructing();
    rcnst = new RcnstDbcJava(javafile, _javaFileLoader, classFileLoader, _classLoader);
    rcnst.addAll();
    _statistics.endReconstructing();

    DbcOptions opts = DbcOptions.instance();

    // Returns false before writing anything when there is nothing to instrument, and no error
    // message is set in that case.
    if (! opts.instrumentAllSource()) {
      if (! rcnst.hasDbcComments()) {
        // No dbc comments: nothing to instrument.
        instrumentation_info.setReasonNoInstrumentationNeeded("nothing to instrument");
        return false;
      }
    }

    String dest_path = generatedClassPath(javafile);

    verbose("process: .java generated in: " + dest_path);

    _statistics.startReconstructing();
    rcnst.writeTo(dest_path);
    instrumentation_info.setLineMapInfo(rcnst.getLineMapInfo());
    _statistics.endReconstructing();

    // Errors collected by the loader's error handler make this a fatal failure before javac is
    // run.
    ErrorHandler errorHandler = _javaFileLoader.getErrorHandler();
    if (errorHandler.getNumErrors() > 0) {
      instrumentation_info.setErrorMessage(errorHandler.getErrorMessages());
      instrumentation_info.setFatalError(true);
      return false;
    }
    _statistics.startJavac();
    // A null message from the compiler is treated as success.
    String em = NewJavac.compile(dest_path);
    _statistics.endJavac();
    verbose("process: compiled, em = " + em);

    // When so configured, the generated source is deleted before any error messages are mapped.
    if (opts.deleteInstrumentedJava()) {
        UIO.delete(dest_path);
    }

    if (em != null) {
        boolean to_map_message = opts.getBoolean("Internal.PatchJavacErrorMessages");
        JavacEM_filter label_filter = null;
        // With Internal.PatchJavacErrorMessages set, each parsed error goes through JavacEMFilter
        // to point back to the original file; otherwise a null filter is passed.
        if (to_map_message) {
          label_filter = new JavacEMFilter(javafile.getPath(), instrumentation_info);
        }
        // The parser's output is captured in memory and stored as the error message, and the class
        // is marked fatal.
        JavacOutputParser parser = new JavacOutputParser(em);
        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(buff);
        parser.processMessages(out, label_filter);
        out.flush();
        String msg = buff.toString();
        buff.close();
        instrumentation_info.setErrorMessage(msg);
        instrumentation_info.setFatalError(true);
        return false;
    } else
        return true;
  }

  /**
   * Adapter that lets the javac output parser map each error through JavacMapper, using the
   * original source path and this class's line map info.
   */
  private static class JavacEMFilter implements JavacEM_filter
  {
    private String fileName;
    private InstrumentationInfo info;

    JavacEMFilter(String fname, InstrumentationInfo info)
    {
      this.fileName = fname;
      this.info = info;
    }

    public JavacEM_error filter(JavacEM_error em)
    {
      return JavacMapper.mapJavacErrorMessage(em, fileName, info);
    }
  }

  private static void verbose(String msg)
  {
    Verbose.println("StubsGenerator", msg);
  }
}
