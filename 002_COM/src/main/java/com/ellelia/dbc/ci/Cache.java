package com.ellelia.dbc.ci;

import COM.ellelia.util.CF.AttrInnerClasses;
import COM.ellelia.util.CF.CF;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.ClassFileLoader;
import COM.ellelia.util.CompressedIO;
import COM.ellelia.util.ResizableArray;
import COM.ellelia.util.Util;
import COM.ellelia.util.UIO;
import COM.ellelia.util.UMisc;
import COM.ellelia.util.Verbose;

import com.ellelia.dbc.DbcOptions;
import com.ellelia.jp.JavaFile;
import com.ellelia.jp.JavaFileLoader;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Support a cache of the results of instrumentation.
 */
public class Cache {
    /**
     * Attempt to get a class file from the cache, which is a directory
     * containing <i>.java</i>, <i>.class</i> <i>.ccf</i> files.
     * A <i>.ccf</i> file is a compressed class file.
     * @param className The class to get from the cache.
     * @param sourceFileAttr The source file name (like <i>Foo.java</i>) according
     * to the SourceFile attribute.
     * @param jfLoader A JavaFileLoader used to find the source file's
     * modification time.
     * @param cis Count statistics about this work.
     * @param classFile Contains the file hash code (a second check that
     * the class file remains unchanged).
     * @return A ClassFile as gotten from the cache, {@link #EMPTY_CLASS_FILE}
     * if the class needs no instrumentation, or null if its entry is
     * missing or has expired (i.e., needing to be created or re-created).
     */
    static ClassFile get(
        String className,
        String sourceFileAttr,
        JavaFileLoader jfLoader,
        InstrumentationStatistics cis,
        ClassFile classFile)
    {
        // Checks run in order: existence, source age, then the class hash. Each failing check
        // deletes the entry so it is rebuilt.
        if (!DbcOptions.instance().useCache()) {
            return null;
        }
        String path = cacheFilePath(className);
        if (!UIO.pathExists(path)) {
            verbose("get: " + className + ": class not in cache");
            return null;
        } else {
            long cacheMod = new File(path).lastModified();
            long javaModLong = jfLoader.lastModified(className, sourceFileAttr);
            // -1 from the loader means the source file was not found.
            if (javaModLong == -1L) {   // .java file likely not there.
                verbose("get: " + className + ": .java not found");
                UIO.delete(path);
                return null;
            } else
            if (javaModLong >= cacheMod) {
                verbose("get: " + className + ": .java out-of-date");
                UIO.delete(path);
                // reinstrument
                return null;
            }

            // A missing .hc file reads as 0, which mismatches any nonzero class hash.
            long cacheHash = readHashFile(path);
            long classHash = classFile.getFileHash();
            if (cacheHash != classHash) {
                verbose("get: " + className + ": different .class for same name");
                UIO.delete(path);
                return null;
            }

            // Counted before the empty test, so "no instrumentation needed" entries are counted as
            // cache hits too.
            cis.classFromCache();

            // First see if the file is empty.  If so, there is no reason to instrument.
            if (UIO.fileIsEmpty(path)) {
                return EMPTY_CLASS_FILE;
            }

            // A read failure gives null and is treated like a missing entry.
            ClassFile retval = readCachedClass(className);
            if (retval != null) {
                verbose("get: " + className + ": using .class from Cache");
            }
            return retval;
        }
    }

    /**
     * mergeClasses gets called once for an input <i>.java</i> file.
     * For each of its top-level classes (and their inner classes) it
     * calls {@link ClassMerger#mergeClass} with the
     * original class file loaded by the ClassFileLoader and
     * the instrumented class file read from the cache directory.
     * These two class objects are merged into a single class file
     * and written back out to the cache directory.
     *
     * @param javaFile The input source .java file.
     * @param classMerger The module which combines the two class files.
     * @param lineMap The line-map information to patch the instrumented class.
     * @param classFileLoader A class loader used to convert from class file
     * name to ClassFile instance.
     */

