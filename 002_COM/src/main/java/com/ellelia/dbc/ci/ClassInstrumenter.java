package com.ellelia.dbc.ci;

import COM.ellelia.util.CF.CF;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.ClassFileLoader;
import COM.ellelia.util.ExtendedClassLoader;
import COM.ellelia.util.ResizableArray;
import COM.ellelia.util.Util;
import COM.ellelia.util.UMisc;
import COM.ellelia.util.UNative;
import COM.ellelia.util.Verbose;

import com.ellelia.dbc.DbcOptions;
import com.ellelia.dbc.monitor.MonitorClient;
import com.ellelia.jp.ErrorHandler;
import com.ellelia.jp.JavaFile;
import com.ellelia.jp.JavaFileLoader;
import com.ellelia.jp.ParseUtil;

import java.io.IOException;
import java.util.HashSet;

/**
 * The ClassInstrumenter manages all the objects
 * used to perform class-instrumentation.
 */
public class ClassInstrumenter {

    /**
     * Create a ClassInstrumenter, which manages the class instrumentation process.
     */    
    public ClassInstrumenter(MonitorClient monitor) {
        // Same as the two-argument constructor with a null error handler.
        this(monitor, null);
    }

    public ClassInstrumenter(
        MonitorClient monitor,
        ErrorHandler errorHandler)
    {
        _monitor = monitor;
		_javaFileLoader = new JavaFileLoader(_monitor, errorHandler);
		classFileLoader = new ClassFileLoader();
		_classLoader = new ExtendedClassLoader();
		// The setter is called on the ParseUtil class, so this registration is not tied to this
		// instance.
		ParseUtil.setClassFileLoader(classFileLoader);

        _statistics = new InstrumentationStatistics(_monitor);

        // The stubs generator shares this instance's loaders and statistics, so its lookups go
        // through the same caches that periodicallyResetCaches clears.
        stubsGenerator = new StubsGenerator(_monitor, _javaFileLoader, _statistics,
                classFileLoader, _classLoader);
		classMerger = new ClassMerger(_monitor);
    }
    
    public ErrorHandler getErrorHandler() {
        return _javaFileLoader.getErrorHandler();
    }

    /** Generate the instrumented source for the given source file into outFile. */
	public InstrumentationInfo generateInstrumentedJava(
        JavaFile javaFile, String outFile, ClassFile classFile) throws IOException
    {
        _statistics.startInstrumenting();

        String className = classFile.getClassName();
        InstrumentationInfo cii = new InstrumentationInfo(className);
        stubsGenerator.generateInstrumentedJava(javaFile, outFile, cii);
        
        // The instrumented source has already been written to outFile by this point. This check
        // only marks the result; it does not stop the output.
        if (!DbcOptions.instance().instrumentAllSource() &&
            !javaFile.hasDbcComments())
        {
            cii.setReasonNoInstrumentationNeeded(NOTHING_TO_INSTRUMENT);
        }
        _statistics.stopInstrumenting();
        return cii;
    }
    
    private int callCount;
    /**
     * callCount starts at 0, so the first call resets both caches. After that the class file cache
     * is reset every 16 calls and the source cache every 64 (calls 0, 64, 128 reset both; 16, 32,
     * 48 reset only the class file cache). When callCount overflows to negative values, % still
     * yields 0 exactly at multiples of 16 and 64. Since 2^32 is a multiple of both, the spacing is
     * not broken.
     */
    public void periodicallyResetCaches() {
        if (callCount % 64 == 0) {
            _javaFileLoader.cacheReset();
        }
        if (callCount % 16 == 0) {
            classFileLoader.cacheReset();
        }
        ++callCount;
    }
    
    public InstrumentationInfo process(ClassFile classFile, String javaFile) {
        // The find-first hint applies only to this one lookup and is cleared afterwards. A null
        // javaFile leaves the loader's current setting untouched.
        if (javaFile != null) {
            _javaFileLoader.setFindFirstIn(javaFile);
        }
        InstrumentationInfo retval = process(classFile);
        if (javaFile != null) {
            _javaFileLoader.setFindFirstIn(null);
        }
        return retval;
    }

    public InstrumentationInfo process(ClassFile cf) {
        // Times the whole decision, including cache lookups and the early exits.
        _statistics.startInstrumenting();
        InstrumentationInfo cii = instrument(cf);
        _statistics.stopInstrumenting();
        return cii;
    }

