package COM.ellelia.util;

import COM.ellelia.util.CF.CF;

import java.io.File;
import java.net.URL;
import java.util.Vector;

/** Finds .java files
 *<p>
 * Finding is attempted in the file list, then
 * in following directories in the following order:<br>
 *  findFirstIn<br>
 *   $SOURCEPATH<br>
 *    $CLASSPATH
 */

public class JavaSourceLoader implements SourceFinder {
  
  public String find(String f){
    URL url=findURL(f);
    return url!=null ? UURL.getPath(url) : null;
  }
  
  ////////////////////////////////////////////////////////////////

  /** To try specific file or directory
   * This setting is prioritized over _sourcepath, $SOURCEPATH,
   * CLASSPATH.
   */
  public void setFindFirstIn(String findFirstIn){
    if (findFirstIn!=null && this.findFirstIn!=null)
      Util.NYI(this.findFirstIn);
    this.findFirstIn=findFirstIn;
  }

  public JavaSourceLoader(String sourcepath){
  	this.sourcepath=sourcepath;
    classpath=System.getProperty("java.class.path");
  }

  /** $SOURCEPATH or null */
  public JavaSourceLoader() { this(UNative.getenv("SOURCEPATH"));
  	classpath=System.getProperty("java.class.path");
  }
  
  /** Replaces the sourcepath, e.g. $SOURCEPATH
   */
  public void setSourcepath(String sourcepath){
    this.sourcepath=sourcepath;
  }

  public void setFileList(Vector fileList){
  	this.fileList=UString.toStringArray(fileList);
  }

  ////////////////////////////////////////////////////////////////

  public  URL get(String type,String file){
    String f2=getFullRelativePath(type,file);
    return findURL(f2);
  }
  
  public  URL findURL(String relativePath){
    if (fileList!=null) {
      for (int i=0,imax=fileList.length;i<imax;i++){
        if (fileList[i].endsWith(relativePath)){
        	String path=fileList[i];
        	int fl=relativePath.length();
        	int pl=path.length();
        	// only accept matches that start at a path separator
        	if (pl>fl){
        		char c=path.charAt(pl-fl-1);
        		if (c!='/' && c!='\\')
        			continue;
        	}
          return UURL.makeFromPath(path);
        }
      }
    }
    if (findFirstIn!=null){
      URL url=ExtendedClassLoader.findResourceIn(relativePath,findFirstIn);
      if (url!=null) {
        verbose("get ("+relativePath+") found in '_findFisrtIn': "+url);
        return url;
      }
    }
    if (sourcepath!=null){
      URL url=ExtendedClassLoader.findResourceIn(relativePath,sourcepath);
      if (url!=null) {
        verbose("get ("+relativePath+") found in SOURCEPATH: "+url);
        return url;
      }
    }
    URL url=findSystemURL(relativePath);
    if (url!=null) {
      verbose("get ("+relativePath+") found in CLASSPATH: "+url);
      return url;
    }

    return null;
  }

  public long lastModified(String type,String file){
    String f2=getFullRelativePath(type,file);
    if (sourcepath!=null){
      long result=ExtendedClassLoader.lastModified(f2,sourcepath);
      if (result!=-1) return result;
    }
    {
      long result=ExtendedClassLoader.lastModified(f2,classpath);
      if (result!=-1) return result;
    }
    return -1;
  }
  
  /** Returns a relative path from the base directory listed in CLASSPATH or SOURCEPATH,
   * built from the package of type and the name of file.
   */
  public static String getFullRelativePath(String type,String file){
    File f=new File(file);
    file=f.getName();
    String pkgPrefix=CF.packagePart(type);
    if (pkgPrefix!=null) {
      file=pkgPrefix.replace('.',File.separatorChar)+File.separatorChar+file;
    }
    return file;
  }

  private URL findSystemURL(String relativePath){
  	URL url=ClassLoader.getSystemResource(relativePath);
    if (url!=null) return url;
    if (File.separatorChar!='/'){
    	url=ClassLoader.getSystemResource(relativePath.replace(File.separatorChar,'/'));
    	if (url!=null) return url;
	  }
    return null;
  }
  
  private static void verbose(String s) { Verbose.println("JavaSourceLoader",s); }
  
	private String classpath;

  private String findFirstIn;
  private String sourcepath;
  private String[] fileList;
}
