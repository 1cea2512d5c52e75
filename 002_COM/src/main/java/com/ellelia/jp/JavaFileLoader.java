package com.ellelia.jp;

import COM.ellelia.util.Assert;
import COM.ellelia.util.CF.CF;
import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.JavaSourceLoader;
import COM.ellelia.util.Util;
import COM.ellelia.util.UURL;
import COM.ellelia.util.Verbose;

import com.ellelia.dbc.monitor.MonitorClient;
import com.ellelia.jp.javadoc.ConcurrencyTag;
import com.ellelia.jp.javadoc.Javadoc;
import com.ellelia.jp.nodes.ClassOrInterfaceDefNode;
import com.ellelia.jp.nodes.MethodDefNode;
import com.ellelia.jp.nodes.NodeAST;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Parses files on an as-needed basis, to find and interpret preconditions,
 * postconditions, and invariants.
 */
public class JavaFileLoader {

    private JavaSourceLoader sourceLoader;
    private MonitorClient _monitor;
    private ErrorHandler errorHandler;

    public JavaFileLoader( MonitorClient _monitor) {
        this( _monitor, null);
    }

    /**
     * Creates the cache table before anything else. find and cacheFile would fail on a null table
     * without it.
     */
    public JavaFileLoader( MonitorClient _monitor, ErrorHandler eh) {

        this._monitor =_monitor;
        cacheReset();
        sourceLoader = new JavaSourceLoader();
        // A null handler is replaced by a fresh ErrorHandler, so getErrorHandler never returns
        // null.
        if (eh != null) {
            errorHandler = eh;
        } else {
            errorHandler = new ErrorHandler();
        }
    }

    /**
     * Sets the list of Java source file names used to map filenames into URLs.
     */
    public void setFileList( Vector fileList) {
        sourceLoader.setFileList( fileList);
    }

    /**
     * Sets the sourcepath.
     */
    public void setSourcepath( String sourcepath) {
        sourceLoader.setSourcepath( sourcepath);
    }

    /**
     * Sets the location the source loader searches first.
     */
    public void setFindFirstIn( String findFirstIn) {
        sourceLoader.setFindFirstIn( findFirstIn);
    }

    /**
     * Returns modification time of the given source file.
     */
    public long lastModified(String srcFileName, String fileSeparator) {
        return sourceLoader.lastModified(srcFileName, fileSeparator);
    }

    /**
     * Given class name, return ClassOrInterfaceDefNode.
     */
    private ClassOrInterfaceDefNode findClass( String cn) {
        JavaFile jfile = find( cn);
        return (jfile != null) ? jfile.lookupClass( cn) : null;
    }

    /**
     * Given a fully-qualified class name, find the .java files that contain the
     * class, and return the file path.
     */
    public String findPath( String cn, String fileNoDir) {
        // Looks up by class name first, then by plain file name. Unlike find, this neither reads
        // nor fills the cache.
        URL url = sourceLoader.get( cn, fileNoDir);
        if (url == null) {
			url = sourceLoader.findURL(fileNoDir);
        }
        return (url != null) ? UURL.getPath( url) : null;
    }

    /**
     * Equivalent to <code>find(cn,null)</code>.
     */
    public JavaFile find( String cn) {
        return find( cn, null);
    }