    /**
     * Instrument the given class file according to the following
     * algorithm.
     * <p>
     * Check whether the given class really needs to be instrumented.
     * In particular, don't instrument known parasoft classes, interfaces,
     * some system classes, classes already instrumented,
     * or any classes for which no source file is found.
     *
     * <p>Check the cache for an instrumented copy.
     * If found, return that cached object as a class file.
     *
     * <p>Otherwise find the matching <i>.java</i> file for the given class file
     * with {@link JavaFileLoader} and process it by calling
     * {@link StubsGenerator#process}.
     *
     * If the instrumentation was successful, the resulting classes are
     * merged with the original ones (or only patched, if class merging is
     * off) and written to the cache, from which the result is then read.
     *
     * If the source file has no DbC and not all source is to be
     * instrumented, the classes are recorded in the cache as needing
     * no instrumentation.
     */
    private InstrumentationInfo instrument(ClassFile sourceClassFile) {
        String classNameWithSlashes = sourceClassFile.getClassName();
        InstrumentationInfo cii = new InstrumentationInfo(classNameWithSlashes);

        // Checked before classLoaded so that excluded classes are not counted as loaded.
        if (isParaSoftClass(classNameWithSlashes)) {
            cii.setReasonNoInstrumentationNeeded(IS_SYSTEM_CLASS);
            return cii;
        }
        
        _statistics.classLoaded();

        // Interfaces are counted as loaded but never instrumented.
        if (sourceClassFile.isInterface()) {
            cii.setReasonNoInstrumentationNeeded(NOTHING_TO_INSTRUMENT);
            return cii;
        }

        // Special cases: these system classes are not instrumented.
        
        if (classNameWithSlashes.startsWith("java.lang.ClassLoader") ||
            classNameWithSlashes.startsWith("java.io.ByteArray") || // 'Output' or 'Input'
            classNameWithSlashes.startsWith("java.security.Security") ||
            classNameWithSlashes.startsWith("java.net.URLClassLoader"))
        {
            cii.setReasonNoInstrumentationNeeded(IS_SYSTEM_CLASS);
            return cii;
        }

        // Keeps instrumentation from being applied a second time to a class that already carries
        // it.
        if (CF.isDbcInstrumented(sourceClassFile)) {
            cii.setReasonNoInstrumentationNeeded("class is already instrumented");
            return cii;
        }

        //================================================================
        // Check the cache for classes previously instrumented.
        
        ClassFile cacheClassFile = Cache.get(classNameWithSlashes,
            sourceClassFile.getSourceFileAttr(), _javaFileLoader, _statistics,
            sourceClassFile);
        // Cache.get returns null on a miss, Cache.EMPTY_CLASS_FILE for a class recorded as needing
        // no instrumentation, and otherwise the cached class. Both kinds of hit are marked up to
        // date, which is why this comes before the sentinel test.
        if (cacheClassFile != null) {
            cii.setCacheUpToDate(true);
        }
        // Compared by identity against the cache's sentinel object.
        if (cacheClassFile == Cache.EMPTY_CLASS_FILE) {
            verbose(classNameWithSlashes + ": found empty in cache");
            cii.setReasonNoInstrumentationNeeded(NOTHING_TO_INSTRUMENT);
            return cii;
        }

        if (cacheClassFile != null) {
            verbose(classNameWithSlashes + ": found in cache");
            // Return the corresponding cached result.
            
            _statistics.classInstrumented();
            cii.setClassFile(cacheClassFile);
            return cii;
        } else {
            // Here we need to find the originating source file (JavaFile)
            // for the input sourceClassFile, using the class name and
            // the SourceFile attribute.
            
            if (DbcOptions.instance().doClassMerging() &&
                CF.isDeclaredInsideMethodClassname(classNameWithSlashes))
            {
                // With merging on, a class declared inside a method body is recorded as needing
                // nothing, without looking up its source.
                Cache.writeNoInstrumentationNeeded(classNameWithSlashes, sourceClassFile);
                cii.setReasonNoInstrumentationNeeded("class declared in method body");
                return cii;
            }

            // The parsing time includes locating the source file.
            _statistics.startParsing();
            String sourceFileAttr = sourceClassFile.getSourceFileAttr();
            JavaFile javaFile = _javaFileLoader.find(classNameWithSlashes, sourceFileAttr);
            _statistics.endParsing();
            // This error is not fatal and nothing is cached, so a later load of the same class
            // searches again.
            if (javaFile == null) {
                cii.setErrorMessage("cannot find \"" + sourceFileAttr + "\"");
                return cii;
            }
            
            ErrorHandler errorHandler = _javaFileLoader.getErrorHandler();
            // Any error the loader's handler reports makes the result fatal.
            if (errorHandler.getNumErrors() > 0) {
                cii.setErrorMessage(errorHandler.getErrorMessages());
                cii.setFatalError(true);
                return cii;
            }
            
            String javaFilePath = javaFile.getPath();
            // A file whose stub generation failed once is skipped for the life of this instance.
            // Later classes from that file return with neither an error nor a reason.
            if (alreadyFailedPaths.contains(javaFilePath)) {
                return cii;
            }

            if (!DbcOptions.instance().instrumentAllSource() &&
                !javaFile.hasDbcComments())
            {
                verbose(classNameWithSlashes + ": .java has no DbC");
                // Records all classes of the file as uninstrumented, so its other classes are
                // answered from the cache.
                Cache.writeUninstrumentedClasses(javaFile, classFileLoader);
                cii.setReasonNoInstrumentationNeeded(NOTHING_TO_INSTRUMENT);
                return cii;
            }
            
            //================================================================
            // Instrument (with the result to be put in the cache).

            boolean stubbed;
            try {
                // Any Throwable, including Errors, is treated as "not stubbed". Only development
                // builds report it.
                stubbed = stubsGenerator.process(javaFile, cii);
            } catch (Throwable t) {
                stubbed = false;
                if (UNative.isDevelopment()) {
                    Util.NYI("Zalmenix: " + t.toString());
                    t.printStackTrace();
                }
            }

            String errMsg = cii.getErrorMessage();
            // An error message is checked before the stubbed flag, so a failed file is remembered
            // and never cached as uninstrumented.
            if (errMsg != null) {
                verbose(classNameWithSlashes + ": error generating stubs: " + errMsg);
                alreadyFailedPaths.add(javaFilePath);
                return cii;
            }

            if (!stubbed) {
                verbose(classNameWithSlashes + ": not instrumented: "
                        + cii.getReasonNoInstrumentationNeeded());
                // The generator supplies the reason, and the file's classes are cached as
                // uninstrumented.
                Cache.writeUninstrumentedClasses(javaFile, classFileLoader);
                return cii;
            }
            ResizableArray lineMapInfo = cii.getLineMapInfo();
            
            //======================================
            if (DbcOptions.instance().doClassMerging()) {
                // Merge the original class files with the instrumented
                // ones and write the results to the cache.

                _statistics.startMerging();
                // Both branches write their results to the cache. The returned class is then read
                // back from there rather than taken from these calls.
                Cache.mergeClasses(javaFile, classMerger, lineMapInfo,
                        classFileLoader);
                _statistics.endMerging();
                String msg = classNameWithSlashes + ": MERGED CLASS "
                        + javaFile.getURL();
                verbose(msg);
            } else {
                Cache.patchClasses(lineMapInfo, javaFile, classFileLoader);
            }
            
            _statistics.classInstrumented();
            
            // =========================================================
            // Return the cached version in place of the given class file.
            try {
                ClassFile retval = Cache.readCacheFile(classNameWithSlashes);
                cii.setClassFile(retval);
                String msg = classNameWithSlashes + ": INSTRUMENTED "
                        + javaFile.getURL();
                verbose(msg);
                return cii;
            } catch (IOException foe) {
                // An anonymous class that has no cache file after instrumentation is recorded as
                // needing nothing, so the next load finds it empty in the cache. For any other
                // class, a missing cache file is fatal.
                if (CF.isAnonymousClassname(classNameWithSlashes)) {
                    // No cached result for an anonymous class: record
                    // that nothing is to be instrumented.
                    Cache.writeNoInstrumentationNeeded(classNameWithSlashes, sourceClassFile);
                    cii.setReasonNoInstrumentationNeeded("javac didn't generate it");
                } else {
                    foe.printStackTrace();
                    cii.setErrorMessage("error: " + foe.toString());
                    cii.setFatalError(true);
                }
                return cii;
            }
        }
    }

