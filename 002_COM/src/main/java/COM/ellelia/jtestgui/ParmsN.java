/*
 * Holds one set of test parameters as a tree of settings nodes. The settings are split into
 * static, dynamic and common subtrees, plus a search-parameters subtree for every kind except
 * ClassParmsN, and most accessors here just walk down to one of those nodes. The common settings
 * are combined into class paths, class loaders, compiler runs and source-file lookups. The object
 * is saved by serializing itself and handing the bytes to JTP.updateSrt under _path. Dirty flags
 * and a persisted shared table, both keyed by _path, track unsaved and modified state. Behaviour
 * often branches on whether the instance is ClassParmsN, AgentParmsN or GlobalParmsN.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.cwj.RulesParametersN;
import COM.ellelia.cwj.SeverityLevelsN;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.Classpath;
import COM.ellelia.util.CF.Signature;
import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.ExtendedClassLoader;
import COM.ellelia.util.FixedFontErrorMsgDialog;
import COM.ellelia.util.GC;
import COM.ellelia.util.GOptionPane;
import COM.ellelia.util.JB;
import COM.ellelia.util.JTP;
import COM.ellelia.util.JavaSourceLoader;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.NewJavac;
import COM.ellelia.util.Pair;
import COM.ellelia.util.Persist;
import COM.ellelia.util.SourceFinder;
import COM.ellelia.util.Util;
import COM.ellelia.util.UString;
import COM.ellelia.util.Util;
import COM.ellelia.util.WindowClosingAction;
import COM.ellelia.util.browser.FindJavaSrcOpener;
import COM.ellelia.util.tree.GTree;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;
import COM.ellelia.util.tree.TreeObjectFlagP;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JOptionPane;

abstract public class ParmsN extends TreeObjectBranch
{	 

  ParmsN() {
	this(null);
  }
  
  /**
   * Only non-ClassParmsN instances get a search-parameters node here. getChildCount and the search
   * delegates near the end rely on that node, and readObject adds it back for streams that lack
   * it.
   */
  ParmsN(AgentParmsN rootParms) {
	_staticN = new StaticN(this, rootParms);
	_dynamicN = new DynamicN(this);
	_commonN = new CommonN(this);
	if( ! (this instanceof ClassParmsN)) {
	  _searchParametersN = new SearchParametersN(this);
	}
  }
  
   SearchParametersN getSearchParametersN(){
	return _searchParametersN;	
  }
  
  /**
   * This overloads equals with a ParmsN parameter instead of overriding equals(Object), so it is
   * used only where the argument's static type is ParmsN. Two parameter sets are equal when their
   * file paths match.
   */
  boolean equals(ParmsN otherParms) {
  	if( otherParms == null ) 
    		return false ;
  	return getPath().equals(otherParms.getPath()) ;
  }
  
  public StaticN getStaticN() {
	return _staticN;	
  }
  
  DynamicN getDynamicN() {
	return _dynamicN;
  }
  
  CommonN getCommonN() {
	return _commonN;
  } 

  /**
   * Each automatic flag is read through dynamic, then generation, then automatic nodes via
   * getAutomaticN.
   */
  boolean isAutomaticGeneration() {
    return getAutomaticN().isAutomaticGeneration();
  }
  
  boolean isAutomaticExecution() {
    return getAutomaticN().isAutomaticExecution();
  }
  
  boolean isAutomaticReporting() {
    return getAutomaticN().isAutomaticReporting();
  }
  
  boolean isAutomaticEvaluation() {
    return getAutomaticN().isAutomaticEvaluation();
  }
  
  boolean isStaticEnabled() {
    return getStaticN().shouldPerformStaticAnalysis();    
  }
  
  boolean isDynamicEnabled() {
    return getDynamicN().isPerformed();
  }
  
  void setStaticEnabled(boolean enabled) {
    getStaticN().setPerformStaticAnalysis(enabled);
  }
  
  void setDynamicEnabled(boolean enabled) {
    getDynamicN(). setPerformDynamicAnalysis(enabled);
  }

  boolean isExecutionFlagA() {
    return getExecutionN().isExecutionFlagA();
  }
  
  boolean isExecutionFlagB() {
    return getExecutionN().isExecutionFlagB();
  }
  
  TreeObjectFlagP getExecutionFlag() {
    return getExecutionN().getExecutionFlag();
  }  
  
  PathToJDKInstallationN getPathToJDKInstallation() {
    return getCommonN().getPathToJDKInstallationN();
  }

  void showAndEditJavaLike() {
    getJavaLikeParametersN().getClasspathN().makeVisibleAndEdit();
  }

  String[] getSourcePath() {
    return getCommonN().getSourcePathN().getValues();
  }

  private void addSourcePath(String path) {
    getCommonN().getSourcePathN().addPath(path);
  }
  
  String getOutputPath() { 
    return  getCommonN().getResultsFolder(); 
  }
  
  String getCp() {
    return getCommonN().getCp();
  }
  
  void setCp(String cp) {
    getCommonN().setCp(cp);
  }    
  
  String getClasspath() {
    return getCommonN().getClasspath();
  }

  String getSearchIn() {
    return getCommonN().getSearchIn();
  }
  
  String getResultsFolder() {
    return getCommonN().getResultsFolder(); 
  }
  
  String getWorkingDir() { 
    return  getCommonN().getWorkingDir(); 
  }
  
  void setClasspath(String path) {
    getJavaLikeParametersN().setClasspath(path);
  }
  
  void addClasspath(final String newElement){
    getJavaLikeParametersN().addClasspath(newElement);
  }
  
  void setSourcepath(String path) {
    getCommonN().setSourcepath(path);
  }
  
  /**
   * Despite the name, this appends the part through addClasspath rather than replacing the class
   * path.
   */
  void setClasspathPart( String part) {
    getJavaLikeParametersN().addClasspath(part);
  }

  void setWorkingDir( String dir) {
    getCommonN().setWorkingDir(dir);
  }
  
  void setResultsFolder( String dir) {
    getCommonN().setResultsFolder(dir);
  }  
  
  RepositoryP getRepositoryP() {
    return getGenerationCommonN().getRepositoryP(); 
  }

  ClassInitializationP getClassInitializationP() {
    return getGenerationCommonN().getClassInitializationP(); 
  }
  
  private GenerationN getGenerationN() {
   return getDynamicN().getGenerationN();
  }
  
  AutomaticN getAutomaticN() {
    return getGenerationN().getAutomaticN();
  }

  UserDefinedP getUserDefinedP(){
    return getGenerationN().getUserDefinedP();
  }
  
  private GenerationCommonN getGenerationCommonN() {
    return getGenerationN(). getGenerationCommonN();
  }
    
  String getExecutionString() {
    return getExecutionN().getExecutionSettings().getExecutionString();
  }
  
  ExecutionN getExecutionN() {
    return getDynamicN().getExecutionN();
  }    

  JavaLikeParametersN getJavaLikeParametersN() {
    return getCommonN().getJavaLikeParametersN();
  }
  
  EvaluationN getEvaluationN() {
   return getDynamicN().getEvaluationN();	
  }

  ImportsP getImportsP() {
    return getGenerationCommonN().getImportsP();
  }
  
  ClassRepositoryP getClassRepositoryP() {
   return (ClassRepositoryP) getRepositoryP();	
  }
  static String getDefaultTestsDir() {
      return DEFAULT_TESTS_DIR;
  }
  /**
   * Builds the path by prepending and appending around the tool's own zip, with empty settings
   * treated as absent. For example, with ':' as separator, searchIn "/src", cp "/lib/a.jar", no
   * custom class path and zip "/j/z.zip", the result is "/src:/lib/a.jar:/j/z.zip:" +
   * java.class.path + ":" + rt.jar. A custom class path replaces java.class.path in that spot.
   */
  String buildFullClasspath() {
    String classpath = Util.getJtestZipPath();
    String search_in = getSearchIn();
    String cp = getCp();
    String custom_classpath = getClasspath();
    
    if (UString.isEmptyString(custom_classpath)) 
      custom_classpath = null;

    if (UString.isEmptyString(cp))
      cp = null;

    if (UString.isEmptyString(search_in))
      search_in = null;
        
    classpath += File.pathSeparator;
    
    if (custom_classpath != null) 
      classpath += custom_classpath;
    else
      classpath += System.getProperty("java.class.path");
    if (cp != null) 
      classpath = cp + File.pathSeparator + classpath;
    if (search_in != null) 
      classpath = search_in + File.pathSeparator + classpath;
    
    // The rt.jar under the install root's JRE/1.3 folder is preferred. If that file is missing,
    // the global JDK installation's jre/lib/rt.jar is used. If the global value is null, no rt.jar
    // is appended.
    String jdk13 = Util.getInstallRoot() + File.separator + "JRE" 
    + File.separator + "1.3" + File.separator + "lib" + File.separator + "rt.jar";
    
    if (!Util.pathExists(jdk13)) {
      jdk13 = GlobalParmsN.getInstance().getPathToJDKInstallation().getValue();
      if (jdk13 != null)
        jdk13 = jdk13 + File.separator + "jre" + File.separator + "lib" +
          File.separator + "rt.jar";
    }

    if (jdk13 != null)
      classpath += File.pathSeparator + jdk13;
    
    return classpath;
  }  
  
  /**
   * Uses the cached loader from getClassLoader, so repeated lookups share loaded classes.
   */
  Class classForName(String className) {
    return Signature.javaToClass(className, getClassLoader());
  }
  
  /**
   * Builds a new loader on every call, so the class is loaded afresh and not shared with
   * classForName results.
   */
  Class classForNameInLoader(String className) {
    return Signature.javaToClass(className, createClassLoader());
  }   
  
  /**
   * Combines the settings as getClassLoader does but never caches. An AgentParmsN with an empty
   * searchIn falls back to its search-in directory, which is then prepended to cp. For example,
   * "/src" with cp "/lib" gives "/src" + separator + "/lib".
   */
  ClassLoader createClassLoader() {
    // we want to combine the classpath and the searchin directory into
    //  the classpath
    String search_in        = getSearchIn();
    String cp               = getCp();
    String custom_cp        = getClasspath();

    if(UString.isEmptyString(search_in) && 
       (this instanceof AgentParmsN))
      search_in = ((AgentParmsN)this).getSearchInDirectory();
  
    if(UString.isNonEmptyString(search_in)) {
      if(UString.isNonEmptyString(cp)) {
        cp               = search_in + File.pathSeparator + cp;
      }else{
        cp               = search_in;
      }
    }      
    
    ExtendedClassLoader ecl = new ExtendedClassLoader();
    ecl.setCp(cp);
    ecl.setClasspath(custom_cp);
    return ecl;
  }  
  
  /**
   * These cache fields are transient, so after deserialization they are null and the first
   * getClassLoader call builds a new loader.
   */
  private transient ExtendedClassLoader classLoader;
  private transient String cachedCp;
  private transient String cachedClasspath;
  
  /**
   * Synchronized so concurrent callers don't build or swap the cached loader halfway. The cached
   * loader is reused only while the combined cp string and the custom class path both equal the
   * cached copies; otherwise a new ExtendedClassLoader replaces it.
   */
  synchronized ClassLoader getClassLoader() {
    // we want to combine the classpath and the searchin directory into
    //  the classpath
    String search_in        = getSearchIn();
    String cp               = getCp();
    String custom_cp        = getClasspath();

    if(UString.isEmptyString(search_in) && 
       (this instanceof AgentParmsN))
	search_in = ((AgentParmsN)this).getSearchInDirectory();
  
    if(UString.isNonEmptyString(search_in)) {
      if(UString.isNonEmptyString(cp)) {
        cp               = search_in + File.pathSeparator + cp;
      }else{
        cp               = search_in;
      }
    }      
    
    if((cachedCp == null) || 
       ! cachedCp.equals(cp) ||
       (cachedClasspath == null) ||
       ! cachedClasspath.equals(custom_cp))
      classLoader = null;
      
    if(classLoader == null) {
      cachedCp = cp;
      cachedClasspath = custom_cp;
      classLoader = new ExtendedClassLoader();
      classLoader.setCp(cachedCp);
      classLoader.setClasspath(cachedClasspath);
    }
    
    return classLoader;
  }   
  
  /**
   * Calls finalize directly to release the tree and ignores anything it throws, so super.dispose
   * still runs.
   */
  public void dispose() {
    try {
      finalize();
    } catch(Throwable t) {
    }
    super.dispose();
  }
  
  /**
   * Without a file path nothing is written: Util.NYI is called and null is returned.
   */
  String persist() {
    if( _path == null ) {
     Util.NYI();
     return null;	
    }
    return persist((Frame) null);
  }
  
  /**
   * Returns null on success and an error text otherwise. A dirty object is first recorded in the
   * shared modified table. The whole object is then serialized (transient caches excluded) and
   * stored through JTP.updateSrt. A non-null reply from that call is shown in an error dialog and
   * returned, while success clears both dirty flags. Exceptions are turned into their toString
   * text, with a stack trace only in development mode.
   */
  String persist(Frame owner) {    
    verbose("persist: " + _path);

    if( isDirty() )
      markModified();

    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      ObjectOutputStream os = new ObjectOutputStream(bos);
      os.writeObject(this);
      os.close();
      byte [] data = bos.toByteArray();
      
      String ret = JTP.updateSrt(_path, data);      
      if(ret != null) {
	ret = "Cannot save \"" + _path + "\":\n" + ret;
        new ErrorMsgDialog(owner, ret);
      }else{
	setDirty(false);
      }
      return ret;
    } catch (FileNotFoundException fnfe) {
      return fnfe.toString();
    } catch (Exception e) {
      if( Util.isDevelopment() ) {
       	e.printStackTrace();
      }
      return e.toString();
    }
  }
  
  /**
   * _path must be set, since File rejects a null path with NullPointerException.
   */
  void deleteFile() {
   File file = new File(_path);
   file.delete();	
  }
  
  /**
   * The default file is DEFAULT_PATH plus ".ctp" for class parameters or ".ptp" for project
   * (agent) parameters. Global parameters never count as default; any other subclass reaches
   * Util.NYI.
   */
  boolean isDefaultPath() {
    String path = getPath();
    if(path == null)
      return false;
    
    if(this instanceof ClassParmsN)
      return path.equals(DEFAULT_PATH + ".ctp");
    else
    if(this instanceof AgentParmsN)
      return path.equals(DEFAULT_PATH + ".ptp");
    else
    if(this instanceof GlobalParmsN)
      return false;
    else
      {
      Util.NYI();
      return false;
      }
  }
  
  // CTUI = Class Test UI
  static final String TIP_CTUI = Util.optionJSP() ?
    "{Enter a class name or Browse to a .class or .jsp file}" :
    "{Enter a class name or Browse to a .class file}";
  
  // PTUI = Project Test UI
  static final String TIP_PTUI = 
    "{Enter path Jtest will use to search for classes}";
  
  /**
   * True when the class name or search-in field still holds its placeholder prompt text, meaning
   * the user never filled it in. confirmSave then skips asking.
   */
  boolean hasDefaultTip() {
    if(this instanceof ClassParmsN) {
      String className = ((ClassParmsN)this).getClassName();
      if(className == null)
        return false;
      return className.equals(TIP_CTUI);
    }
    else
    if(this instanceof AgentParmsN) {
      String searchIn = ((AgentParmsN)this).getSearchIn();
      if(searchIn == null)
        return false;
      return searchIn.equals(TIP_PTUI);
    }
    else
      return false;             
  }

  
  /**
   * Returns null when nothing needs saving, when the user saved or declined, or when persist
   * succeeded. Returns "CANCEL_OPTION" when the dialog is cancelled or closed, and persist's error
   * text if saving fails. Saving a default-path file goes through the save-as flow of the matching
   * UI so the user picks a real name. Answering No clears the dirty flags without writing.
   */
  String confirmSave(Frame frameOwner) {
    if(hasDefaultTip())
      return null;
        
    if (isDirty()) {
      String path = getPath();
      boolean defaultPath = isDefaultPath();
      switch (GOptionPane.showConfirmDialog(frameOwner,
          defaultPath ?
            ((this instanceof ClassParmsN) ?
              "Do you want to save the current Class Test Parameters?" :
              "Do you want to save the current Project Test Parameters?"):
            ((this instanceof GlobalParmsN) ?
                    JtestGUIRB.getString("ParmsN.Do_you_want_to_save_the_changes_done_to_GTP")+":\n" + "File: \"" + path + "\"?" :
                    JtestGUIRB.getString("ParmsN.Do_you_want_to_save_the_changes_done_to")+":\n" + "\"" + path + "\"?"),
                    "Select an Option", JOptionPane.YES_NO_CANCEL_OPTION)) {
      case JOptionPane.YES_OPTION: 
        if(defaultPath) {
          if(this instanceof ClassParmsN)
            return Main.getJtestUI().saveClassAs();
          else
            return Main.getJTestAllUI().saveProjectAs();
        }else{
          return persist(frameOwner);
        }  
      case JOptionPane.NO_OPTION:
        setDirty(false);
        return null;
      case JOptionPane.CANCEL_OPTION:
        return "CANCEL_OPTION";
      case JOptionPane.CLOSED_OPTION:
        return "CANCEL_OPTION";
      default:
        Util.NYI();
        break;
      }
    }
    return null;
  }

  /**
   * Clearing also clears the RTC flag, but setting true leaves it unchanged; only setDirtyRTC
   * raises both.
   */
  protected void setDirty( boolean val) {
    if(! val)
      dirtyRtc = false;
    dirty = val;
  }
  
  void setDirtyRTC() {
    dirty = true;
    dirtyRtc = true;
  }
  
  boolean isDirty() {
    return dirty;
  }
  
  boolean wasDirtyRtc() {
    return dirtyRtc;
  }
  
  /**
   * Transient, so freshly loaded parameters start clean.
   */
  private transient boolean dirty;
  private transient boolean dirtyRtc;
  
  /**
   * The default tests directory is the folder from JB.userDir() with a "t" subfolder; DEFAULT_PATH
   * names "new" inside it.
   */
  protected static final String DEFAULT_TESTS_DIR = 
    JB.userDir() + File.separator + "t";

  /** where test parameters are saved unless told otherwise */
  static String getDefaultDirectory() {
    return DEFAULT_TESTS_DIR;
  }

  /** the directory Jtest was started in */
  static String getCurrentDirectory() {
    return Main.getCwd();
  }

  protected static final String DEFAULT_PATH =
    DEFAULT_TESTS_DIR + File.separator + "new";

  /**
   * These tokens are substituted by replaceVars and, for $PARMS_DIR, mapped back by
   * unreplaceEnvVars.
   */
  private static final String PARMS_DIR = "$PARMS_DIR";
  static final String UNIQUE_ID = "$UNIQUE_ID";
  static final String SEARCH_IN = "$SEARCH_IN";

  private String _path;
    
    /**
     * Shows the file path, adding " (read-only)" when it cannot be written, or "Unknown" when no
     * path is set.
     */
    String getStatusString() {
	if(_path == null)
	    return "Unknown";
	String status = _path;
	if(! Util.canWrite(new File(_path)))
	    status += " (read-only)";
	return status;
    }

    String replaceVars( String parmsString) {
	return replaceVars(parmsString, (Pair[]) null);
    }


    /**
     * Substitutes in a fixed order: $PARMS_DIR, $UNIQUE_ID, the caller's macros in array order,
     * $SEARCH_IN (class parameters with a project only), then environment variables. Because the
     * macros come after the built-ins, a macro value containing $UNIQUE_ID stays unexpanded, while
     * one containing $SEARCH_IN or an environment variable is expanded. For example, agent
     * parameters at "/p/t/foo.ptp" turn "$PARMS_DIR/$UNIQUE_ID.out" into "/p/t/foo.out".
     */
    String replaceVars( String text, Pair [] macros) {
	AgentParmsN agent = null;
	if(this instanceof ClassParmsN)
	    agent = ((ClassParmsN) this).getAgentParmsN();
	
	String parmsDir = null;
	if( agent != null )
	    parmsDir = agent.getRoot();
	else // the folder of this file (AgentParmsN.getRoot is its class test parameters root)
	    parmsDir = (_path == null) ? null : new File(_path).getParent();
	
	if( parmsDir != null )
	    text = Util.replace(text, PARMS_DIR, parmsDir);
	
	String uid = getUniqueId();
	text = Util.replace(text, UNIQUE_ID, uid);
	if(macros != null) {
	    for(Pair macro: macros) {
		String macroName = (String) macro.left();
		String macroValue = (String) macro.right();
		text = Util.replace(text, macroName, macroValue);
	    }
	}
	
	if( agent != null ) {
	    String searchIn = agent.getSearchInDirectory();
	    text = Util.replace(text, SEARCH_IN, searchIn);
	}
	
	return Util.replaceEnvVars(text);
    }
    
  /**
   * Returns the directory of the parameters file, which is the value
   * that replaces $PARMS_DIR.
   */
  String getRoot() {
    if( _path == null )
      return null;
    return (new File(_path)).getParent();
  }

  /**
   * @param parmsDir text whose environment variables are used; if it refers
   *        to $PARMS_DIR, the parameters root is mapped back to that token
   * @param path the path in which values are replaced by variable names
   * @return the path with values replaced by their variable names
   */
  String unreplaceEnvVars(String parmsDir, String path) {
    Hashtable vars = Util.getEnvVars(parmsDir);
    if( vars == null )
      return path;
    // If the text refers to $PARMS_DIR and no variable already maps to that token, this file's
    // folder is added so paths under it are written back as $PARMS_DIR.
    if( ! vars.containsValue(PARMS_DIR) &&
        parmsDir.indexOf(PARMS_DIR) != -1) {
      vars.put(getRoot(), PARMS_DIR);
    }
    return Util.unreplaceEnvVars(path, vars);
  }
  
  void setPathOnly( String path) {
    _path = path;
  }

  void setPath( String path) {
    setPathOnly(path);
  }
  
  String getPath() {
    return _path;
  }

  /**
   * Takes the file name up to its first dot: "/a/b/my.test.ptp" gives "my". A name without a dot
   * is returned whole, and null is returned when no path is set.
   */
  String getUniqueId() {
    if( _path == null )
      return null;
    int index = (new File(_path)).getName().indexOf('.');
    String name = (new File(_path)).getName();
    
    if(index != -1)
      name = name.substring(0, index);
    return name;
  }

  public String toString() {
    return getDisplayName();
  }  
  
  abstract String getDisplayName() ;

  /**
   * There are three sections, plus the search section when it exists; index 3 in getChildAt is
   * only valid in that case.
   */
  public int getChildCount() {
    return _searchParametersN != null? 4: 3;
  }
  
  public TreeObject getChildAt(int childIndex) {
    switch (childIndex) {
      case 0:
	return _staticN;
      case 1:
	return _dynamicN;
      case 2:
	return _commonN;
      case 3:
      	return _searchParametersN;
      default:
      	Util.NYI();
	return null;
    }    
  }  
  
  /**
   * The cached Classpath is keyed by the full class path string; the initial empty key is never
   * matched because the cache is null then.
   */
  private transient Classpath classpathCache = null;
  private transient String classpathCacheKey = "";
  
  /**
   * The full class path string is rebuilt on every call, but a new Classpath is created only when
   * that string differs from the key.
   */
  private synchronized Classpath getCachedClasspath(){
    String classpath = buildFullClasspath();
     
    if (classpathCache != null && classpath.equals(classpathCacheKey))
      return classpathCache;
  
    classpathCache = new Classpath(classpath);
    classpathCacheKey = classpath;
    return classpathCache;
  }
    
    private transient JavaSourceLoader _sourceFinder;

  /**
   * A class that cannot be found, or any runtime failure while reading it, yields null instead of
   * an exception.
   */
  ClassFile getClassFile(String className) {
    try {
        return getCachedClasspath().forName(className).getClassFile();
      } catch (ClassNotFoundException cnfe) {
        return null;
      } catch (RuntimeException rte) {
        return null;
      }
    }

  /**
   * Uses the class file's source attribute and adds ".java" unless it already ends in .java or
   * .jsp, ignoring case: "Foo" becomes "Foo.java", while "page.jsp" is kept. Without a class file
   * or attribute, the name is built from Util.topClassName plus ".java".
   */
  String getSourceFileName(String className) {
    String sourceName = null;
    ClassFile cf = getClassFile(className);

    if(cf != null)
      sourceName = cf.getSourceFileAttr();

    if(sourceName != null && 
       ! Util.endsWithIgnoreCase(sourceName, ".jsp") &&
       ! Util.endsWithIgnoreCase(sourceName, ".java"))
      sourceName = sourceName + ".java";
                      
    // Simulate a source attribute:
    if(sourceName == null)
      sourceName = Util.topClassName(className) + ".java";
    return sourceName;
  }

  /**
   * Puts the package folders in front of the source name. With '/' as separator, "a.b.C" and
   * "C.java" give "a/b/C.java". When Util.packageName gives null, the bare file name is returned.
   */
  String getRelativePathToJava(String className) {
    String fileName = getSourceFileName(className);
    String packageName = Util.packageName(className);
    if(packageName != null) {
      String pathName = packageName.replace('.', File.separatorChar);
      fileName = pathName + File.separator + fileName;
    }
    return fileName;
  }
  
  String getAbsolutePathToJava(String className) {
    return getAbsolutePathToJava(className, false, null);
  }
  
  /**
   * Allows the caller's browse choice and, when the file is still not found, the dialog for
   * changing static-analysis options.
   */
  String getAbsolutePathToJava(String className, boolean offerToBrowse, 
			       Frame frameOwner)
  {
    return getAbsolutePathToJava
      (getRelativePathToJava(className), getSourceFileName(className), 
         offerToBrowse, frameOwner, true);
  }

  
  /**
   * Always offers browsing but never the dialog for changing static-analysis options.
   */
  String getAbsolutePathToJava(String className, String sourceFileName, 
      Frame frameOwner) {
    boolean offerToBrowse = true;
    
    return getAbsolutePathToJava
      (className, sourceFileName, offerToBrowse, frameOwner, false);    
  }
  
  // Tries the relative path under the source root, dropping leading
  // directories one at a time until a readable file is found.
  private String findInSourcePath(SourceFinder fs, String relative) {
    // Only valid for AgentParmsN; the caller checks that. For example, root "/src/" and relative
    // "x/y/Z.java" try /src/x/y/Z.java, then /src/y/Z.java, then /src/Z.java, then return null.
    String root = ((AgentParmsN) this).getSearchInDirectory();
    if(! root.endsWith(File.separator))
      root += File.separator;
    
    while(true){
      if(relative.startsWith(File.separator))
        relative = relative.substring(1, relative.length());

      String fileTry = root + relative;
      if((new File(fileTry)).canRead())
        return fileTry;
      
      int next = relative.indexOf(File.separator);
      if(next == -1)
        break;

      relative = relative.substring(next, relative.length());
    }
    return null;
  }
  
  /**
   * Searches in order: the source finder by class name, then by source file name, then (for
   * project parameters) the search-in tree. Only after that is the user asked to browse. A browsed
   * file must end in the class name or source file name, and the folder before it is offered as a
   * new source-path entry: "/home/src/Foo.java" for "Foo.java" offers "/home/src". A wrong file
   * shows an error and repeats the loop.
   */
  private String getAbsolutePathToJava(String className, String sourceFileName, 
      boolean offerToBrowse, Frame frameOwner, boolean offerToChangeOptions) 
  {
    if(sourceFileName == null)
      return null;

    String absPath = null;

    SourceFinder fs = getSourceFinder();
    absPath = fs.find(className);   // 1st search through the package tree 
    if(absPath == null) 
    absPath = fs.find(sourceFileName); // 2nd search by source file name 
    
    if(absPath == null && this instanceof AgentParmsN)
      absPath = findInSourcePath(fs, className);


    if(absPath == null && offerToBrowse) {
      String msg =  "Cannot find \"" + sourceFileName + "\".\n" +
                       "Please, browse to that file.";
      boolean incorrectFileSelected;
      do {
	  incorrectFileSelected = false;
	  if(confirmBrowse(frameOwner, msg)) {
	      FindJavaSrcOpener opener = 
		      new FindJavaSrcOpener
		              (frameOwner, "Please " + "browse to" 
	                       + " \"" + sourceFileName + "\"", 
                               sourceFileName);
	      absPath = opener.showBrowser();
	      if(absPath == null)
               return null;

              String addThis = null;
	      if(absPath.endsWith(className)) {
               addThis = absPath.substring(0, 
                 absPath.length()-className.length()-1);
              } else if(absPath.endsWith(sourceFileName)) {
		addThis = absPath.substring(0, 
                 absPath.length()-sourceFileName.length()-1);
              } else {
                 Util.error(frameOwner, "Incorrect file selected: \"" + 
		   absPath + "\"");
                 incorrectFileSelected = true;
                 absPath = null;
              }

	      // After a wrong selection addThis is still null, so this call returns at once.
	      confirmAndAddSourcePath(frameOwner, addThis);              
	  } else if (offerToChangeOptions) {
	    if (this instanceof ClassParmsN) {
              AgentParmsN agent = ((ClassParmsN)this).getAgentParmsN();
              // The options dialog appears only for class parameters that belong to a project
              // while the project UI is running.
              if (agent != null && Main.getJTestAllUI().isRunning()) {
		msg =
		  "A) Turn \"Static Analysis\" off for the entire Project test.\n" +
		  "B) Skip \"Static Analysis\" whenever the .java file is not found.\n" +
		  "C) Prompt me everytime the .java file is not found.\n";
                Object[] options = {" A ", " B ", " C "};
                int timeout = 60000;
                int ans = GOptionPane.showOptionDialog_withTimeout(frameOwner, msg,
		  "Select an Option", 
                  JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                  null, options, options[1], timeout);
                // Closing the dialog counts as B, which is also the default option passed, so the
                // class is skipped for static analysis rather than the analysis being turned off.
                if (ans == JOptionPane.CLOSED_OPTION) ans = 1;
                switch (ans) {
                case 1:
                  agent.getSearchParametersN().getStaticN().getSkipIfJavaNotFoundN().setState(true);
                  agent.setDirty();
                  break;
                case 0:
                  agent.getStaticN().getPerformStaticAnalysisN().setState(false);
                  agent.setDirty();
                  break;
                case 2:
                  break; // No changes made
                default:
                  Util.NYI(Integer.toString(ans));
                  break;
                }
              }
	    }
	  }
      } while(incorrectFileSelected);
    }
    // A null absPath reaches Util.absolutePath here when nothing was found and no browsing was
    // done.
    absPath = Util.absolutePath(absPath);
    return absPath;
  }

  /**
   * Looks the class file up as a resource through the cached loader, so it follows the current
   * class path settings.
   */
  URL getClassResource(String className) {
    String classFileName = Util.classnameToPath(className) + ".class";

    return getClassLoader().getResource(classFileName);
  }

  String compileFile(String javaPath) {
    return runCompiler(javaPath, null);
  }
  
  String compile(String className, Object parent) {
    return compile(className, parent, null);
  }

  /**
   * Names ending in ".jsp" are compiled through the JSP of ClassParmsN, so that case requires
   * class parameters; anything else goes to the Java compiler. Error texts starting with "NS: "
   * are returned but never shown. Other errors go to this node when parent is null, to the parent
   * when it is a TreeObject, and otherwise to a dialog on parent as a Frame. A success message
   * appears only in GUI mode and with a non-null parent.
   */
  String compile(String className, Object parent, String javaPath) {
    if(className == null)
      return null;
    TreeObject tolp = parent instanceof TreeObject? (TreeObject) parent: getUserDefinedP();

    String errors = null;
    if(className.toLowerCase().endsWith(".jsp")) {
      JSP jsp = ((ClassParmsN) this).getJSP();
      if(! jsp.compile()) 
	errors = jsp.getErrorMessage();
    } else {
      errors = runCompiler(className, javaPath);
    }

    if(errors != null) {
      if(! errors.startsWith("NS: ")) {
	  	String title = "Errors compiling: " + className;

	  	String logText = title + "\n\n" + errors;
                if (parent == null) {
                  showErrorMessage(logText);
                }	 else if (parent instanceof TreeObject) { 
		  ((TreeObject)parent).showErrorMessage(logText);
		} else {
		  new FixedFontErrorMsgDialog((Frame)parent, errors, title, true);
		}
      } 
    } else if (LineModeOptions.isGuiMode()) {
      String msg = "\"" + className + "\":\n" + "compiled without errors.";

      if(parent != null) {
	if(parent instanceof TreeObject)
	  ((TreeObject)parent).showMessage(msg);
	else
	  Util.showMessage((Frame) parent, msg);
      }
    }

    return errors;
  }

  /**
   * Compiles against buildFullClasspath, so compilation sees the same path used for Classpath
   * lookups.
   */
  private String runCompiler(String path, String path2) {	
    return NewJavac.compile(buildFullClasspath(), path, path2);
  }

  /**
   * The 60-second timeout applies only while an agent is running; otherwise 0 is passed. The
   * method returns true only for the first button, Browse, and false when the dialog is closed.
   */
  private boolean confirmBrowse(Frame frameOwner, String msg) {
    int timeout = Main.getJtestUI().isAgentRunning() ? 60000 : 0;
    Object[] options = {JtestGUIRB.getString("JtestCommon.Browse"), JtestGUIRB.getString("JtestCommon.Cancel")};
    int ans = GOptionPane.showOptionDialog_withTimeout(frameOwner, msg, 
      "Select an Option", 
      JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
      null, options, options[1], timeout);
    if(ans == JOptionPane.CLOSED_OPTION) 
      return false;
    return ans == 0;
  }

  /**
   * The entry goes to the project parameters when there are any (this object's own project, or
   * this object itself if it is project parameters), and to the global parameters otherwise. If
   * the user declines, class parameters still add the entry to their own source path, while
   * project and global parameters add nothing.
   */
  private void confirmAndAddSourcePath(Frame frameOwner, String addThis) {
    if(addThis == null)
      return;
      
     String which;
     ParmsN parmsN;
     if(this instanceof ClassParmsN) {
      AgentParmsN pa = ((ClassParmsN)this).getAgentParmsN();
      if(pa != null){
        which = "Project";
        parmsN = pa;
      }else{
        which = "Global";
        parmsN = GlobalParmsN.getInstance();
      }
     } else if(this instanceof AgentParmsN) {
        which = "Project";
        parmsN = this;
     } else {
       which = "Global";
       parmsN = GlobalParmsN.getInstance();
     }

      if(Util.confirm(frameOwner, 
        "Do you want to add: \"" + addThis + "\"\n" +
        "to the " + which + " parameter's \"Source Path\"?"))
      {
        parmsN.addSourcePath(addThis);
        parmsN.setDirty();
      }
      else
      if(this instanceof ClassParmsN) {
	addSourcePath(addThis);	
        setDirty();
      }
  }
  

  /** finds sources in the source path of these parameters */
  SourceFinder getSourceFinder() {
    if(_sourceFinder == null)
      _sourceFinder = new JavaSourceLoader(null);
    _sourceFinder.setSourcepath(getCommonN().getSourcePathN().getValue());
    return _sourceFinder;
  }
  
  JtestUI getJtestUI() {
    return JtestUI.getInstance();
  }
  
  void showTree() {
    showTree(null);
  }
    
  /**
   * The default expansion happens only on the first display; the flag is transient, so a
   * deserialized copy expands again.
   */
  void showTree(WindowClosingAction windowAction) {
    getTree().display(getDisplayName(), windowAction);
    if(! expandedOnce) {
      defaultExpand();
      expandedOnce = true;
    }
  }

  private transient boolean expandedOnce;
  
  protected void defaultExpand() {
    _staticN.expand();
    _dynamicN.expand();
    _commonN.expand();
    if(_searchParametersN != null)
        _searchParametersN.expand();
  }
  
  private transient GTree _tree;

  public GTree getTree() {
    if( _tree == null ) 
      _tree = new ParmsGTree(this);
    return _tree;
  }
  
  /**
   * The root is hidden, so the static, dynamic, common and search sections appear at top level.
   * ensureIsDisplayed reopens the window through the owning parameters' showTree.
   */
  private static class ParmsGTree extends GTree {
    private ParmsN _pN;
    ParmsGTree(ParmsN pN) {
      super(pN);
      _pN = pN;
      setRootVisible(false);
      setShowsRootHandles(true);
      setShowHorizontalLines(true);
    }
    public void ensureIsDisplayed() {
      _pN.showTree();
    }
  }  

  /**
   * Class parameters that belong to a project use the project's severity levels; all others use
   * their own static rules parameters. numActiveRules and isRuleActive instead pass StaticN's own
   * levels.
   */
  SeverityLevelsN getSeverityLevelsN() {
    if(this instanceof ClassParmsN) {
      ParmsN agent = ((ClassParmsN) this).getAgentParmsN();
      if(agent != null)
        return agent.getSeverityLevelsN();
    }
    return getRulesParametersN().getSeverityLevelsN();
  }

  public RulesParametersN getRulesParametersN() {
    return getStaticN().getRulesParametersN();
  }
    
  public int numActiveRules() {
    StaticN staticN = getStaticN();
    return staticN.numActiveRules(staticN.getSeverityLevelsN());      
  }

  int numActiveRules(int search) {
    StaticN staticN = getStaticN();
    return staticN.numActiveRules(staticN.getSeverityLevelsN(),
      search);
  }
    
  public boolean isRuleActive(String ruleId) {
    StaticN staticN = getStaticN();
    return staticN.isRuleActive(staticN.getSeverityLevelsN(), ruleId);
  }

  static void verbose(String aMessage) {
    Util.verbose("ParmsN", aMessage);
  }
  
  /**
   * The tree is always disposed, but the field is cleared only when GC.doDisposeWhy() is true;
   * super.finalize runs even if disposal throws.
   */
  protected void finalize() throws Throwable {
    try{
      if( _tree != null ) {
        _tree.dispose();
        if(GC.doDisposeWhy())
          _tree = null;
      }
    } finally {
      super.finalize();
    }
  }

  public abstract ParmsN getParentParmsN();
  
  /**
   * Finds the parameters shown one level inside this one in the UI. Project parameters map to the
   * class test UI's parameters. Global parameters map to the project UI's parameters when that
   * window is visible, and to the class test UI's parameters otherwise.
   */
  ParmsN getContainerParmsN() {
    if(this instanceof ClassParmsN) {
      return null;
    } else 
    if(this instanceof AgentParmsN) {
      return Main.getJtestUI().getClassParmsN();
    } else 
    if(this instanceof GlobalParmsN) {
      JTestAllUI jTestAllUI = Main.getJTestAllUI();
      if(jTestAllUI != null && jTestAllUI.isVisible())
        return jTestAllUI.getAgentParms();
      else
          return Main.getJtestUI().getClassParmsN();
    }else{
      Util.NYI();
      return null;
    }
  }
  
  /**
   * The modified state lives in a static table shared by all instances and keyed by file path, so
   * two objects with the same path share it.
   */
  boolean isModified() {
    return getModifiedTable().containsKey(_path);
  }
  
  void clearModified() {
    getModifiedTable().remove(_path);
  }
  
  private void markModified() {
    getModifiedTable().put(_path, _path);
  }
  
  private static Hashtable _modifiedTable;
  private static final String KEY_MODIFIED_TABLE = "ModifiedParmsTable";

  /**
   * Loaded once from Persist; when absent, a new table is registered there so later changes go to
   * the stored object.
   */
  private static Hashtable getModifiedTable() {
    if(_modifiedTable == null) {
      _modifiedTable = (Hashtable) Persist.get(KEY_MODIFIED_TABLE);
      if(_modifiedTable == null) {
        _modifiedTable = new Hashtable();
        Persist.put(KEY_MODIFIED_TABLE, _modifiedTable);
      }
    }
    return _modifiedTable;
  }
  
  /**
   * Once the serialized fields are restored, the automatic base is initialized again, and
   * non-class parameters from streams without a search node get a new one. Transient caches and
   * flags keep their default values.
   */
  private void readObject(ObjectInputStream in) 
     throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    getAutomaticN().getAutomaticBase().initialize();
    if(_searchParametersN == null && ! (this instanceof ClassParmsN)){
      _searchParametersN = new SearchParametersN(this);
    }
  }
  
  /**
   * Fixed so previously saved parameter files keep deserializing; changing it makes them
   * unreadable.
   */
  public static final long serialVersionUID = -4916523319515896226L;
  
  private StaticN _staticN;
  private DynamicN _dynamicN;
  private CommonN _commonN;
  private SearchParametersN _searchParametersN;
    

    /**
     * These search delegates assume _searchParametersN is set, as it is for non-class parameters
     * or after setSearchParametersN.
     */
    boolean isIncludedSearch(String name) {
        return _searchParametersN.isIncludedSearch(name);
    }
    
    boolean isExcludedSearch(String name) {
        return _searchParametersN.isExcludedSearch(name);
    }
    
    boolean isSearchAllowed() {
        return _searchParametersN.isSearchAllowed();
    }
    
    boolean isSearchRestricted() {
        return _searchParametersN.isSearchRestricted();
    }

    boolean isTestJspFiles() {
        return _searchParametersN.getTestJspFilesN().getState();
    }
    
    void setRecursiveSearch(boolean value) {
        _searchParametersN.setRecursiveSearch(value);
    }    
    
    boolean isSearchDynamicEnabled() {
        return _searchParametersN.getDynamicN().isTestPublicClassesOnly();
    }
    
    boolean isSearchStaticEnabled() {
        return _searchParametersN.getStaticN().isSkipIfJavaNotFound();
    }

    /**
     * Test-only line mode forces this to false whatever the stored setting is.
     */
    boolean isSearchFlagEnabled(){
      if(LineModeOptions.isTestOnlyMode()) {
        return false;
      } else {
        return _searchParametersN.getTestOnlyItem().getState();
      }
    }
   
    boolean isSearchFlagB() {
      return _searchParametersN.getSearchFlagItem().getState();
    }

    /**
     * The value comes from the search dynamic node's timeout setting.
     */
    int getSearchDynamicValue() {
        return _searchParametersN.getDynamicN().getTimeout();
    }    
    
    TestOnlyListN getTestOnlyListN(){
      return _searchParametersN.getTestOnlyListN();
    }
  
    /**
     * Replaces the search node, including giving class parameters one; getChildCount then reports
     * four children.
     */
    void setSearchParametersN(SearchParametersN searchParametersN) {
    	_searchParametersN = searchParametersN;
    }
}