    static void mergeClasses(
        JavaFile javaFile,
        ClassMerger classMerger,
        ResizableArray lineMap,
        ClassFileLoader classFileLoader)
    {
        Vector vec = javaFile.getTopLevelClasses();
        int len = vec.size();
        for (int ii=0; ii<len; ++ii) {
            // for each cache entry named by the original class name
            String className = (String) vec.elementAt(ii);
            // The instrumented class is read uncompressed from the cache directory. A top-level
            // class without that file is skipped.
            ClassFile cci = readClassFromCacheDirectory(className);
            if (cci != null) {

                // PHASE I: top level result ------------------------------------------
                // 1. Get the class file from the classPath.  It is known as "orig":
                ClassFile orig = classFileLoader.loadClassFile(className);
                mergeAndStore(orig, cci, javaFile, classMerger, lineMap);

                // PHASE II: inner class results ----------------------------------
                Object[] innerClasses = collectInnerClasses(cci, classFileLoader);

                if (innerClasses != null) {
                    int unum = innerClasses.length;
                    for (int uu=0; uu<unum; ++uu) {
                        cci = (ClassFile) innerClasses[uu];

                        if (cci != null) {

                            orig = classFileLoader.loadClassFile(cci.getClassName());
                            mergeAndStore(orig, cci, javaFile, classMerger, lineMap);
                        }
                    }
                }
            }
        }
    }

    /** To avoid duplication when handling inner classes. */
    private static void mergeAndStore(
        ClassFile orig,
        ClassFile cci,
        JavaFile javaFile,
        ClassMerger classMerger,
        ResizableArray lineMap)
    {
        // "orig" is a class file loaded from the users CLASSPATH
        // "cci" is a ClassFile read from the cache directory.
        // Result: output written out to the cache directory.
        ClassFile merged = classMerger.merge(orig, cci, javaFile);
        // Line tables are remapped here regardless of Internal.PatchLineNumberTables, unlike in
        // patchOneClass.
        merged.remapLineNumberTables(lineMap);
        merged.addSyntheticAndZalmeNixAttrs();
        // Must reset its size so when it is read out again the correct
        // size is set.
        merged.resetSizeBytes();
        String className = merged.getClassName();
        String msg = className + ": MERGED "
                + javaFile.getURL();
        verbose(msg);
        // merged now has everything to be put into the cache
        writeCacheFile(merged, orig);
    }
    
    /**
     * Fix up line numbers and Zalmenix attributes in the classes
     * of the given source file and write them back to the cache.
     */
    static void patchClasses(
        ResizableArray lineMap,
        JavaFile javaFile,
        ClassFileLoader classFileLoader)
    {
        Vector vec = javaFile.getTopLevelClasses();
        int num = vec.size();
        for (int ii=0; ii<num; ++ii) {
            /* ii is the top-level class name */
            String topLevelClassName = (String) vec.elementAt(ii);
            ClassFile cci = readClassFromCacheDirectory(topLevelClassName);
            if (cci != null) {
                patchAndStore(cci, lineMap,
                    classFileLoader.loadClassFile(topLevelClassName));
                Object[] innerClasses = collectInnerClasses(cci, classFileLoader);
                if (innerClasses != null) {
                    int unum = innerClasses.length;
                    for (int uu=0; uu<unum; ++uu) {
                        cci = (ClassFile) innerClasses[uu];                        
                        patchAndStore(cci, lineMap,
                            classFileLoader.loadClassFile(cci.getClassName()));
                    }
                }
            }
        }
    }

    private static void patchAndStore(ClassFile cci,
            ResizableArray lineMap, ClassFile orig)
    {
        patchOneClass(cci, lineMap);
        writeCacheFile(cci, orig);
    }

    public static void patchOneClass(ClassFile cci, ResizableArray lineMap) {
        // This literal must equal DbcOptions.PATCH_LINE_NUMBER_TABLES.
        boolean patch = DbcOptions.instance().getBoolean("Internal.PatchLineNumberTables");

        if (patch) {
            cci.remapLineNumberTables(lineMap);
        }
        cci.addSyntheticAndZalmeNixAttrs();

        // Must reset its size so when it is read out again the correct
        // size is set.
        cci.resetSizeBytes();
    }

    /**
     * For each class declared in the <i>.java</i> file (as given by getSourceFileAttr),
     * generate a cache entry noting there is no need to instrument it.
     */
    static void writeUninstrumentedClasses(JavaFile javaFile,
            ClassFileLoader classFileLoader)
    {
        Vector vec = javaFile.getTopLevelClasses();
        int num = vec.size();
        for (int ii=0; ii<num; ++ii) {
            String className = (String) vec.elementAt(ii);
            // The original classes come from the class path, not the cache. A top-level class that
            // cannot be loaded is skipped.
            ClassFile thisClass = classFileLoader.loadClassFile(className);
            if (thisClass != null) {
                writeNoInstrumentationNeeded(className, thisClass);
                Object[] innerClasses = collectInnerClasses(thisClass, false, classFileLoader);
                if (innerClasses != null) {
                    int unum = innerClasses.length;
                    for (int uu=0; uu<unum; ++uu) {
                        thisClass = (ClassFile) innerClasses[uu];
                        writeNoInstrumentationNeeded(thisClass.getClassName(), thisClass);
                    }
                }
            }
        }
    }

