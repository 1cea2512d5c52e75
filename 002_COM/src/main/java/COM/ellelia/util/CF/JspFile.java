/*
 * ClassFile subclass that stands for a file on disk through its path rather than through parsed
 * bytes. Its modifier queries give fixed answers: public, and not private, protected, final,
 * interface, static, abstract or inner, with no interfaces and java.lang.Object as superclass.
 * Name, directory, timestamp and hash come from the path. The parsed ClassFile comes from
 * JSP.getClassFile on the first getClassFile call and is cached in a transient field, so
 * serialization skips it. A JspFileHandle made in the constructor points back to this object.
 */
package COM.ellelia.util.CF;

import COM.ellelia.jtestgui.JSP;
import COM.ellelia.util.Util;

import java.io.File;

public class JspFile
extends ClassFile {
    private String _path;
    private transient ClassFile classFile;

    JspFileHandle handle;

    JspFile(String path) {
        _path = path;
        handle = new JspFileHandle(this);
    }

    /**
     * Returns the path of the represented file.
     */
    public String getPath () {
        return this._path;
    }

    /**
     * Returns the same value as getPath; the stored path is not resolved against any directory.
     */
    public String getFullPath () {
        return _path;
    }


    public ClassFile getClassFile() {
	if (this.classFile == null) {
	    this.classFile = JSP.getClassFile(this._path);
	}
	return this.classFile;
    }

    public ClassFileHandle getHandle() {
	return this.handle;
    }

    /**
     * File.lastModified returns 0 when the file does not exist or cannot be read.
     */
    public long lastModified() {
	return (new File(_path)).lastModified();
    }

    public long getFileHash() {
	return Util.getFileHash(_path);
    }


    public boolean isPublic() {
        return true;
    }

    public boolean isPrivate() {
        return false;
    }

    public boolean isProtected() {
        return false;
    }

    public boolean isFinal() {
        return false;
    }

    public boolean isInterface() {
        return false;
    }

    public boolean isStatic() {
	return false;
    }

    public boolean isAbstract() {
	return false;
    }

    public boolean isInner() {
	return false;
    }

    public int getNumInterfaces() {
        return 0;
    }

    public String getSuperName() {
        return "java.lang.Object";
    }

    /**
     * Returns the file name without its four-character extension.
     */
    public String getClassName() {
        // Example: a file name of "Home.xyz" (8 characters) keeps its first 4, giving "Home"; a
        // name shorter than four characters makes substring throw.
        String fileName = (new File(_path)).getName();
        String className = fileName.substring(0, fileName.length() - 4);
        return className;
    }

    public String getCp() {
        // Parent directory of the stored path, or null when the path has no directory part.
        return (new File(_path)).getParent();
    }

    public int accessibility() {
	return 8;
    }

}