    /**
     * Get rid of classes that we don't care to instrument because they belong
     * to the zalmenix or parasoft namespace.
     *
     * Classes in <code>zalmenix.</code> and
     * <code>com.ellelia.dbc.monitor.events.</code> are never instrumented;
     * other parasoft classes are instrumented only if the
     * <code>Internal.AllowTestingPSClasses</code> option is set.
     */
    private static boolean isParaSoftClass(String name) {
        // These two prefixes are excluded regardless of Internal.AllowTestingPSClasses. The option
        // relaxes only the UMisc check.
        if (name.startsWith("zalmenix.") || name.startsWith("com.ellelia.dbc.monitor.events.")) {
            return true;
        } else if (!DbcOptions.instance().getBoolean("Internal.AllowTestingPSClasses") &&
                UMisc.isParaSoftClass(name))
        {
            return true;
        } else {
            return false;
        }
    }

    /** Get the instrumentationStatistics for this instrumentor. */    
    public InstrumentationStatistics getInstrumentationStatistics() {
        return _statistics;
    }
    
    public JavaFileLoader getJavaFileLoader() {
        return _javaFileLoader;
    }
    
    public ClassFileLoader getClassFileLoader() {
        return classFileLoader;
    }

    public ExtendedClassLoader getExtendedClassLoader() {
        return _classLoader;
    }
    
    /* Items initialized in the constructor: */

    private StubsGenerator stubsGenerator;
    private JavaFileLoader _javaFileLoader;
    private ExtendedClassLoader _classLoader;
    private ClassFileLoader classFileLoader;
    private ClassMerger classMerger;
    private MonitorClient _monitor;
    private InstrumentationStatistics _statistics;

    /**
     * Source paths whose stub generation reported an error. Entries are only ever added.
     */
    private HashSet alreadyFailedPaths = new HashSet();
    
    final static String NOTHING_TO_INSTRUMENT = "nothing to instrument";
    private final static String IS_SYSTEM_CLASS = "is a system class";
    
    /**
     * Print out an informational message which pertains to the
     * operation of the instrumentor.
     */
    private static void verbose(String s) {
        Verbose.println("ClassInstrumenter", s);
    }
}