    /**
     * Return an array of the inner classes nested inside the given
     * class, including the inner classes of those inner classes.
     * The classes are read from the cache directory.
     *
     * @return the array of inner classes found.
     */
    private static Object[] collectInnerClasses(ClassFile thisClass,
            ClassFileLoader classFileLoader)
    {
        return collectInnerClasses(thisClass, true, classFileLoader);
    }

    private static Object[] collectInnerClasses(ClassFile thisClass,
            boolean readFromCache, ClassFileLoader classFileLoader)
    {
        // Keyed by class name, so each inner class is visited once even if several classes list
        // it. Array order follows the Hashtable and is not defined.
        Hashtable table = new Hashtable();
        collectInnerClasses(thisClass, table,
                thisClass.getClassName() + '$', readFromCache, classFileLoader);
        return UMisc.valuesToArray(table);
    }

    private static void collectInnerClasses(ClassFile thisClass,
            final Hashtable table, String prefix,
            boolean readFromCacheDirectory, ClassFileLoader classFileLoader)
    {
        AttrInnerClasses ics = thisClass.getInnerClassesAttr();
        if (ics == null) {
            return;
        }
        String outerClassName = thisClass.getClassName();
        int num = ics.getNumberOfClasses();
        for (int ii=0; ii<num; ++ii) {
            String innerClassName = ics.getInnerClassInfo(ii).getName(); // like "Domain$1"
            
            // Skip the class itself and the classes enclosing it.
            if (!outerClassName.startsWith(innerClassName)) {
                
                // Only consider classes nested inside the class whose
                // name gave the prefix, like Domain$1 and Rect$Square.
    
                if (innerClassName.startsWith(prefix)) {
                    ClassFile innerClass;
                    if (readFromCacheDirectory) {
                        innerClass = readClassFromCacheDirectory(innerClassName);
                    } else {
                        innerClass = classFileLoader.loadClassFile(innerClassName);
                    }
                    if (innerClass == null) {
                        Util.NYI("Zalmenix: cannot find class "+innerClassName);
                        innerClass = EMPTY_CLASS_FILE; // prevent later NullPointerException and prepare for next if clause.
                    }
                    // Not seen yet; also search for inner classes of the inner class.
                    if (table.get(innerClassName) == null) {
                        table.put(innerClassName, innerClass);
                        collectInnerClasses(innerClass, table, prefix, readFromCacheDirectory, classFileLoader);
                    }
                }
            }
        } // for ii
    } // collectInnerClasses


    /** Read the uncompressed class file for the class from the cache directory. */
    private static ClassFile readClassFromCacheDirectory(String className) {
        try {
            String classPath = classFilePath(className);
            // A missing or unreadable file prints a trace and gives null.
            FileInputStream fs = new FileInputStream(classPath); //file
            return new ClassFile(fs);
        } catch (IOException foe) {
            foe.printStackTrace();
        }
        return null;
    }


    /** Read and uncompress the cache file of the class. */
    static ClassFile readCacheFile(String className) throws IOException {
        String path = cacheFilePath(className);
        InputStream is = CompressedIO.getInputStream(path);
        return new ClassFile(is);
    }

    private static ClassFile readCachedClass(String className) {
        ClassFile retval;
        try {
            retval = readCacheFile(className);
            return retval;
        }
        catch (IOException foe) {
            foe.printStackTrace();
            return null;
        }
    }


    private static void writeCacheFile(ClassFile merged, ClassFile orig) {
        String className = merged.getClassName();
        String cachePath = cacheFilePath(className);
        
        // Remove any uncompressed copy of the class.
        if (compressClassesInCache) {
            String classPath = classFilePath(className);
            UIO.delete(classPath);
        }

        try {
            OutputStream os = CompressedIO.getOutputStream(cachePath, compressClassesInCache);
            merged.write(os);
            os.close();
            // The hash comes from the class-path original, so get() can tell when that class
            // changes. With orig null, no .hc is written.
            writeHashFile(cachePath, orig);
        } catch (IOException foe) {
            foe.printStackTrace();
        }
    }

