/*
 * Holds the saved run results for one analyzed class and turns them into error counts, reports and
 * log entries. Instances come from make, or from read and readFile, which read the object from a
 * file with u_ObjectInput and record the file's path; write stores an object to a file and records
 * the path the same way. Later calls depend on that recorded path: cwjPath derives the static
 * results file from it, and initTestCases loads the automatic and UD test cases from it on first
 * use. Counts and reports combine several sources: the two JBTestCases sets, the _jbetcFailures
 * and _jbetcUREs vectors, and static rule violations read through RuleViolations. Path and
 * directory lookups are native methods, so the static initializer must load the tgstutil library
 * before any of them runs.
 */
package COM.ellelia.util;

import COM.ellelia.cwj.RuleViolation;
import COM.ellelia.cwj.RuleViolationN;
import COM.ellelia.cwj.RuleViolations;
import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.jtestgui.HtmlReportCreator;
import COM.ellelia.jtestgui.SuppressedMessagesN;
import COM.ellelia.jtestgui.TestProgressN;
import COM.ellelia.util.cobj.u_Object;
import COM.ellelia.util.cobj.u_ObjectInput;
import COM.ellelia.util.cobj.u_ObjectOutput;

import java.io.File;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

//--------------------------------------------------------------------
//
// Class:		JB
//
// Description:	All run information about a particular class is stored
//		in a JB object.  JB objects also provide their
//		own methods for reading and writing.
//
//--------------------------------------------------------------------
//

