package COM.ellelia.util;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.StringTokenizer;
import java.util.Vector;

/**!doc:
<h2> UIO - a few oft-needed I/O things </h2>

<p>
Small static methods that eliminate some of the syntax annoyance of
Java I/O: serializing objects to files, the "stdout"/"stderr"
pseudo-paths, removing, moving and listing directory contents,
path helpers and null-safe closing of streams.
!doc.**/
public class UIO {

    public static FileInputStream newFileInputStream(File file) throws IOException {
        UIO.mkParentDirs(file.getAbsolutePath());
        return new FileInputStream(file);
    }

    public static FileOutputStream newFileOutputStream(File file) throws IOException {
        UIO.mkParentDirs(file.getAbsolutePath());
        return new FileOutputStream(file);
    }

    /* !doc:
    <ul><li>
    <h3> writeObject </h3>
	public static String writeObject(String filepath, Object serializable)
    <p>
	Writes the object's serialized representation into a file.
    returns null if successful, otherwise the exception string
    */
    public static String writeObject(String filepath, Object serializable) {
        OutputStream fostr = null;
        ObjectOutputStream objostr = null;
        String extoRet = null;
        try {
            // Create an appropriate OutputStream and call the ObjectOutputStream constructor which will handle the writing
            // of all object info
            fostr = CompressedIO.getOutputStream(filepath);
            objostr = new ObjectOutputStream(fostr);
            // Call the write method so the serialized representation of the object will be written.
            objostr.writeObject(serializable);
        } catch (IOException e) {
            e.printStackTrace();
            extoRet = e.toString();
        } finally {
            close(fostr);
        }
        return extoRet;
    }

    /*!doc:
    <p><ul>
    <li>
    <h3>readObject</h3>
	public static Object readObject(String fname)
    <p>
	Restore an object using the default type conversions.
	Works together with writeObject.
	Returns null if e.g. the file requested was not found.
    */
    public static Object readObject(String fname) {
        InputStream finstr = null;
        ObjectInputStream objinstr;
        Object ostuff = null;
        try {
            // Create an appropriate Inputstream and call the ObjectInputStream constructor which will handle the reading of
            // all object info
            finstr = CompressedIO.getInputStream(fname);
            objinstr = new ObjectInputStream(finstr);
            // Call the read method so that the serialized representation of the object will be read.
            ostuff = objinstr.readObject();
        } catch (FileNotFoundException e) {
            // a missing file is not reported, null is returned silently
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(finstr);
        }
        return ostuff;
    }

