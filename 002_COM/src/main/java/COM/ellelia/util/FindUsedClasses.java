/*
 * Collects every class name reachable from a set of roots and writes those classes into a zip
 * archive. It reads each class file's constant pool for CONSTANT_Class entries and sends each name
 * through exclude, include and avoid pattern lists. Roots enter through addRoot, addRootsFromFile
 * or addClassName. Then run() scans each queued class, and any class it adds is queued and scanned
 * in turn. The patterns must be set before run(), because add() checks them when a name is added.
 * generateOutputFile() comes last: it loads each chosen class again through the loader and zips it
 * with the extra files and resources.
 */
package COM.ellelia.util;

import COM.ellelia.util.CF.CF;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.Class_info;
import COM.ellelia.util.CF.ConstantPool;
import COM.ellelia.util.CF.PoolItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FindUsedClasses {
    
    private GenericLoader loader;
    
    private boolean addSource;
    
    public FindUsedClasses(GenericLoader loader) {
        this.loader=loader;
    }

    public void setAddSource(boolean value) {
        addSource=value;
    }

    
    //--------------------------- addRoot ---------------------------

    /*
     * Kinds of roots:
     *   com.xxx.Yyy
     *   DIR: directory
     *   DIR_CLASSES: directory
     */
    public void addRoot(String arg) {
        // The substring offsets equal the prefix lengths: "DIR: " has 5 characters, so "DIR: /tmp"
        // gives "/tmp". A line with no known prefix is taken as a class name.
        int len=arg.length();
        if (arg.startsWith("RESOURCE: "))
            addResource(arg.substring(10,len));
        else if (arg.startsWith("DIR: "))
            addDir(arg.substring(5,len));
        else if (arg.startsWith("DIR_CLASSES: "))
            addDirClasses(new File(arg.substring(13,len)));
        else if (arg.startsWith("DIR_RESOURCES: "))
            addDirResources(new File(arg.substring(15,len)));
        else 
            addClassName(arg);
    }

    public void addFile(String name, File f) {
        fileEntries.addElement(new FileEntry(name,f));
    }
    
    public void addRootsFromFile(String fileName) throws IOException {
        // Each line becomes one root, in file order, and goes through the same prefix handling as
        // addRoot.
        Vector<String> v = UIO.toLines(new File(fileName));
        for (int i=0, sz=v.size(); i<sz; i++) {
            addRoot((String)(v.elementAt(i)));
        }
    }
    
    public void addClassName(String className) {
        add(className);
    }

    private void addResource(String name) {
        resources.add(name);
    }
    
    private void addDir(String name) {
        Util.NYI(name);
    }

    public void run() {
        // size() is read again on every pass because addClassesFrom appends to _classes inside the
        // loop. If root A uses B, scanning index 0 appends B at index 1, and the loop then reaches
        // B. The walk ends once a pass adds nothing new.
        for (int i=0; i<_classes.size();i++) {
            String className=(String)_classes.elementAt(i);
            verbose("adding classes from: "+className);
            addClassesFrom(className);
        }
    }

    static private void verbose(String mesg) {
        Verbose.println("FindUsedClasses",mesg);
    }
    
    void show() {
        int n=_classes.size();
        System.out.println("Number of classes used: "+n);
        for (int i=0; i<n ; i++ ) {
            System.out.println(Integer.toString(i+1)+": "
                               + (String)(_classes.elementAt(i)));
        }
    }

    public Vector getUsedClasses() { return _classes; }
    
    public Vector getResources() {
        return resources;
    }
    

    private void addClassesFrom(String className) {
        ClassFile cf = loadClassFile(className);
        if (cf==null) {
            System.out.println("Couldn't find: "+className);
            return;
        }
        ConstantPool cp = cf.getPool();
        int n=cp.numItems();
        // Pool indices start at 1, since slot 0 is not used in the class-file format. Null slots
        // are skipped, and tag 7 marks a CONSTANT_Class entry.
        for (int i=1; i<n; i++) {
            PoolItem pi=cp.at(i);
            if (pi==null) continue;
            if (pi.getTag()==7) { // CONSTANT_Class
                String cn=((Class_info)pi).getName();
                boolean ok=add(cn);
                // add() returns false only for an avoided class. The whole process then exits with
                // status 1 and names the using class and the used class.
                if (!ok) {
                    System.err.println("Avoid ERROR: "+className+" is using "+cn);
                    System.exit(1);
                }

            }
        }
    }

    //--------------------------- add[ ClassName] ---------------------------

    /**
     * Returns false if the class is avoided, true otherwise
     */
    private boolean add(String cn) {  // com.xxx.Yyy
        // The order of the checks matters: a class that is already added, excluded or not included
        // returns true before the avoid check. So with exclude "java." and avoid "java.awt.", the
        // name "java.awt.Frame" passes quietly. The already-added check also makes sure each class
        // is queued and scanned only once.
        if (CF.isArrayClass(cn)) {
            return true;
        }
        if (addedClasses.contains(cn)) {
            // Already added 
            return true; 
        }
        if (isExcluded(cn)) {
            // Excluded (prolly by user)
            return true; 
        }
        if (!isIncluded(cn)) {
            // Not included ? (useless ?)
            return true; 
        }
        if (isAvoided(cn)) {
            // Avoided, we want to detect that. 
            return false; 
        }
        verbose("add cn: "+cn);

        // _classes holds the ordered list that drives run() and the output. addedClasses gives
        // fast membership tests, so both must be updated together.
        _classes.add(cn);
        addedClasses.add(cn);

        return true;
    }


    //--------------------------- addDirResources ---------------------------

    private void addDirResources(File dirFile) {
        // Recurses into subdirectories and records each regular file's path, in the form
        // File.getPath gives, as a resource name.
        for (File f : dirFile.listFiles()) {
            if (f.isDirectory()) {
                addDirResources(f);
            }
            else {
                resources.add(f.getPath());
            }
        }            
    }

    //--------------------------- addDirClasses ---------------------------

    private void addDirClasses(File dirFile) {
        for (File f : dirFile.listFiles()) {
            if (f.isDirectory()) {
                addDirClasses(f);
            }
            else {
               // The class name is read from the class file itself, not from its path. The result
               // of add() is not checked here, so an avoided class found this way is simply left
               // out and the process does not exit. An unreadable file is reported on stderr and
               // the walk goes on.
               String name=f.getPath();
                if (name.endsWith(".class")) {
                    try {
                        ClassFile cf = new ClassFile(name);
                        String cn=cf.getClassName();
                        add(cn);
                    } catch(IOException e) {
                        System.err.println("Cannot add "+name+" ("+e.toString()+')');
                    }
                }
            }
        }
    }  

    //============================== Selection ==============================

    private String[] include; // classes paths considered
    /**
     * A null array in any of these lists means that filter is not active. The add methods grow the
     * arrays one pattern at a time.
     */
    private String[] exclude; // classes paths possibly considered but excluded
    private String[] avoid; // classes paths that whould prevent us to run fast
    private String[] avoidCN; // classname that whould prevent us

    public void addInclude(String pat) { include=UString.addToArray(include,pat); }
    public void addExclude(String pat) { exclude=UString.addToArray(exclude,pat); }
    
    private boolean isIncluded(String cn) { // cn is a class name
        if (include!=null)
            return UString.startsWith(include,cn);
        return true; // every class is included if no includes
    }

    private boolean isExcluded(String cn) {
        if (exclude!=null)
            return UString.startsWith(exclude,cn);
        return false; // no class is excluded if no exclude list
    }
    
    public String[] getInclude() { return include; } 
    public void setInclude(String v[]) { include=v; }

    
    //------------------------- Avoided -------------------------
    
    // If one of those classes are used, then we have to abort.

    public void addAvoid(String pat) { avoid=UString.addToArray(avoid,pat); }
    public void addAvoidCN(String pat) { avoidCN=UString.addToArray(avoidCN,pat); }

    private boolean isAvoided(String cn) { // classname, ex: com.xxx.Yyy
        // Package-style patterns in avoid are checked first, then the exact names in avoidCN.
        if (avoid!=null && UString.startsWith(avoid,cn)) 
            return true; // to avoid package

        if (avoidCN!=null) 
            return UString.equals(avoidCN,cn); // to avoid class names
        
        return false; // nothing is avoided if no avoid list
    }

    private ClassFile loadClassFile(String cn) {
        return loader.loadClassFile(cn);
    }

    private URL getResource(String path) {
        return loader.getResource(path);
    }
    
    //--------------------------- private stuff ---------------------------

    private static class FileEntry {
        /**
         * name is the entry name inside the zip, and _file is the file on disk whose bytes are
         * copied there.
         */
        String name;
        File _file;
        FileEntry(String name, File file) {
            this.name=name;
            this._file=file;
        }
    }

    
    static public void main(String[] args) {
    }
    
    /**
     * Excluding these platform prefixes keeps runtime classes out of the scan and out of the
     * archive.
     */
    public void addJDKExcludes() {
        addExclude("java.");
        addExclude("javax.");
        addExclude("sun.");
        addExclude("sunw.");
        addExclude("com.sun.");
        addExclude("org.omg.");
    }
    
    public void addParaSoftExcludes() {
        addExclude("jtest.");
        addExclude("zalmenix.");
        addExclude("COM.ellelia.");
        addExclude("com.ellelia.");
    }
    
    private Vector items = new Vector();

    private Vector _classes = new Vector();
    
    private Vector resources = new Vector();

    /**
     * Entries added through addFile are written to the zip first, ahead of the classes and
     * resources.
     */
    private Vector fileEntries = new Vector();
    
    private HashSet addedClasses = new HashSet();

    /**
     * Valid only while generateOutputFile runs, and both addEntry methods write through it.
     */
    private ZipOutputStream zipOutput;
    
    public String generateOutputFile(String fileName) throws IOException {
        // Only names ending in ".zip" produce output; any other name goes to Util.FNYI and null is
        // returned.
        if (fileName.endsWith(".zip")) {
            File f=new File(fileName);
            
            zipOutput=new ZipOutputStream(new FileOutputStream(f));
            for (int i=0, sz=fileEntries.size(); i<sz; i++) {
                FileEntry fe=(FileEntry)(fileEntries.elementAt(i));
                addEntry(fe.name,fe._file);
            }
            
            for (int i=0, sz=_classes.size(); i<sz ; i++) {
                String cn=(String)(_classes.elementAt(i));
                // A class the loader can't find is skipped. The stored bytes come from
                // cf.toByteArray(), and dots become slashes, so "com.xxx.Yyy" is stored as
                // "com/xxx/Yyy.class".
                ClassFile cf=loadClassFile(cn);
                if (cf!=null) {
                    byte[] bytes=cf.toByteArray();
                    addEntry(cn.replace('.','/')+".class", bytes);
                    if (addSource) {
                        addSourceFile(cf);
                    }
                }
            }
            
            for (int i=0, sz=resources.size(); i<sz; i++) {
                String path=(String)(resources.elementAt(i));
                // Each resource path is fetched through the loader and stored under that same
                // path.
                addEntry(path,UURL.toByteArray(getResource(path)));
            }
            
            // Closing the stream completes the archive; the absolute path of the written file is
            // returned.
            zipOutput.close();
            return f.getAbsolutePath();
        }
        else {
            Util.FNYI(fileName);
            return null;
        }
    }
    
    private void addEntry(String name, byte[] bytes) throws IOException {
        // Backslashes become forward slashes, so "img\a.gif" is stored as "img/a.gif". The size
        // and CRC are computed over the whole byte array and set on the entry before putNextEntry.
        String name2=name.replace('\\','/');
        verbose("addEntry: "+name2);
        ZipEntry zipEntry = new ZipEntry(name2);
        zipEntry.setSize(bytes.length);
        // set the CRC-32 in the entry
        CRC32 crc=new CRC32();
        crc.update(bytes);
        zipEntry.setCrc(crc.getValue());
        zipOutput.putNextEntry(zipEntry);
        zipOutput.write(bytes,0,bytes.length);
        zipOutput.closeEntry();

    }
    
    private void addEntry(String name, File f) throws IOException {
        addEntry(name, UIO.toByteArray(f));
    }
    
    private void addSourceFile(ClassFile cf) throws IOException {
        String cn=cf.getClassName();
        String sourceName=CF.classnameToSourcename(cn);
        // writtenSources makes sure each source name is written at most once, even when several
        // classes map to it. The name is marked before the lookup, so a source the loader can't
        // find is not tried again.
        if (writtenSources.get(sourceName)!=null) return;
        writtenSources.put(sourceName,sourceName);
        String javaFileName = loader.findJavaFileFromClassName(cn);
        if (javaFileName==null) return;
        File javaFile=new File(javaFileName);
        addEntry(sourceName,javaFile);
    }

    /**
     * Used as a set: each key is stored as its own value.
     */
    private Hashtable writtenSources = new Hashtable();

}