public class JB
extends u_Object
{
	//--------------------------------------------------------------------
	//  Public Data
    public static final int EXIT_STATUS_OK            =  0;
	public static final int EXIT_STATUS_FATAL_ERROR	  =  1;
    public static final int EXIT_STATUS_NYI_ERROR     =  2;
    public static final int EXIT_STATUS_ASSERT_ERROR  =  4;

	//--------------------------------------------------------------------
	//  Data
	//
	private boolean			_isStatic;	
	private boolean			_isDynamic;
	private boolean			_hasErrors;
	private boolean			_isComplete;
	private String			_className;
	/**
	 * Holds JBIteration entries; its size is the iteration count, and its last element is the
	 * latest iteration.
	 */
	private Vector			_iterations;
	private Hashtable		_table;
	private boolean			_specifyArgs;
	private String			_args;
	private String			_workingDir;
	private String			_resultsFolder;
	private String			_cp;
	private String			_classpath;
	private String			_systemProperty;
	private String			_inputFile;
	private String			_outputFile;
	private int				_width;		
	private int				_height;		
	private boolean			_isFirstRun;
	private boolean			_hasRun;
	private boolean			_isRecorded;
	private boolean			_isSaved;	
	private int				_mode;
	private int				_version;
	private long			_lastModified;
	private boolean			_testingDone;
	private String			_relativePath;
	private String			_additionalCp;
	private boolean			_fromAgent;
	private long			_fileHash;
	private long			_timeTestRun;
	private float			_automaticProgress;
	private float			_userDefinedProgress;
	private int				_numOutcomesCompared;
	private int				_numRulesAnalyzed;
	private int				_staticProgressStatus;
	private int				_dynamicProgressStatus;
	private int				_numAutomaticTestCases;
	private int				_numUserDefinedTestCases;
	private String			_staticProgressStatusError;
	private String			_dynamicProgressStatusError;
	private long			_javaHash;
	private boolean         _isPublicClass;
	/**
	 * Read from the file for object versions above 12; older files derive it from _isPublicClass
	 * as 8 or 2.
	 */
	private int             _classAccessibility;
	private boolean			_isInterface;
    /**
     * Both vectors may be null, for example after reading a file older than version 14 or 15, so
     * every method here checks for null before using them.
     */
    private Vector          _jbetcFailures;  // JBETCFailure's
    private Vector          _jbetcUREs;	     // JBETCURE's

	// ONLY USED AT RUN-TIME:
	
	private transient String				_jbFilePath;
	private transient int				_errorCode;
	private transient String				_strError;
	/**
	 * Asked by getSuppressedMessagesN for the ClassParmsN when none was set directly.
	 */
	private transient ClassParmsNProvider		_cpNProvider;
	private transient ClassParmsN			_cpN;
	/**
	 * Cache for the unfiltered result of getRuleViolations(); filtered queries build their own
	 * results and never touch it.
	 */
	private transient RuleViolations		_ruleViolations;
    /**
     * Not written by writeExternal; initTestCases loads both sets together the first time either
     * one is needed, the second with the "UD" suffix.
     */
    private JBTestCases				_testCases;
    private JBTestCases			_udTestCases;

	/**
	 * Set only by read, to its class argument; initTestCases uses it to find test cases when no
	 * file path is recorded.
	 */
	private String				_cn;


	//--------------------------------------------------------------------
	//  Methods
	//

	//--------------------------------------------------------------------
	//  static
	//
	static
	{
		// The native library must be loaded before nativeClinit or any other native method here
		// runs. With a known install root on Windows the DLL is loaded by absolute path from its
		// bin folder; otherwise System.loadLibrary searches the library path by name.
		String ID = Util.getInstallRoot();
		if (ID != null)
		{
			if (Util.archIsWindows())
			{
				String libName = ID + File.separator + "bin" + File.separator + "tgstutil.dll";
				System.load((new File(libName)).getAbsolutePath());
			}
			else
				System.loadLibrary("tgstutil");

			// The installation directory is passed to the native side only when the root is known.
			setInstallationDir(ID);
		} 
		else
			System.loadLibrary("tgstutil");
			

		nativeClinit();
	}
		
	//--- JB::JB
	private JB(String className)
	{
		// make uses this constructor, so a new JB starts with an empty iteration list and an empty
		// table but no file path.
		_className  = className;
		_iterations = new Vector();
		_table      = new Hashtable();
	}
	
	/**
	 * Every field stays at its default until set, for example by readExternal; _iterations stays
	 * null, which getIterationsPerformed reports as zero.
	 */
	public JB()
	{
	}
	
	//--- JB::objectVersion
	protected int objectVersion() { return 16; }

	//--------------------------------------------------------------------
	// private: setJBFilePath
	//
	private void setJBFilePath(String path)
	{
		_jbFilePath = path;
	}

	//--------------------------------------------------------------------
	// public: getPathToJBFile
	//
	public String getPathToJBFile()
	{
		return _jbFilePath;
	}

	//--------------------------------------------------------------------
	//  readExternal
	//
	protected void readExternal(u_ObjectInput in, int objectVersion)
	{
	    // Fields are read in exactly the order writeExternal writes them, so a new field must be
	    // added at the same position in both methods and gated here on a higher objectVersion.
	    _isStatic      	   	   = in.readBool();
	    _isDynamic         	   = in.readBool();
	    _hasErrors         	   = in.readBool();
	    _isComplete        	   = in.readBool();
	    _className         	   = in.readCharp();
	    _iterations        	   = ( Vector )           in.readVector();
	    _table             	   = ( Hashtable )        in.readHashtable();
	    _specifyArgs       	   = in.readBool();
	    _args              	   = in.readCharp();
	    _workingDir        	   = in.readCharp();
	    _resultsFolder     	   = (String)             in.readCharp();
	    _cp                	   = in.readCharp();
	    _classpath	 	       = in.readCharp();
	    _systemProperty    	   = in.readCharp();
	    _inputFile         	   = in.readCharp();
	    _outputFile        	   = in.readCharp();
	    _width             	   = in.readInt();
	    _height            	   = in.readInt();
	    _isFirstRun        	   = in.readBool();
	    _hasRun            	   = in.readBool();
	    _isRecorded        	   = in.readBool();
	    _isSaved           	   = in.readBool();
	    _mode              	   = in.readInt();
	    _version			   = in.readInt();
	    _lastModified	   	   = in.readLong();
	    _testingDone       	   = in.readBool();
	    _relativePath      	   = (String)             in.readCharp();
	    _additionalCp      	   = (String)             in.readCharp();
	    _fromAgent         	   = in.readBool();
	    _fileHash          	   = in.readLong();
	    _timeTestRun       	   = in.readLong();
	    _automaticProgress 	   = in.readFloat();
	    _userDefinedProgress   = in.readFloat();
	    _numOutcomesCompared   = in.readInt();
	    _numRulesAnalyzed      = in.readInt();
	    _staticProgressStatus  = in.readInt();
	    _dynamicProgressStatus = in.readInt();
	    _numAutomaticTestCases = in.readInt();
	    _numUserDefinedTestCases = in.readInt();
	    _staticProgressStatusError  = (String) in.readCharp();
	    _dynamicProgressStatusError = (String) in.readCharp();
	    _javaHash = in.readLong();
		// Later fields are read only when the stored version is high enough. For example, a
		// version 12 file supplies _isPublicClass but no accessibility, so a public class gets 8.
		// A version 11 file supplies neither, so _isPublicClass stays false and the accessibility
		// is 2.
		if (objectVersion > 11)
			_isPublicClass = in.readBool();
		if (objectVersion > 12)
			_classAccessibility = in.readInt();
		else
			_classAccessibility = ( _isPublicClass ) ? 8 : 2;
		// Older files leave these vectors null and _isInterface false.
		if (objectVersion > 13)
			_jbetcFailures = ( Vector ) in.readVector();
		if (objectVersion > 14)
			_jbetcUREs = ( Vector ) in.readVector();
		if (objectVersion > 15)
			_isInterface   = in.readBool();
	}
	
	//--------------------------------------------------------------------
	//  writeExternal
	//
	protected void writeExternal(u_ObjectOutput out)
	{
		// A missing results folder is filled from the native flag before writing, which also
		// changes this object's field.
		if (_resultsFolder == null)
			_resultsFolder = getFlagResults();
		// Always writes the full layout, including every field that readExternal reads only
		// conditionally, matching the version 16 returned by objectVersion.
		out.writeBool(     _isStatic);
		out.writeBool(     _isDynamic);
		out.writeBool(     _hasErrors);
		out.writeBool(     _isComplete);
		out.writeCharp(    _className);
		out.writeObject(   _iterations);
		out.writeObject(   _table);
		out.writeBool(     _specifyArgs);
		out.writeCharp(    _args);
		out.writeCharp(    _workingDir);
		out.writeCharp(    _resultsFolder);
		out.writeCharp(    _cp);
		out.writeCharp(    _classpath);
		out.writeCharp(    _systemProperty);
		out.writeCharp(    _inputFile);
		out.writeCharp(    _outputFile);
		out.writeInt(      _width);
		out.writeInt(      _height);
		out.writeBool(     _isFirstRun);
		out.writeBool(     _hasRun);
		out.writeBool(     _isRecorded);
		out.writeBool(     _isSaved);
		out.writeInt(      _mode);
		out.writeInt(      _version);
		out.writeLong(     _lastModified);
		out.writeBool(     _testingDone);
		out.writeCharp(    _relativePath);
		out.writeCharp(    _additionalCp);
		out.writeBool(     _fromAgent);
		out.writeLong(     _fileHash);
		out.writeLong(     _timeTestRun);
		out.writeFloat(    _automaticProgress);
		out.writeFloat(    _userDefinedProgress);
		out.writeInt(      _numOutcomesCompared);
		out.writeInt(      _numRulesAnalyzed);
		out.writeInt(      _staticProgressStatus);
		out.writeInt(      _dynamicProgressStatus);
		out.writeInt(      _numAutomaticTestCases);
		out.writeInt(      _numUserDefinedTestCases);
		out.writeCharp(    _staticProgressStatusError);
		out.writeCharp(    _dynamicProgressStatusError);
		out.writeLong(     _javaHash);
		out.writeBool(	   _isPublicClass);
		out.writeInt(	   _classAccessibility);
		out.writeObject(   _jbetcFailures);
		out.writeObject(   _jbetcUREs);
		out.writeBool(     _isInterface);
	}

	//--- JB::make
	public static JB make(String className)
	{
		return(new JB(className));
	}
	
	//--- static JB::read
	public static JB read(String jtc, String frArg)
	{
		String folder = null;
		// Sets the process-wide results flag through native code before the file path is computed
		// from jtc and frArg.
		setFlagResults(frArg);
		JB jb = readFromDir(jtc, frArg, folder);
		if (jb == null) return(null);

		// Remembered so that initTestCases can look up test cases by class name if no file path is
		// recorded.
		jb._cn = jtc;
		return(jb);
	}

	//--- static JB::readFile
	public static JB readFile(String fname)
	{
		try
		{
			// Any exception while reading is printed and turned into null, so callers see a
			// missing file and a damaged one the same way.
			JB jb = readFileChecked(fname);
			return(jb);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return(null);
		}
	}
	
	//--- static JB::readFromDir
	private static JB readFromDir(String jtc, String frArg, String folder)
	{
		// The third path argument is the null passed in by read.
		String fname = sjt0Path(jtc, frArg, folder);
		JB jb = readFile(fname);
		if (jb == null) return(null);
		return(jb);
	}

	//--- static JB::readFileChecked
	private static JB readFileChecked(String fname)
	{
		// A null stream means the file could not be opened; the JB gets its path only after a
		// successful read.
		u_ObjectInput in = u_ObjectInput.make(fname);
		if (in == null) {return(null);}

		JB jb = (JB)in.readObject();
		in.close();
		if (jb == null) return(null);

		jb.setJBFilePath(fname);
		return(jb);
	}
	
	//--- JB::write
	public void write(String jtc, String frArg)
	{
		// Uses the same path scheme as read, with a null third argument. It then records the path
		// so that cwjPath and initTestCases work on this object afterwards.
		String fname = sjt0Path(jtc, frArg, null);
			
		u_ObjectOutput out = new u_ObjectOutput(fname);
		out.writeObject(this);
		out.close();
		setJBFilePath(fname);
	}

	//---------------------------------------------------------------------------------------
	// private: resultsDirForClass
	//
	private static String resultsDirForClass(String className, String flagResults)
	{
		String folder = null;
		// Delegates to the native three-argument overload with a null third argument.
		return(resultsDirForClass(className, flagResults, folder));
	}

	//---------------------------------------------------------------------------------------
	// public: cleanJBFiles
	//
	//   Removes files produced when this class was analyzed.
	//
	public static boolean cleanJBFiles(String className, String flagResults)
	{
		return(cleanJBFiles(className, flagResults, false));
	}
	
	//---------------------------------------------------------------------------------------
	// public: cleanJBFiles
	//
	//   If filesOnly false: Removes the results directory of this class.  
	//   Otherwise:          Removes only the UDstc, stc, cov and jt0 files.
	//
	//   Returns false if the native code reports an error.
	//
	public static boolean cleanJBFiles(String className, String flagResults, boolean filesOnly)
	{
		try
		{
			// In files-only mode the four named files are removed one by one, and true is returned
			// whatever rmfile does; otherwise the result of removing the whole directory is
			// returned.
			String dirString = resultsDirForClass(className, flagResults);
			if (filesOnly)
			{
				File file;
				file = new File(dirString, "UDstc");
				UIO.rmfile(file);
				file = new File(dirString, "stc");
				UIO.rmfile(file);
				file = new File(dirString, "cov");
				UIO.rmfile(file);
				file = new File(dirString, "jt0");
				UIO.rmfile(file);
				return(true);
			}
			else
				return(UIO.rmdir(dirString));
		}
		catch(NativeCodeException e)
		{
			// A native failure is reported through Util.error and turned into false instead of
			// propagating.
			Util.error(e.getMessage());
			return(false);	
		} //catch
	}

	//--------------------------------------------------------------------
	// delete: Deletes all the files produced when this class is analyzed.
	//
	public void delete(String frArg)
	{
		// Uses the two-argument overload, so the whole results directory is removed, not just the
		// four files.
		cleanJBFiles(getClassName(), frArg);
	}

	//--- JB::reportPath
	//   The full path to the file containing the output of running the class.
	//
	public String reportPath()
	{
		String className = _className;
		return(sreportPath(className));
	}

	//--- JB::resultsDir
	public static String resultsDir()
	{
		// The native lookup receives a null argument here.
		String className = null;
		return(resultsDir0(className));
	}
	private static native String sreportPath(String className);
	private static native String resultsDir0(String flagResults);
	public  static native String resultsDirForFolder(String flagResults);
	public  static native String scwjPath(String className, String pathToClass, String flagResults);
	public  static native String smetricsPath(String className, String flagResults, String testCasesID);
	public  static native String scwjRulesOffPath(String className, String flagResults);
	public  static native String scwjPsrcPath(String className, String flagResults);
	public  static native String stcPathTo(String className, String methodName, String overload, String nameSuffix, String flagResults);
	static  native String sstcPath(String className, String creID, String flagResults);
	private static native String sjt0Path(String className, String pathToClass, String flagResults);
	private static native String resultsDirForClass(String className, String pathToClass, String flagResults);                             

	/**
	 * Either getter may return null; see readExternal.
	 */
	public Vector getJBETCFailures(){return(_jbetcFailures);}
	public Vector getJBETCUREs(){return(_jbetcUREs);}
	
	//-----------------------------------------
	// ===>  User interface methods <===
	//-----------------------------------------
	public boolean error(){return(_errorCode != 0);}
	public String  strerror(){return(_strError);}
	public String  getClassName(){return(_className);}
	public void    setClassName(String className){_className = className;}
	public int     getIterationsPerformed(){return((_iterations != null) ? _iterations.size() : 0);}
	public boolean testingDone(){return(_testingDone);}

	public boolean getSpecifyArgs(){return(_specifyArgs);}
	public void    setSpecifyArgs(boolean f){_specifyArgs=f;}
	public String  getArgs(){return(_args);}
	public void    setArgs(String s){_args=s;}
	public int     getWidth(){return(_width);}
	public void    setWidth(int w){_width=w;}
	public int     getHeight(){return(_height);}
	public void    setHeight(int h){_height=h;}
	public void    setMode(int i){_mode = i;}
	public int     getMode(){return(_mode);}
	public void    setIsInterface(boolean f){_isInterface = f;}
	public boolean isInterface(){return(_isInterface);}
	public void    setWorkingDir(String s){_workingDir=s;}
	public void    setResultsFolder(String s){_resultsFolder=s;}
	public void    setCP(String s){_cp = s;}
	public void    setClasspath(String s){_classpath=s;}
	public void    setSystemProperty(String s){_systemProperty=s;}
	public long		getTimeTestRun(){return(_timeTestRun);}
	public void		setTimeTestRun(long l){_timeTestRun=l;}
	public long		getLastModified(){return(_lastModified);}
	public void		setLastModified(long l){_lastModified	= l;}
	public long		getFileHash(){return(_fileHash);}
	public void		setFileHash(long l){_fileHash = l;}
	public long		getJavaHash(){return(_javaHash);}
	public void		setJavaHash(long l){_javaHash = l;}
	public int 		getClassAccessibility(){return(_classAccessibility);}
	public void		setClassAccessibility(int accessibility){_classAccessibility=accessibility;}

	public void   setRelativePath(String s){_relativePath = s;}
	public String getRelativePath(){return(_relativePath);}
	public void   setFromAgent(boolean f){_fromAgent = f;}
	public void   setAdditionalCp(String s){_additionalCp = s;}
	public String getAdditionalCp(){return(_additionalCp);}

	public float getAutomaticProgress(){return(_automaticProgress);}
	public float getUserDefinedProgress(){return(_userDefinedProgress);}
	public int   getNumOutcomesCompared(){return(_numOutcomesCompared);}
	public int   getNumRulesAnalyzed(){return(_numRulesAnalyzed);}
	public void  setNumRulesAnalyzed(int n){_numRulesAnalyzed = n;}
	public int   getStaticProgressStatus(){return(_staticProgressStatus);}
	public String getStaticProgressStatusError(){return(_staticProgressStatusError);}
	public void setStaticProgressStatus(int s, String serr){_staticProgressStatus = s;_staticProgressStatusError = serr;}
	public int   getDynamicProgressStatus(){return(_dynamicProgressStatus);}
	public String getDynamicProgressStatusError(){return(_dynamicProgressStatusError);}
	public void setDynamicProgressStatus(int s, String serr){_dynamicProgressStatus = s;_dynamicProgressStatusError = serr;}
	/**
	 * The one-argument forms store the status code and clear its error text to null.
	 */
	public void setStaticProgressStatus(int s){this.setStaticProgressStatus(s, null);}
	public void setDynamicProgressStatus(int s){this.setDynamicProgressStatus(s, null);}

	public int   getNumAutomaticTestCases(){return(_numAutomaticTestCases);}
	public void  setNumAutomaticTestCases(int n){_numAutomaticTestCases = n;}
	public int   getNumUserDefinedTestCases(){return(_numUserDefinedTestCases);}
	public void  setNumUserDefinedTestCases(int n){_numUserDefinedTestCases = n;}

	public JBIteration getLastIteration()
	{
		// With three iterations this returns element 2; with none it returns null instead of
		// indexing.
		int numIterations = getIterationsPerformed();
		if (numIterations == 0) return(null);
		return(getIterationAt(numIterations-1));
	}

	private JBIteration getIterationAt(int i)
	{
		return((JBIteration)_iterations.elementAt(i));
	}

	private String dynamicStatusString()
	{
		// Turns the dynamic status code and its error text into a header suffix; writeReport
		// prefixes a space only when the result is not null.
		return TestProgressN.getStatusString(
										getDynamicProgressStatus(),
										getDynamicProgressStatusError());
	}

	private String staticStatusString()
	{
		return TestProgressN.getStatusString(
										getStaticProgressStatus(),
										getStaticProgressStatusError());
	}

	//-----------------------------------------
	// ===>  Directory methods <===
	//-----------------------------------------
	static public native String installationDir();
	static public native String userDir();
	/**
	 * With userDir "/u" and separator "/", persistDir is "/u/persist" and historyDir is
	 * "/u/persist/history".
	 */
	static public String historyDir(){ return(persistDir()+File.separator+"history");}
	static public String persistDir(){ return(userDir()+File.separator+"persist");}
	static public String tmpDir(){ return(userDir()+File.separator+"tmp");}
	static public String examplesDir()
	{
		// The JTEST_PATH_TO_EXAMPLES environment variable overrides the default examples folder
		// under the installation directory.
		String s = Util.getenv("JTEST_PATH_TO_EXAMPLES");
		if (s != null) return(s);

		return(installationDir()+File.separator+"examples");
	}
	
	//-----------------------------------------
	// ===>  static xpck methods <===
	//-----------------------------------------
	static public native String stcPlainClassName(String className, String qualifier);
	public  static native String stcMethodName();
	public  static native String stcClassInitializationID();
	public  static native String stcExplicitTestCasesID();
	public  static native String stcExplicitTestCaseID(int i);
	public  static native String stcMethodInputsID();
	public  static native String stcRestrictedInputsID();
	public  static native String stcPrePostConditionID(String methodName, String classString);

	// Calling this triggers the static initializer, which loads the native library.
	static void loadMe(){}
	
	//-----------------------------------------
	// ===>  Native setup <===
	//-----------------------------------------

	public static void setFlagResults(String resultsFolderPath)
	{
		// read calls this before computing the file path for a class.
		setFlagResults0(resultsFolderPath);
	}
		
	private static native void   nativeClinit();
	private static native void   setInstallationDir(String ID);
	private static native void   setFlagResults0(String resultsFolderPath);
	private static native String getFlagResults();

	//-------------------------------------------
	// ===>  Convenience methods
	//-------------------------------------------
    
	public static interface ClassParmsNProvider 
    {
		/**
		 * Lets callers supply the ClassParmsN for a JB on demand instead of setting it up front.
		 */
		public ClassParmsN getClassParmsN(JB jb);
    }

	public void setClassParmsNProvider(ClassParmsNProvider cpNProvider)
    {
		_cpNProvider = cpNProvider;
    }

	public void setClassParmsN(ClassParmsN cpN)
    {
		_cpN = cpN;
    }

    private SuppressedMessagesN getSuppressedMessagesN()
    {
		// Resolves _cpN lazily. A directly set value wins; otherwise the provider is asked and its
		// answer cached. A null answer is not cached, so the provider is asked again on the next
		// call.
		if (_cpN == null)
        {
			if (_cpNProvider == null)
				return null;
			else
            {
				_cpN = _cpNProvider.getClassParmsN( this);
				
                if (_cpN == null)
					return null;
            }
        }
            
		return _cpN.getSuppressedMessagesN();
        
    }


	
	public RuleViolations getRuleViolations()
	{
		// Only the unfiltered result is cached; it needs _jbFilePath because cwjPath is derived
		// from it.
		if (_ruleViolations == null)
			_ruleViolations = getRuleViolations(null, null);
		return(_ruleViolations);
	}

	private RuleViolations getRuleViolations(JBErrorFilter jbErrorFilter)
	{
		return(getRuleViolations(jbErrorFilter, null));
	}

	private RuleViolations getRuleViolations(JBErrorFilter jbErrorFilter, String relativePath)
	{	
		
		// Each call builds a new RuleViolations from the cwj file beside the JB file, passing the
		// suppressed messages from the class parameters, which may be null.
		return(new RuleViolations(cwjPath(), 
								  relativePath, 
								  jbErrorFilter, 
								  this.getClassName(), 
								  this.getSuppressedMessagesN()));
		
	}

	public int numStaticErrors()
	{
		return(numStaticErrors(null));
	}

	private int numStaticErrors(JBErrorFilter jbErrorFilter)
	{
		// Builds a fresh RuleViolations even for a null filter instead of using the cache; a null
		// result counts as zero.
		RuleViolations ruleViolations = getRuleViolations(jbErrorFilter);
		return(ruleViolations != null ? ruleViolations.numViolations() : 0);
	}

	//--------------------------------------------------------------------
	// private: cwjPath
	//   The JB file path with its last three characters replaced by "cwj".
	//
	private String cwjPath()
	{
		// Requires a recorded path at least three characters long; e.g. "r/Foo.abc" becomes
		// "r/Foo.cwj".
		String f = _jbFilePath;
		int len = f.length();
		String cwjPathZ = f.substring(0, len-3) + "cwj";

		return(cwjPathZ);
	}

	//-------------------------------------
	// PUBLIC
	public void addDynamicFrequencies(FrequenciesTable freqTable)
	{
		// Each test-case set adds its own counts. Failures are added in bulk under the key "<RE>"
		// with their number, while each _jbetcUREs entry adds its own frequencies.
		JBTestCases testCases   = testCases();
		JBTestCases udTestCases =  udTestCases();
		if (testCases   != null) testCases.addFrequencies(freqTable);
		if (udTestCases != null) udTestCases.addFrequencies(freqTable);
		if (_jbetcFailures != null) freqTable.add("<RE>", _jbetcFailures.size());
		if (_jbetcUREs != null)
		{
			int numUres = _jbetcUREs.size();
			for (int i=0; i < numUres; i++)
				((JBETCURE)_jbetcUREs.elementAt(i)).addFrequencies(freqTable);
		}
	}

	public int numErrorsNFD(JBErrorFilter jbErrorFilter)
	{
		// Turns on JtestLicense's no-demo setting just for the count and then sets it to false,
		// rather than restoring whatever value it had before.
		JtestLicense.setForceNoDemo(true);
		int n =  numErrors(jbErrorFilter);
		JtestLicense.setForceNoDemo(false);
		return n;
	}

	public int numErrorsNFD()
	{
		JtestLicense.setForceNoDemo(true);
		int n =  numErrors();
		JtestLicense.setForceNoDemo(false);
		return n;
	}

	//-------------------------------------
	// PUBLIC
	public int numErrors()
	{
		// Sum of static rule violations and the three dynamic kinds, all unfiltered.
		return(numStaticErrors() + numDynamicErrors());
	}

	//-------------------------------------
	// PUBLIC
	//   Counts the errors selected by the filter's type.
	public int numErrors(JBErrorFilter jbErrorFilter)
	{
		// Types 1 and 2 ignore the filter and give the total. Types 3 and 5 count regression
		// errors, 4 counts exceptions, 6 to 9 count static errors, and 10 and 11 count DBC
		// violations. Types 3, 4, 6 and 10 ignore the filter, while 5, 7 to 9 and 11 apply it;
		// e.g. type 8 counts only the static violations the filter selects.
		switch (jbErrorFilter.getType())
		{
		  case 1:
		  case 2:
			return(numErrors());
			
		  case 3:
			return(countRegressionErrors());

		  case 4:
			return(countExceptions());

		  case 5:
			return(countRegressionErrors(jbErrorFilter));

		  case 6:
			return(numStaticErrors());

		  case 7:
		  case 8:
		  case 9:
			return(numStaticErrors(jbErrorFilter));

		  case 10:
			return(countDbcViolations());

		  case 11:
			return(countDbcViolations(jbErrorFilter));
		}

		// Any other type reaches Util.NYI and then yields 0.
		Util.NYI();
		return(0);
	}


	//-------------------------------------
	// PUBLIC
	public int numDynamicErrors()
	{
		// The test-case sets are fetched once and shared by the three counters, each of which gets
		// a null filter.
		JBTestCases testCases   = testCases();
		JBTestCases udTestCases = udTestCases();
		return(countExceptions(testCases, udTestCases) +
			   countRegressionErrors(null, testCases, udTestCases) +
			   countDbcViolations(null, testCases, udTestCases));
	}

	//-------------------------------------
	// PRIVATE
	private int countExceptions()
    {
		return(countExceptions(testCases(), udTestCases()));
    }

	//-------------------------------------
	// PRIVATE
	private int countExceptions(JBTestCases testCases, JBTestCases udTestCases)
    {
		// Exceptions are the errors counted by both test-case sets plus one per _jbetcFailures
		// entry; e.g. 2 and 1 errors with 3 failures give 6.
		int n = 0;
		if (testCases   != null) { n += testCases.countErrors(); }
		if (udTestCases != null) { n += udTestCases.countErrors(); }
		if (_jbetcFailures != null) { n += _jbetcFailures.size(); }
		return(n);
    }

	//-------------------------------------
	// PRIVATE
	private int countDbcViolations(JBErrorFilter jbErrorFilter)
    {
		return(countDbcViolations(jbErrorFilter, testCases(), udTestCases()));
    }

	//-------------------------------------
	// PRIVATE
	private int countRegressionErrors(JBErrorFilter jbErrorFilter)
    {
		return(countRegressionErrors(jbErrorFilter, testCases(), udTestCases()));
    }

	//-------------------------------------
	// PRIVATE
	private int countRegressionErrors(JBErrorFilter aJBErrorFilter, JBTestCases testCases, JBTestCases udTestCases)
    {
		// Each source counts its own matches for the filter; _jbetcUREs entries are checked one by
		// one through countMatchingUres.
		int n = 0;
		if (testCases   != null) { n += testCases.countMatchingURE(aJBErrorFilter); }
		if (udTestCases != null) { n += udTestCases.countMatchingURE(aJBErrorFilter); }
		if (_jbetcUREs != null) { n += countMatchingUres(_jbetcUREs, aJBErrorFilter); }
		return(n);
    }

	//-------------------------------------
	// PRIVATE
	private int countDbcViolations(JBErrorFilter aJBErrorFilter, JBTestCases testCases, JBTestCases udTestCases)
    {
		// Same pattern as countRegressionErrors but matching DBC; the same _jbetcUREs entry is
		// checked separately by each counter.
		int n = 0;
		if (testCases   != null) n += testCases.countMatchingDBC(aJBErrorFilter);
		if (udTestCases != null) n += udTestCases.countMatchingDBC(aJBErrorFilter);
		if (_jbetcUREs != null) { n += countMatchingDbcs(_jbetcUREs, aJBErrorFilter); }
		return(n);
    }

	//-------------------------------------
	// PRIVATE
	private int countRegressionErrors()
	{
		return countRegressionErrors(null);
	}
	
	//-------------------------------------
	// PRIVATE
	private int countDbcViolations()
    {
		return(countDbcViolations(null));
    }

	//-------------------------------------
	// PRIVATE
	private int countMatchingUres(Vector ures, JBErrorFilter aJBErrorFilter)
    {
		// Every element must be a JBETCURE holding a JBException; the filter is passed through
		// unchanged, null included.
		int size = ures.size();
		int cnt = 0;
		for (int i=0; i < size; i++)
		{
			JBETCURE jbetcUre = (JBETCURE)ures.elementAt(i);
			JBException jbexception = jbetcUre.getJBException();
			if (jbexception.isMatchingURE(aJBErrorFilter)) cnt++;
		}
		return(cnt);
    }

	//-------------------------------------
	// PRIVATE
	private int countMatchingDbcs(Vector ures, JBErrorFilter aJBErrorFilter)
    {
		int size = ures.size();
		int cnt = 0;
		for (int i=0; i < size; i++)
		{
			JBETCURE jbetcUre = (JBETCURE)ures.elementAt(i);
			JBException jbexception = jbetcUre.getJBException();
			if (jbexception.isMatchingDBC(aJBErrorFilter)) cnt++;
		}
		return(cnt);
    }

	//-------------------------------------
	// PUBLIC
	public void writeSummaryReport(PrintWriter out, 
								   JBErrorFilter filter, 
								   ClassParmsN cpN, 
								   boolean html)
	{
		// writeReport prints its summary only when not brief, so this call writes just the bare
		// error lines, with no headers and no total.
		writeReport(out, filter, cpN, true, true, html);
	}

	//-------------------------------------
	// PUBLIC
	public void writeReport( PrintWriter out, 
                             JBErrorFilter filter, 
                             ClassParmsN cpN, 
                             boolean brief, 
                             boolean writeSummary, 
                             boolean html)
	{
		// In brief mode every header, separator, "none" line and the summary are left out; only
		// the error lines and the counts behind them remain.
		if (!brief)
        {
			Util.sepLineEQ(out, html);
			Util.underline(HtmlStrings.HtmlFont(JtestGUIRB.getString("JB.ERRORSFOUND"), 1, html), out, html);
			HtmlStrings.printHtmlBr(out, html);
        }
		// Returns 0 without writing anything when static analysis is off by license.
		int sStaticErrors = writeStaticSection(out, filter, cpN, brief, html);

		JBTestCases testCases   = testCases();
        JBTestCases udTestCases = udTestCases();
		
		int nDesignByContract = 0;

		// Design by contract violation count
		if (JtestLicense._optionWhiteBox)
		{
			// The DBC and exception sections appear only with the white-box option, whatever the
			// filter.
			if (!brief)
			{
				String aux = dynamicStatusString();
				if (aux != null) aux = " " + aux;
				Util.underline(HtmlStrings.HtmlFont("Design by Contract Violations:", 1, html),
                               HtmlStrings.StringToHtml(aux, html), out, html);
				HtmlStrings.printHtmlBr(out, html);
			}
			if (testCases != null)
							nDesignByContract += testCases.writeDBCReports(out, filter, brief, html, cpN);
			if (udTestCases != null)
							nDesignByContract += udTestCases.writeDBCReports(out, filter, brief, html, cpN);
			// Each _jbetcUREs entry goes to exactly one of the two sections: DBC entries here, the
			// rest in the exception section below. Each is counted only when its write call
			// returns true.
			if (_jbetcUREs != null)
			{
				int numUres = _jbetcUREs.size();
				for (int i=0; i < numUres; i++)
				{
					JBETCURE jbetcure = (JBETCURE)_jbetcUREs.elementAt(i);
					if (jbetcure.isDBC())
						if (jbetcure.writeIfDBC(out, filter, brief, html, cpN)) nDesignByContract++;
				}
			}
			if (!brief)
			{
				if (nDesignByContract > 0)
				{
					Util.sepLine(out, html);
				HtmlStrings.printHtmlBr(out, html);
				}
				else
					HtmlReportCreator.printNone(out, html);
			}
		}
		
		// Uncaught runtime exception count
		int nRuntimeExceptions = 0;
		if (JtestLicense._optionWhiteBox)
		{
			if (!brief)
			{
				String aux = dynamicStatusString();
				if (aux != null) aux = " " + aux;
				Util.underline(HtmlStrings.HtmlFont(JtestGUIRB.getString("JB.UncaughtRuntimeExceptions"), 1, html),
                               HtmlStrings.StringToHtml(aux, html), out, html);
				HtmlStrings.printHtmlBr(out, html);
			}
			if (testCases != null)
							nRuntimeExceptions += testCases.writeUREReports(out, filter, brief, html, cpN);
			if (udTestCases != null)
							nRuntimeExceptions += udTestCases.writeUREReports(out, filter, brief, html, cpN);
			if (_jbetcUREs != null)
			{
				int numUres = _jbetcUREs.size();
				for (int i=0; i < numUres; i++)
				{
					JBETCURE jbetcure = (JBETCURE)_jbetcUREs.elementAt(i);
					if (!jbetcure.isDBC())
						if (jbetcure.writeIfURE(out, filter, brief, html, cpN)) nRuntimeExceptions++;
				}
			}
			if (!brief)
			{
				if (nRuntimeExceptions > 0)
				{
					Util.sepLine(out, html);
					HtmlStrings.printHtmlBr(out, html);
				}
				else
					HtmlReportCreator.printNone(out, html);
			}
		} //  if (JtestLicense._optionWhiteBox)

		// Specification and regression error count
		int nSpecRegErrors = 0;
		// Because && binds tighter than ||, this section appears under the black-box option when
		// there is no filter, or whenever a filter includes regression errors, regardless of
		// license.
		if (JtestLicense._optionBlackBox && filter == null ||
			filter != null && filter.includesRegressionErrors())
		{
			if (!brief)
			{
				String aux = dynamicStatusString();
				if (aux != null) aux = " " + aux;
				Util.underline(HtmlStrings.HtmlFont(JtestGUIRB.getString("JB.SpecificationandRegressionErrors"), 1, html),
                               HtmlStrings.StringToHtml(aux, html), out, html);
				HtmlStrings.printHtmlBr(out, html);
			}
			if (testCases != null)
							nSpecRegErrors += testCases.writeAllReports(out, brief, html, cpN);
			if (udTestCases != null)
							nSpecRegErrors += udTestCases.writeAllReports(out, brief, html, cpN);
			// Every failure is counted, whether or not its writeReport prints anything.
			Vector failures = getJBETCFailures();
			if (failures != null)
			{
				int numFailures = failures.size();
				nSpecRegErrors += numFailures;
				for (int i=0; i < numFailures; i++)
					((JBETCFailure)failures.elementAt(i)).writeReport(out, brief, html, cpN);
			}
			if (!brief)
			{
				if (nSpecRegErrors > 0)
					Util.sepLine(out, html);
				else
					HtmlReportCreator.printNone(out, html);
			}
		} // (optionBlackBox)

		// Summary report
		if (!brief && writeSummary)
		{
            Util.sepLineEQ(out, html);

			Util.underline(HtmlStrings.HtmlFont(JtestGUIRB.getString("JB.Summary"), 1, html), out, html);
			HtmlStrings.printHtmlBr(out, html);
			// For example, 2 static, 1 DBC, 0 exception and 3 specification or regression errors
			// give a total of 6.
			int totalErrors = sStaticErrors + nDesignByContract + nRuntimeExceptions + nSpecRegErrors;
			out.print(HtmlStrings.HtmlBold(JtestGUIRB.getString("JB.Found")+" "+ totalErrors +" "+
                                           JtestGUIRB.getString("JB.error") + Util.s(totalErrors) + JtestGUIRB.getString("JB.Dot"), html));
			HtmlStrings.printHtmlBr(out, html);
		} // (writeSummary)
	}

	//---------------------------------------------
	// PUBLIC
	public void writeStaticAnalysisLineModeReport(ClassParmsN cpN)
	{
		// Writes brief plain text to standard output; the writer is flushed but not closed, so
		// System.out stays open.
		PrintWriter out = new PrintWriter(System.out);
		writeStaticSection(out, null, cpN, true, false);
		out.flush();
	}

	//---------------------------------------------
	// PUBLIC
	public void writeDynamicAnalysisLineModeReport(ClassParmsN cpN)
	{
		PrintWriter out = new PrintWriter(System.out);
		
        // Covers only the exception reports and then the full reports of the two test-case sets;
        // DBC reports and the _jbetc vectors are not included here.
        JBTestCases testCases   = testCases();
        JBTestCases udTestCases = udTestCases();
		if (testCases != null)
			testCases.writeUREReports(out, null, true, false, cpN);
		if (udTestCases != null)
			udTestCases.writeUREReports(out, null, true, false, cpN);

		if (testCases != null)
			testCases.writeAllReports(out, true, false, cpN);
		if (udTestCases != null)
			udTestCases.writeAllReports(out, true, false, cpN);

		out.flush();
	}

	//-------------------------------------
	// PRIVATE
	private int writeStaticSection( PrintWriter out, JBErrorFilter filter, 
                                    ClassParmsN cpN, boolean brief, boolean html)
	{
		if (!JtestLicense._optionStatic) 
			return (0);
		
        int nStaticErrors = 0;
		if (!brief)
        {
			String aux = staticStatusString();
			if ( aux != null)
				aux =  " " + aux;
			
			Util.underline(HtmlStrings.HtmlFont(JtestGUIRB.getString("JB.StaticAnalysis"), 1, html),
                           HtmlStrings.StringToHtml(aux, html), out, html);
			HtmlStrings.printHtmlBr(out, html);
        }

		// cpN must not be null: its relative path selects the violations, and its absolute path is
		// the link target for each line.
		RuleViolations results = getRuleViolations(filter, cpN.getRelativePathToJava());
		int numVs = results.numViolationsAll();
		String mixedSeparator = cpN.getAbsolutePathToJava();

		// Walks every violation from numViolationsAll but counts and prints only those whose
		// RuleViolationN wrapper is not demoed out; each line is the wrapper text followed by the
		// rule's full id.
		for (int i=0; i < numVs; i++)
        {
			RuleViolation ruleViolation = 
                (RuleViolation) results.getViolation(i);
			RuleViolationN ruleViolationZ = new RuleViolationN(ruleViolation);
			String aux;
			aux = ruleViolationZ.toString() + ruleViolation.getRule().getFullId();
			if (!ruleViolationZ.demoedOut())
            {
				nStaticErrors++;
				out.print(HtmlReportCreator.HtmlLinkToFile(HtmlStrings.StringToHtml(aux, html), mixedSeparator, html));
                HtmlStrings.printHtmlBr(out, html);
            }
        } //for

		// Ends with a break after printed errors, or with the "none" marker when nothing was
		// printed.
		if (!brief)
			if (nStaticErrors > 0)
				HtmlStrings.printHtmlBr(out, html);
			else
				HtmlReportCreator.printNone(out, html);
		return nStaticErrors;
	}

	//---------------------------------------------------------------------------------------
	// PUBLIC:
	//    Writes a list of errors to the log object.
	public void logErrors(JLog jlog, ClassParmsN cpN)
	{
		// The early check also counts static errors, though only dynamic entries are logged below.
		// They follow writeReport's section order: DBC, exceptions, then full reports and
		// failures.
		if (numErrors() == 0) return;

		jlog.log("");

		JBTestCases testCases   = testCases();
        JBTestCases udTestCases = udTestCases();

		if (testCases != null)
			testCases.logDBC(jlog);
		if (udTestCases != null)
		udTestCases.logDBC(jlog);
		if (_jbetcUREs != null)
		{
			int numUres = _jbetcUREs.size();
			for (int i=0; i < numUres; i++)
			{
				JBETCURE jbetcure = (JBETCURE)_jbetcUREs.elementAt(i);
				if (jbetcure.isDBC()) jbetcure.log(jlog);
			}
		}
		if (testCases != null)
			testCases.logURE(jlog);
		if (udTestCases != null)
		udTestCases.logURE(jlog);
		if (_jbetcUREs != null)
		{
			int numUres = _jbetcUREs.size();
			for (int i=0; i < numUres; i++)
			{
				JBETCURE jbetcure = (JBETCURE)_jbetcUREs.elementAt(i);
				if (!jbetcure.isDBC()) jbetcure.log(jlog);
			}
		}
		if (testCases != null)
			testCases.logAll(jlog);
		if (udTestCases != null)
		udTestCases.logAll(jlog);
		Vector failures = getJBETCFailures();
		if (failures != null)
		{
			int numFailures = failures.size();
			for (int i=0; i < numFailures; i++)
			{
				JBETCFailure jbetcfailure = (JBETCFailure)failures.elementAt(i);
				jbetcfailure.log(jlog);
			}
		}
	}

	//-------------------------------------------
	// PRIVATE
    private JBTestCases testCases()
    {
		// Each accessor triggers initTestCases, so the first call may read files.
		initTestCases();
        return(_testCases);
    }
	//-------------------------------------------
	// PRIVATE
    private JBTestCases udTestCases()
    {
		initTestCases();
        return(_udTestCases);
    }
	//-------------------------------------------
	// PRIVATE
	//   Loads the test cases lazily, from the JB file path if known,
	//   otherwise by class name.
	private synchronized void initTestCases()
    {
		// Synchronized so that two threads cannot load the sets at the same time. Loading is
		// retried on every call while the automatic set is still null, and the UD set is reloaded
		// along with it.
		if (_testCases == null)
		{
			if (_jbFilePath != null)
            {
                
				// With a recorded path the cases are found from the JB file; otherwise they are
				// found by the class name that read stored in _cn.
				_testCases = JBTestCases.readCasesFromPath(_jbFilePath, null);
				_udTestCases = JBTestCases.readCasesFromPath(_jbFilePath, "UD");
            }
			else
            {
				_testCases = (JBTestCases) JBTestCases.readRunCases(_cn, null);
				_udTestCases = (JBTestCases) JBTestCases.readRunCases(_cn, "UD");
            }
        }
    }




}