    /*!doc:
    <li>
    <h3> copy </h3>
	public static void copy (String srcname, String dstname)
    <p>
	Copies a file, throwing an exception if anything goes wrong.
    */
    public static void copy(String srcname, String dstname) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(srcname));
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(dstname));
        int ich;
        while ((ich = in.read()) != -1) {
            out.write(ich);
        }
        close(in);
        close(out);
    }

    /*!doc:
    <li>
    <h3>getPrintStreamFor</h3>
	public static PrintStream getPrintStreamFor(String pathName)
    <p>
	This takes a String which is to be interpretted as either
	a file name or one of the pseudo-names "stdout" or "stderr".
	It provides a system independent way of either using such
	a pseudo-name (i.e. get System.out or System.err back as a PrintStream to use)
	or of creating a file and getting a returned PrintStream to it.
    @param
	pathName if null, then System.out will be returned
    */
    public static PrintStream getPrintStreamFor(String pathName) throws IOException {
        if (pathName == null || pathName.equals("stdout")) {
            return System.out;
        } else if (pathName.equals("stderr")) {
            return System.err;
        } else {
            return new PrintStream(new FileOutputStream(pathName));
        }
    }

    /*!doc:
    <li>
    <h3>getPrintWriterFor</h3>
	public static PrintWriter getPrintWriterFor(String pathName)
    public static PrintWriter getPrintWriterFor(String pathName, boolean append)
    <p>
	This takes a String which is to be interpretted as either
	a file name or one of the pseudo-names "stdout" or "stderr".
	It provides a system independent way of either using such
	a pseudo-name (i.e. get System.out or System.err) back as a PrintWriter to use) or of creating a file
	and getting a returned PrintWriter to it. Missing parent directories of the file are created.
	If there is any difficulty in creating such a PrintWriter, an IOExeception is thrown.
    @param
	pathName if null or "stdout", then System.out will be returned
    @param append
	if true, append to the specified file (ignored for stdout/stderr)
    */
    public static PrintWriter getPrintWriterFor(String pathName) throws IOException {
        return getPrintWriterFor(pathName, false);
    }

    public static PrintWriter getPrintWriterFor(String pathName, boolean append) throws IOException {
        if (pathName == null || pathName.equals("stdout")) {
            return new PrintWriter(System.out);
        } else if (pathName.equals("stderr")) {
            return new PrintWriter(System.err);
        } else {
            UIO.mkParentDirs(pathName);
            return new PrintWriter(new FileOutputStream(pathName, append));
        }
    }

    /*!doc:
    <li>
    <h3>isStdoutOrStderr</h3>
	public static boolean isStdoutOrStderr(String pathName)
    </ul>
    <p>
	Say whether the coded-path is stdout or stderr.
    */
    public static boolean isStdoutOrStderr(String pathName) {
        return (pathName.equals("stdout") || pathName.equals("stderr"));
    }

    // !doc: ------------ file manipulation

    /*!doc:
    <ul>
    <li>
    <h3>toLines</h3>
    public static Vector toLines (File f)
    <p>
    Read all the text in the file and return it as a vector of Strings, one for each line;
    if any I/O fails, an IOException is thrown.
    </ul>
    */
    public static Vector toLines(File f) throws IOException {
        BufferedReader brIn;
        String sLine;
        Vector vecLines = new Vector();
        // open a buffered stream onto the file
        FileReader fileReader = new FileReader(f);
        brIn = new BufferedReader(fileReader);
        // loop over the line-oriented input, putting each into the Vector
        while ((sLine = brIn.readLine()) != null) {
            vecLines.addElement(sLine);
        }
        close(brIn);
        return vecLines;
    }

    /*!doc:
    <ul>
    <li>
    <h3>toFile</h3>
	public static void toFile (String filename, StringBuffer str);
    <p>
	Write the string to the Java file
    @see
	toLines - the inverse of this function
    */
    public static void toFile(String filename, StringBuffer str) {
        FileOutputStream fout;
        try {
            byte c[] = str.toString().getBytes();
            fout = new FileOutputStream(filename);
            fout.write(c);
            fout.close();
        } catch (IOException e) {
            e.printStackTrace(); // handle exception
        }
    }

    /*!doc:
    <li>
    <h3>toFile</h3>
	public static boolean toFile(File file, String[] lines, String heading)
    <p>
    Write the strings to the Java file, one per line, after the underlined heading.
    Return false if writing failed.
    <p>
	@file
		File to write to
	@lines
		String array containing the lines to write
	@heading
		Heading to write first
    @see
		toLines - the inverse of this function
      */
    public static boolean toFile(File file, String[] lines, String heading) {
        try {
            writeFileWithHeader(file, lines, heading);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void writeFileWithHeader(File file, String[] lines, String heading) throws IOException {
        FileOutputStream fout = new FileOutputStream(file);
        PrintWriter pw = new PrintWriter(fout);
        UString.underline(heading, pw);
        pw.println();
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (line != null) {
                pw.println(line);
            } else {
                pw.println();
            }
        }
        pw.flush();
        pw.close();
        fout.close();
    }

    /* !doc:
    <li>
    <h3>writeUTF</h3>
    public static boolean writeUTF(String filename, String sUTF)
    </ul>
    <p>
    Write the string to the Java file
    <p>Return true to say things are ok,
    false if failed to write for some reason. In the latter case, a
    stack trace is written to stderr.
    */
    public static boolean writeUTF(String filename, String sUTF) {
        try {
            FileOutputStream fout = new FileOutputStream(filename);
            fout.write(sUTF.getBytes());
            close(fout);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /*!doc:
    <ul>
    <li>
    <h3>readLine</h3>
	public static String readLine(String filename, int lineno) 
	public static String readLine(InputStream fin, int lineno) 
    <p>
    Read the specified line from the Java file; return null if the
    specified line does not exist. Lines numbered from one.
    </ul>
	@see toLines - a more efficient approach if you want many lines
    */
    public static String readLine(String filename, int lineno) throws IOException {
        return readLine(new FileInputStream(filename), lineno);
    }

    /*!doc:
    <ul>
    <li>
    <h3>readLine</h3>
	public static String readLine(String filename, int lineno) 
	public static String readLine(InputStream fin, int lineno) 
    <p>
    Read the specified line from the Java file; return null if the
    specified line does not exist. Lines numbered from one.
    </ul>
	@see toLines - a more efficient approach if you want many lines
    */
    public static String readLine(InputStream fin, int lineno) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(fin));
        String line;
        String lineval = null;
        for (int count = 0; (line = br.readLine()) != null;) {
            if (++count == lineno) {
                lineval = line;
                break;
            }
        }
        Util.close(br);
        return lineval;
    }

    public static boolean rmfile(File file) {
        if (file.isDirectory()) {
            return rmdir(file);
        }
        return file.delete();
    }

    /*!doc:
    <ul>
    <li>
    <h3>rmdir</h3>
	public static boolean rmdir (String path);
	public static boolean rmdir (File dir);
	public static boolean rmdir (File dir, String sExtension);
	public static boolean rmdir (File dir, String sExtension, Frame parentFrame);
    <p>
	Delete everything immediately under the directory;
	if a subdirectory is found, then recursively delete it as well.
	Return true if everything ok, false if it fails.
    <p>
	If sExtension is non-null, only files whose names end with it are deleted,
	while all subdirectories are still visited; everything under a subdirectory
	whose name ends with sExtension is deleted. The given directory itself is
	removed only if sExtension is null or its name ends with sExtension.
    <p>
	If parentFrame is non-null, a progress monitor is shown while deleting.
    </ul>
     */
    public static boolean rmdir(String dir) {
        return rmdir(new File(dir));
    }

    public static boolean rmdir(File _dir) {
        return rmdir(_dir, null, null);
    }

    public static boolean rmdir(File _dir, String sExtension) {
        return rmdir(_dir, sExtension, null);
    }

    public static boolean rmdir(File _dir, String sExtension, Frame frmParent) {
        if (_dir == null) {
            return true;
        }
        String dirpath = null;
        try {
            dirpath = _dir.getCanonicalPath();
        } catch (IOException ioe) {
            if (UNative.isDevelopment()) {
                ioe.printStackTrace();
            }
        }
        Work worker = new RmdirWork(_dir, sExtension);
        if (frmParent != null) {
            worker.setParentFrame(frmParent);
            worker.showProgressMonitor(JtestGUIRB.getString("Util.Cleaning") + dirpath);
        }
        worker.run(); // we do this work synchronously

        Boolean b = (Boolean) worker.getResult();
        return b != null ? b.booleanValue() : false;
    }

    private static class RmdirWork extends Work {

        RmdirWork(File _dir, String sExtension) {
            this._dir = _dir;
            this.sExtension = sExtension;
        }

        // implement Work class
        protected Object work() {
            boolean fok = true;
            String[] sans = _dir.list();
            String dirpath = _dir.getPath();
            // dirprefix: path without trailing separator; dirpath: path with trailing separator
            String dirprefix;
            if (dirpath.endsWith(File.separator)) {
                dirprefix = dirpath.substring(0, dirpath.length() - 1);
            } else {
                dirprefix = dirpath;
                dirpath += File.separator;
            }

            boolean exmatch = true; // no extension given: everything matches
            if (sExtension != null)  // ... non-nulness AND filename match
            {
                exmatch = UString.endsWithIgnoreCase(dirprefix, sExtension);
            }
            //remove dir only if it has extension in name
            boolean fremoveDirectory = exmatch;
            // remove all files under this that match extension, but visit any directory no matter what extension it has
            int nNparcels = sans != null ? sans.length : 0;
            for (int i = 0; i < nNparcels; i++) {
                String fullparcel = dirpath + sans[i];
                File fparcel = new File(fullparcel);
                exmatch = true; // no extension given: everything matches
                if (sExtension != null)  // ... non-nulness AND filename match
                {
                    exmatch = UString.endsWithIgnoreCase(sans[i], sExtension);
                }
                if (fparcel.isDirectory()) // a matching subdirectory is emptied completely
                {
                    if (!UIO.rmdir(fparcel, exmatch ? null : sExtension)) {
                        if (UNative.isDevelopment()) {
                            System.out.println("Util.rmdir: couldn't delete: " + fullparcel);
                        }
                        fok = false;
                    }
                    fparcel.delete(); // then try the subdirectory itself
                } else {
                    if (!exmatch) // skipping all non-matching files
                    {
                        continue;
                    }
                    if (!fparcel.delete()) {
                        if (UNative.isDevelopment()) {
                            System.out.println("UIO.rmdir: couldn't delete: " + fullparcel);
                        }
                        fok = false;
                    }
                }
                setProgress(i, nNparcels);
            }
            // now remove the top level directory itself if it has extension match
            if (fremoveDirectory && _dir.exists() && !_dir.delete()) {
                if (UNative.isDevelopment()) {
                    System.out.println("UIO.rmdir: couldn't deldir: " + _dir.getAbsolutePath());
                }
                fok = false;
            }
            return new Boolean(fok);
        }

        private File _dir;
        private String sExtension;
    }

    /*!doc:
    <li>
    <h3>mvdir</h3>
	public static boolean mvdir (String dirpath1, String dirpath2, String sExtension)
    <p>
	Move all the names in dirpath1 over to be in dirpath2. 
	If no target dir exists, make it.
	Return false if it fails for any reason. 
	If sExtension is non nul, move only those names ending in that
	extension; other subdirectories are searched recursively.
    </ul>
    */
    public static boolean mvdir(String dirpath1, String dirpath2, String sExtension) {
        if (dirpath1 == null || dirpath2 == null) {
            return false;
        }
        File _dir1 = new File(dirpath1);
        File _dir2 = new File(dirpath2);
        if (_dir1.equals(_dir2)) // already in place
        {
            return true;
        }
        String sans[] = _dir1.list();
        String dirpath = _dir1.getPath();
        // normalize to end with File.separator
        if (! dirpath.endsWith(File.separator)) {
            dirpath += File.separator;
        }
        if (! dirpath2.endsWith(File.separator)) {
            dirpath2 += File.separator;
        }
        if (sans == null) {
            return true;    // just easier for caller
        }
        int nNparcels = sans.length;
        boolean fok = true;
        boolean exmatch = true; // no extension given: everything matches
        mkdirs(dirpath2); // ensure target dir exists before we begin to attempt to move
        for (int i = 0; i < nNparcels; i++) {
            String fullparcel1 = dirpath + sans[i];
            String fullparcel2 = dirpath2 + sans[i];
            File fparcel = new File(fullparcel1);
            exmatch = true; // no extension given: everything matches
            if (sExtension != null) {
                exmatch = UString.endsWithIgnoreCase(sans[i], sExtension);
            }
            if (exmatch) {
                mkParentDirs(fullparcel2);
                boolean frename = fparcel.renameTo(new File(fullparcel2));
                if (!frename) {
                    fok = false;
                }
            } else if (fparcel.isDirectory()) {
                if (!mvdir(fullparcel1, fullparcel2, sExtension)) {
                    fok = false;
                }
            }
        }
        return fok;
    }

    //************************************************************************************

    private static class CountFiles {
        int count;
    }

    /*!doc:
    <li>
    <h3>countFiles</h3>
    public static int countFiles (String dirpath, String sExtension);
    <p>
	Return number of files and directories anywhere under the given directory; if
	sExtension is non-nul, then only those ending with that extension (perhaps the empty string) are
	counted.
    <p>
	See {@link rmdir} for further discussion;
     */
    public static int countFiles(String dirpath, String sExtension) {
        CountFiles cf = new CountFiles();
        countFiles(dirpath, sExtension, cf);
        return cf.count;
    }

    /** See {@link countFiles}.
    adds the number of matching names under dirpath to cf
    */
    private static void countFiles(String dirpath, String sExtension, CountFiles cf) {
        if (dirpath == null) {
            return;
        }
        File _dir = new File(dirpath);
        String sans[] = _dir.list();
        String sprefix = _dir.getPath();
        // normalize to end with File.separator
        if (! sprefix.endsWith(File.separator)) {
            sprefix += File.separator;
        }
        if (sans == null) {
            return;    // just easier for caller
        }
        int nNparcels = sans.length;
        boolean exmatch = true; // no extension given: everything matches
        for (int i = 0; i < nNparcels; i++) {
            String fullparcel = sprefix + sans[i];
            File fparcel = new File(fullparcel);
            if (sExtension != null) {
                exmatch = UString.endsWithIgnoreCase(sans[i], sExtension);
            }
            if (exmatch) {
                cf.count++;
            }
            if (fparcel.isDirectory()) {
                countFiles(fullparcel, sExtension, cf);
            }
        }
    }

    //************************************************************************************

    /*!doc:
    <ul>
    <li>
    <h3>filesList</h3>
    public static String[] filesList (String dirpath, String sExtension);
    <p>
	Return an array of paths to files and directories anywhere under the given directory; if
	sExtension is non-nul, then only those ending with that extension (perhaps the empty string) are
	included. Returns null if nothing was found.
    <p>
	See {@link rmdir} for further discussion;
    </ul>
     */
    public static String[] filesList(String dirpath, String sExtension) {
        Vector ef = new Vector();
        collectFiles(dirpath, sExtension, ef);
        return ef.size() > 0 ? UString.toStringArray(ef) : null;
    }

    /** Recursively adds the matching paths under dirpath to ef.
    */
    private static void collectFiles(String dirpath, String sExtension, Vector ef) {
        if (dirpath == null) {
            return;
        }
        File _dir = new File(dirpath);
        String sans[] = _dir.list();
        String sprefix = _dir.getPath();
        // normalize to end with File.separator
        if (! sprefix.endsWith(File.separator)) {
            sprefix += File.separator;
        }
        if (sans == null) {
            return;    // just easier for caller
        }
        int nNparcels = sans.length;
        boolean exmatch = true; // no extension given: everything matches
        for (int i = 0; i < nNparcels; i++) {
            String fullparcel = sprefix + sans[i];
            File fparcel = new File(fullparcel);
            if (sExtension != null) {
                exmatch = UString.endsWithIgnoreCase(sans[i], sExtension);
            }
            if (exmatch) {
                ef.add(fullparcel);
            }
            if (fparcel.isDirectory()) {
                collectFiles(fullparcel, sExtension, ef);
            }
        }
    }

    //************************************************************************************

    /*!ddoc:
    <ul>
    <li>
    <h3>hasFiles</h3>
    public static boolean      hasFiles (String dirpath, String sExtension);
    <p>
    Return true iff having any files under the given directory; if
    sExtension is non-nul, then only those ending with that extension (perhaps the empty string) are
    counted.
    <p>
    See {@link rmdir} for further discussion;
    </ul>
     */
    public static boolean hasFiles(String dirpath, String sExtension) {
        if (dirpath == null) {
            return false;
        }
        File _dir = new File(dirpath);
        String sans[] = _dir.list();
        String sprefix = _dir.getPath();
        // normalize to end with File.separator
        if (! sprefix.endsWith(File.separator)) {
            sprefix += File.separator;
        }
        if (sans == null) {
            return false;    // just easier for caller
        }
        int nNparcels = sans.length;
        boolean exmatch = true; // no extension given: everything matches
        for (int i = 0; i < nNparcels; i++) {
            String fullparcel = sprefix + sans[i];
            File fparcel = new File(fullparcel);
            if (sExtension != null) {
                exmatch = UString.endsWithIgnoreCase(sans[i], sExtension); // if extension match...
            }
            if (exmatch) {
                return true;
            }
            if (fparcel.isDirectory()) // then have files under this guy?
            {
                // note we may not have any matching files under subtree...
                if (hasFiles(fullparcel, sExtension)) {
                    return true;
                }
            }
        }
        return false;
    }

    //************************************************************************************

    /*!doc:
    <ul>
    <li>
    <h3>canonicalPath</h3>
	public static String canonicalPath(String filename)
    <p>
    Returns canonicalPath of the file named, or its absolute path if that fails.
    </ul>
	      */
    public static String canonicalPath(String filename) {
        File f = new File(filename);
        try {
            return f.getCanonicalPath();
        } catch (IOException e) {
            return f.getAbsolutePath();
        }
    }

    /*!doc:
    <ul>
    <li>
    <h3>canonicalPathList</h3>
	public static String canonicalPathList(String pathList)
    <p>
    Returns the list of canonical paths of the file names in a list of names separated by File.pathSeparator.
    Note that empty entries are dropped.
    </ul>
	      */
    public static String canonicalPathList(String pathList) {
        StringTokenizer stLineParts = new StringTokenizer(pathList, File.pathSeparator);
        StringBuffer sb = new StringBuffer();
        boolean fFirst = true;
        while (stLineParts.hasMoreTokens()) {
            if (fFirst) {
                fFirst = false;
            } else {
                sb.append(File.pathSeparatorChar);
            }
            sb.append(canonicalPath(stLineParts.nextToken()));
        }
        return sb.toString();
    }

    private static String currentDirPath = null;
    private static int currentDirPrefixLength = 0;

    /*!doc:
    <ul>
    <li>
    <h3>convertToRelative</h3>
    public static String convertToRelative(String filename)
    <p>
    Returns a relative version of the path if the given path is a
    descendant of the current working directory, otherwise its canonical path.
    E.g. if we are currently in C:/program files/jtest then
    the file path /foo/bar is left intact but the file:
    "C:/program files/jtest/examples/include/java_io/Reader_.h"
    is returned to you as
    "examples/include/java_io/Reader_.h". 
    </ul>
    */
    public static String convertToRelative(String filename) {
        if (currentDirPath == null) {
            currentDirPath = canonicalPath(".");
            currentDirPrefixLength = currentDirPath.length() + 1; // include the trailing separator when we see a match
        }
        String cfilename = canonicalPath(filename);
        if (cfilename.startsWith(currentDirPath + File.separator)) {
            return cfilename.substring(currentDirPrefixLength, cfilename.length());
        }
        return cfilename;
    }

    /*!doc:
    <ul>
    <li>
    <h3>makeUniqueFilePath</h3>
	public static String makeUniqueFilePath(String dir, String prefix, String suffix)
	public static String makeUniqueFilePath(String dir, String suffix) 
    <p>
    Ensures that the directory exists, then returns a file path in the
    given directory that does not exist yet, made of the prefix, a number and the suffix
    (if not null). Returns null if no free name was found.
    <p>
    The two-argument form uses the prefix "F".
    <p> 
    Note: non-null suffixes must contain the extension dot,
    e.g. makeUniqueFilePath(dir,".dat").
    </ul>
     */
    public static String makeUniqueFilePath(String dirpath, String prefix, String suffix) {
        mkdirs(dirpath);
        for (int cand_n = 0; cand_n < 100000; cand_n++) {
            String cand_name = prefix + cand_n;
            if (suffix != null) {
                cand_name += suffix;
            }
            // now get a File object we can interrogate
            File cand_file = new File(dirpath, cand_name);
            if (! cand_file.exists()) {
                return cand_file.getPath();
            }
        }
        return null;
    }

    public static String makeUniqueFilePath(String dirpath, String suffix) {
        return makeUniqueFilePath(dirpath, "F", suffix);
    }

    public static void delete(String filepath) {
        File _file = new File(filepath);
        if (!_file.exists()) {
            return;
        }
        if (!_file.delete()) {
            System.err.println("Cannot delete: " + filepath);
            UThread.stackTrace();
        }
    }

    /*!doc:
    <ul>
    <li>
    <h3>fileIsEmpty</h3>
	public static boolean fileIsEmpty(String path)
    <p>
    Return true if the file is emplty (length == 0); false if non-empty or if path does not exist.
    </ul>
	      */
    public static boolean fileIsEmpty(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        return file.length() == 0;
    }

    /*!doc:
    <ul>
    <li>
    <h3>pathExists</h3>
	public static boolean pathExists(String path)
    <p>
    returns true iff the path exists (i.e. it is not empty and is an existing path)
    </ul>
	      */
    public static boolean pathExists(String path) {
        if (UString.isEmptyString(path)) {
            return false;
        }
        return new File(path).exists();
    }

    //************************************************************************************

    /* !doc:
    <ul>
    <li>
    <h3>mkdirs</h3>
    public static File mkdirs(String dirpath)
    <p>
    Returns File object for the requested directory having first created
    the given directory if it did not already exist.
    If directory does not exist, simply create it along with all necessary parent directories.
    Return the new <code>File</code> if it was indeed a directory,
    otherwise return null if anything less than full success.
    </ul>
    */
    public static File mkdirs(String dirpath) {
        if (dirpath == null) {
            return null;
        }
        File _dir = new File(dirpath);
        if (_dir.isDirectory()) {
            return _dir;
        }
        if (!_dir.mkdirs()) {
            return null;
        }
        return _dir;
    }

    /* !doc:
    <ul>
    <li>
    <h3>mkParentDirs</h3>
    public static void mkParentDirs(String filepath);
    <p>
    If the file path has parent directories, then make them, if they do not already exist.
    The call mkdirs makes all directories in the path. In contrast,
    this method creates only the parent directories, not the file path itself.
    </ul>
    */
    public static void mkParentDirs(String filepath) {
        File f = new File(filepath);
        String parent = f.getParent();
        if (parent != null) {
            (new File(parent)).mkdirs();
        }
    }

    //************************************************************************************

    /*!doc:
    <ul>
    <li>
    <h3>close</h3>
        public static void close (Writer    writer);
        public static void close (Reader    reader);
        public static void close (InputStream    istr);
        public static void close (OutputStream    ostr);
    <p>
	Close the stream; null is ignored. If an I/O error occurs,
    then an exception stack trace is written to stderr.
    </ul>
    */
    public static void close(Writer writer) {
        if (writer == null) {
            return;
        }
        try {
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void close(Reader reader) {
        if (reader == null) {
            return;
        }
        try {
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void close(InputStream istr) {
        if (istr == null) {
            return;
        }
        try {
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void close(OutputStream ostr) {
        if (ostr == null) {
            return;
        }
        try {
            ostr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // turns a "//c/program files/..." style path into "c:/program files/..."
    public static String unBash(String str) {
        if (str.length() >= 5 && str.startsWith("//")) {
            return str.substring(2, 3) + ':' + str.substring(3, str.length());
        } else {
            return str;
        }
    }

    //************************************************************************************
    /*!doc:
    <ul>
    <li><h3>toByteArray</h3>
        public static byte[] toByteArray(File f) throws IOException
        public static byte[] toByteArray(InputStream istr) throws IOException
    <p>
	Returns byte[] of the given file or input stream
	(for a stream, as many bytes as are available).
    </ul>
	      */
    public static byte[] toByteArray(InputStream istr) throws IOException {
        int length = istr.available();
        DataInputStream dis = new DataInputStream(istr);
        byte[] buffer = new byte[length];
        dis.readFully(buffer);
        return buffer;
    }

    public static byte[] toByteArray(File fileToRead) throws IOException {
        byte[] buffer = new byte[(int) fileToRead.length()];
        DataInputStream dis = new DataInputStream(new FileInputStream(fileToRead));
        dis.readFully(buffer);
        dis.close();
        return buffer;
    }

    //************************************************************************************

    public static void main(String[] args) throws Exception {
        copy(args[0], args[1]);
    }
    //************************************************************************************

    public static void writeToFile(InputStream istr, String filepath) throws IOException {
        byte[] arr = new byte[2048];
        FileOutputStream fout = new FileOutputStream(filepath);
        int nBytesRead;
        while ((nBytesRead = istr.read(arr)) != -1) {
            fout.write(arr, 0, nBytesRead);
        }
        fout.flush();
        fout.close();
    }
}