    /** Make an entry in the cache that indicates no instrumentation is needed. */
    static void writeNoInstrumentationNeeded(String className, ClassFile cf) {
        String cachePath = cacheFilePath(className);
        // createNewFile throws if the package directories do not exist yet.
        UIO.mkParentDirs(cachePath);
        File noNeedFile = new File(cachePath);
        verbose("writeNoInstrumentationNeeded: " + className);
        // In the cache directory, an empty file records that no
        // instrumentation is needed for the class.
        try {
            if (compressClassesInCache) {
                // Nothing to compress; remove any uncompressed class file.
                String classPath = classFilePath(className);
                UIO.delete(classPath);
            }
            // createNewFile leaves an existing file untouched, so an entry becomes empty only if
            // it did not exist.
            noNeedFile.createNewFile();
            writeHashFile(cachePath, cf);
        } catch (IOException foe) {
            foe.printStackTrace();
        }
    }
    
    private static void writeHashFile(String cachePath, ClassFile cf)
            throws IOException  // for FileOutputStream
    {
        if (cf == null) {
            return;
        }
        
        // Both "Foo.ccf" and "Foo.class" map to "Foo.hc".
        String fileName = cachePath.substring(0, cachePath.lastIndexOf('.')) + ".hc";

        OutputStream f = new FileOutputStream(fileName);
        DataOutputStream p = new DataOutputStream (f);
        
        // The following prevents Cache from presuming a class has
        // been changed in the classpath when it is not.
        p.writeLong(cf.getFileHash());
        f.flush();
        p.close();
    }
        
    private static long readHashFile(String cachePath) {
        try {
            String fileName = cachePath.substring(0, cachePath.lastIndexOf('.')) + ".hc";
            FileInputStream f = new FileInputStream(fileName);
            DataInputStream p = new DataInputStream(f);
            long hash = p.readLong();
            p.close();
            return hash;
        }
        catch (FileNotFoundException foe) {
            // A missing hash file reads as 0.
            return 0L;
        }
        catch (IOException foe) {
            foe.printStackTrace();
            return 0L;
        }
    }
    
    /** Delete all the files in the instrumented class directory. */
    public static void clean() {
        clean(true);
    }    
    public static void clean(boolean printToConsole) {
        String cacheDir = getCacheDirectory();
        verbose("clean: " + cacheDir);
        if (printToConsole) {
            System.out.print("Cleaning cache in: " + DbcOptions.instance().plainCacheDirectory() + " (" + cacheDir + "):");
        }
        File dir = new File(cacheDir);
        UIO.rmdir(dir, ".ccf");
        if (printToConsole) {
            System.out.println(" DONE");
        }
    }

    /** Count the number of files in the cache directory and print out
            the result. */
    public static void show() {
        int count = UIO.countFiles(getCacheDirectory(), ".ccf");
        System.out.println("Cache directory: " + DbcOptions.instance().plainCacheDirectory());
        System.out.println("    Number of classes in cache: "  + count);
    }


    // PATH UTILITIES:

    private static String classFilePath(String className) {
        return baseCachePath(className) + ".class";
    }
    private static String cacheFilePath(String className) {
        // Fixed when the class is initialized; see compressClassesInCache.
        return (compressClassesInCache)
            ? baseCachePath(className) + ".ccf"
            : classFilePath(className);
    }
    static String javaFilePath(String className) {
        return baseCachePath(className) + ".java";
    }
    private static String baseCachePath(String className) {
        // The cache directory ends with a separator, so "/c/cache/" plus the class path joins
        // directly.
        return getCacheDirectory() + CF.classnameToPath(className);
    }

    private static String cacheDirectoryPath;
    private static String getCacheDirectory() {
        // Resolved once per process. Later changes to Cache.CacheDirectory are not seen, and the
        // result always ends with a separator.
        if (cacheDirectoryPath == null) {
            cacheDirectoryPath = DbcOptions.instance().cacheDirectory();
            if (!cacheDirectoryPath.endsWith(File.separator)) {
                cacheDirectoryPath += File.separatorChar;
            }
            verbose("Cache.CacheDirectory = [" + cacheDirectoryPath + ']');
        }
        return cacheDirectoryPath;
    }

    /**
     * Read during class initialization. DbcOptions must therefore be loaded before Cache is first
     * used, and later changes to the option are ignored.
     */
    private static final boolean compressClassesInCache
        = DbcOptions.instance().getBoolean("Internal.CompressClassesInCache");
    
    /** Returned for a cache entry of a class that needs no instrumentation. */
    static final ClassFile EMPTY_CLASS_FILE = new ClassFile();

    /**
     * Print out an informational message which pertains to the
     * operation of the cache.
     */
    private static void verbose(String s) {
        Verbose.println("Cache", s);
    }

}