    /**
     * Given a fully-qualified class name, find the .java files that contain the
     * class, and return a JavaFile object.
     *
     * @param fileNoDir     Plain filename ending with .java.
     */
    public JavaFile find( String cn, String fileNoDir) {

        // The cache is read under the outermost class name, and a failure is also stored under it.
        // Later lookups of any nested name of the same outer class then return null without
        // searching again.
        String outermostCn = CF.outermostClass( cn);

		// See if file already found.
        JavaFile jfile = getCachedFile( outermostCn);
		if (jfile != null) {
            // MISSING_FILE is compared by identity. It records a negative result so absent classes
            // are not searched and parsed on every call.
            if (jfile == MISSING_FILE) {
                return null; // Outcome already recorded 
            } else {
         		return jfile;
			}
		}

		if (fileNoDir == null) {
            fileNoDir = CF.plainClassname( cn) + ".java";
        }
        URL url = sourceLoader.get( cn, fileNoDir);
        if (url == null) {
			url = sourceLoader.findURL( fileNoDir);
        }

        // null if error.
        jfile = url != null ? parseFile( url) : null;

		if (jfile != null) {
            // Check to see if package matches.  if not, set jfile to null.
            String p1 = jfile.getPackage();
            String p2 = CF.packagePart( cn);
			// A file found only by its plain name may declare another package. It is rejected and
			// cached as missing rather than answering for the wrong class.
			if (! CF.isSamePackage( p2, p1)) {
                verbose( "find: .java found has wrong pkg: " + p1 + " " + p2);
                jfile = null;
            }
		}

        if (jfile != null) {
                verbose( "find: found " + cn + " in " + jfile.getPath());
            // Also caches every other class declared in the file, so they are found later without
            // reparsing.
            cacheFile( jfile, cn);
            return jfile;
		} else {
            // Only cacheReset clears a recorded miss. Until then this class is never looked up
            // again.
            cacheMissing( outermostCn);
            return null;
        }
    }

