/*
 * Branch node grouping the common parameters shared by global and class settings: directories,
 * Java-like parameters, the if-test-class option, the source path and, only under a GlobalParmsN,
 * the JDK installation path. Getters and setters forward to those children, and the working
 * directory and results folder are reached through DirectoriesN. The tree shows four or five
 * children in a fixed order, and the node is enabled by a license flag.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

import java.io.IOException;
import java.io.ObjectInputStream;

class CommonN extends ParmsBranchN {
	private DirectoriesN _directoriesN;
	private JavaLikeParametersN _javaLikeParametersN;
        private IfTestClassN _ifTestClassN;
	private SourcePathN _sourcePathN;
  private PathToJDKInstallationN _pathToJDKInstallationN;

  public static final long serialVersionUID = 1L;
  /**
   * The constructor never sets these two fields. They are read only in readObject, where they seed
   * a new DirectoriesN when none was deserialized.
   */
  private WorkingDirN _workingDirN;
  private ResultsFolderN _resultsFolderN;

  CommonN(ParmsN pN) {
		super(pN);
                _directoriesN = new DirectoriesN(pN);
		_javaLikeParametersN = new JavaLikeParametersN(pN);
                _ifTestClassN = new IfTestClassN(pN);
                _sourcePathN = new SourcePathN(pN);
    if (pN instanceof GlobalParmsN) {
      _pathToJDKInstallationN = new PathToJDKInstallationN(pN);
    }
	}

  void resetDirectories() {
    _directoriesN.resetDirectories();
  }

  String getResultsFolder() {
    return getResultsFolderN().getValue();
  }
  
  String getWorkingDir() {
    return getWorkingDirN().getValue();
  }

  String getClasspath() {
    return getJavaLikeParametersN().getClasspath();
  }

  String getCp() {
    return getJavaLikeParametersN().getCp();
  }
  
  void setCp(String value) {
    getJavaLikeParametersN().setCp(value);
  } 
  
  void setSourcepath(String path) {
    _sourcePathN.setValue(path);
  }

  /** Class and global parameters search no folder: a project's AgentParmsN has its own. */
  String getSearchIn() {
    return null;
  }

  String getRealClasspath() {
    return getJavaLikeParametersN().getClasspath();
  }

  String getRealCp() {
    return getJavaLikeParametersN().getCp();
  }

  IfTestClassN getIfTestClassN(){
    return _ifTestClassN;
  } 
 WorkingDirN getWorkingDirN() {
    return _directoriesN.getWorkingDirN();
  }

  ResultsFolderN getResultsFolderN() {
    return _directoriesN.getResultsFolderN();
  }

  JavaLikeParametersN getJavaLikeParametersN() {
    return _javaLikeParametersN;
  }
  

  PathToJDKInstallationN getPathToJDKInstallationN() {
    return _pathToJDKInstallationN;
  }
  
  DirectoriesN getDirectoriesN() {
    return _directoriesN;
  }

  SourcePathN getSourcePathN() {
    return _sourcePathN;
  }
  

  void setWorkingDir(String newValue) {
    getWorkingDirN().setValue(newValue);
  }

  void setResultsFolder(String newValue) {
    getResultsFolderN().setValue(newValue);
  }

	public String toString() {
		return JtestGUIRB.getString("CommonN.CommonParameters");
	}

	protected boolean useBoldface() {
		return true;
	}

	protected boolean isEnabled() {
		return JtestLicense._optionStaticOrDynamic;
	}

	/**
	 * Four fixed children, plus one when the JDK path node exists, which the constructor allows
	 * only for global parameters. The order matches getChildAt.
	 */
	public int getChildCount() {
		int n = 4;
		if (_pathToJDKInstallationN != null) n++;
    return n;
	}

	/**
	 * Index 4 returns the JDK node, which is null for parameters that are not global. Any other
	 * index calls Util.NYI() and returns null.
	 */
	public TreeObject getChildAt(int i) {
		switch (i) {
		case 0:
			return _directoriesN;
		case 1:
			return _javaLikeParametersN;
                case 2:
                        return _ifTestClassN;
		case 3:
			return _sourcePathN;
		case 4:
			return _pathToJDKInstallationN;
		default:
			Util.NYI();
			return null;
		}
	}

	protected boolean isCheckable() {
		return true;
	}

	/**
	 * Child fields absent from the stored data come back null and are rebuilt here. A missing
	 * DirectoriesN is built from the working-directory and results-folder fields that were read.
	 */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
    // backward compatibility. Copy to new objects.

		in.defaultReadObject();
		if (_sourcePathN == null) {
			_sourcePathN = new SourcePathN(_pN);
		}
    if (_directoriesN == null) {
      _directoriesN = new DirectoriesN(_pN, _workingDirN, _resultsFolderN);
    }
    if (_ifTestClassN == null) {
      _ifTestClassN = new IfTestClassN(_pN);
    }
	}
}