    private JavaFile parseFile( URL url) {
        try {
            // Any exception from parsing is printed and turned into null.
            return new JavaFile( url, errorHandler);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }



    // ----------------------------------------------------------------------
    // Cache
    // ----------------------------------------------------------------------

    /**
     * Cache of key-value pairs that map class names to the JavaFile object
     * containing them, in order to avoid multiple parsing.
     */
    private Hashtable fileCache;

    private JavaFile getCachedFile( String cn) {

        return (JavaFile) fileCache.get( cn);


    }

    private void cacheFile( JavaFile file, String cn) {

        Scope gs = file.getGlobalScope();
        Enumeration enumeration = gs.classNames();
        String st;

        // cn is stored first, and the loop skips it so the same key is not put twice.
        fileCache.put( cn, file);

        // cache all the classes in this file
        while (enumeration.hasMoreElements()) {
			st = (String)enumeration.nextElement();

			if( st.equals( cn) ) {
				continue;
			}

			fileCache.put( st, file);
		}

    }

    /**
     * Put MISSING_FILE into the cache, to record the fact that there is no
     * file corresponding to a particular name.  The missing file is denoted
     * by the constant MISSING_FILE.
     */

    private void cacheMissing( String filepath) {

        // find passes the outermost class name here, not a path.
        fileCache.put( filepath, MISSING_FILE);
    }

    /**
     * Reset the cache.
     */
    public void cacheReset() {
        // Replaces the whole table, dropping both found files and recorded misses.
        fileCache = new Hashtable();
    }

    /**
     * A JavaFile indicating that the file is missing.
     */
    private static final JavaFile MISSING_FILE = new JavaFile();



    // ----------------------------------------------------------------------
    // Inherited tags
    // ----------------------------------------------------------------------

    /**
     * Returns <code>Javadoc</code> tags that start with "@pre" from
     * the 
     * superclasses and superinterfaces of
     * <code>mi</code>'s defining class, or <code>null</code> if none.
     *
     * @return Vector Of Vector's which contain jtags.
     */

    public Vector getInheritedPre( MethodInfo mi) {
        // Tag codes: 1 pre, 2 post, 20 postPre, 3 inv, 6 concurrency. Only 3 may be used without a
        // MethodInfo, and addTagsFrom asserts this.
        return collectInheritedTags( 1, mi, null);
    }

    /**
     * Returns @<code>post</code> tags.
     */
    public Vector getInheritedPost( MethodInfo mi) {
        return collectInheritedTags( 2, mi, null);
    }

    /**
     * Returns @<code>postPre</code> tags.
     */
    public Vector getInheritedPostPre( MethodInfo mi) {
        return collectInheritedTags( 20, mi, null);
    }

    /**
     * Returns @<code>inv</code> tags.
     *
     * @param cn name of class with the @inv tag.
     */
    public Vector getInheritedInv( String cn) {
        // mi is null, so tags are taken from each supertype's class Javadoc instead of a method's.
        return collectInheritedTags( 3, null, cn);
    }

    public ConcurrencyTag getInheritedConcurrency( MethodInfo mi) {
        Vector cjts = collectInheritedTags( 6, mi, null);
        // Null when no supertype has the tag. With several, only the first tag of the first
        // contributing type is returned, after the NYI call.
        if (cjts == null) {
            return null;
        } else if (cjts.size() > 1) {
            Util.NYI( "getInheritedConcurrency");
        }
        return (ConcurrencyTag) ((Vector) cjts.elementAt( 0)).elementAt( 0);
    }

    /**
     * Collect inherited tags, or @inv tags when mi is null.
     */
    private Vector collectInheritedTags( int tag, MethodInfo mi, String cn) {
        // With no class name given, mi must be non-null.
        if (cn == null) {
            cn = mi.getDeclaringClassName(); 
        }
        ClassOrInterfaceDefNode cdn = findClass( cn);
        // An unparseable or unfound class is reported through NYI and treated like one with no
        // inherited tags.
        if (cdn == null) { 
            Util.NYI( cn); 
            return null; 
        }
        Vector result = new Vector();
        collectFromSupertypes( tag, mi, cdn, result);
        // An empty result becomes null, so callers test for null rather than size.
        return result.size() > 0 ? result : null;
    }

    /**
     * Depth-first over supertypes: the superclass chain first, then each interface with its own
     * supertypes. The starting class itself is never included. A type reachable by several paths
     * adds its tags once per path.
     */
    private void collectFromSupertypes( int tag, MethodInfo mi,
                                        ClassOrInterfaceDefNode cdn, 
                                        Vector result) {
        String cn = cdn.getSuperClassName();
        if (cn != null) {
            ClassOrInterfaceDefNode superType = findClass( cn);
            if (superType != null) {
                addTagsFrom( tag, mi, superType, result);
                collectFromSupertypes( tag, mi, superType, result);
            }
        }
        int nT = cdn.numInterfaces();
        for (int i = 0; i < nT; ++i) {
            cn = cdn.getInterfaceName( i);
            // An interface whose name is null is reported and skipped, and the other interfaces
            // are still visited.
            if (cn == null) { Util.NYI( ((NodeAST)cdn).getName()); continue;}
            ClassOrInterfaceDefNode superType = findClass( cn);
            if (superType != null) {
                addTagsFrom( tag, mi, superType, result);
                collectFromSupertypes( tag, mi, superType, result);
            }
        }
    }

    private void addTagsFrom( int tag, MethodInfo mi,
                              ClassOrInterfaceDefNode typeDefOrInterface, 
                              Vector result) 
	{

        if (mi != null) {
            // A supertype that does not declare the method adds nothing, but its own supertypes
            // are still searched by the caller.
            MethodDefNode methodD = (MethodDefNode) typeDefOrInterface.scopeGet( mi);
            if (methodD == null) { 
				return; 
			}
            Javadoc javadoc = methodD.getJavadoc();
            if (javadoc != null) {
                Vector jtags = javadoc.getTag( tag);
                if (jtags != null) {
                    // Each contributing type adds one Vector, so the result is a Vector of Vectors
                    // in traversal order.
                    result.addElement( jtags);
                }
            }
        } else { // inherited class invariants
            Assert.assert__2( tag == 3);
            Javadoc javadoc = typeDefOrInterface.getJavadoc();
            if (javadoc != null) {
                Vector jtags = javadoc.getTag( tag);
                if (jtags != null) {
                    result.addElement( jtags);
                }
            }
        }
    }



    // ----------------------------------------------------------------------
    // Debugging
    // ----------------------------------------------------------------------


    /** Print message. */
    private static void verbose( String msg) {
        Verbose.println( "JavaFileLoader", msg);
    }

}
