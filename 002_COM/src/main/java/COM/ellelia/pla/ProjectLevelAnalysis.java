/*
 * Runs the project-level rules over a project's class files and saves their numeric results. A
 * caller builds an instance, feeds class files through prepass, apply or applyIfChanged, and then
 * calls done. Each call loops over one worker per active rule. applyIfChanged gives the workers a
 * fresh MessageHandler for their error calls and then sends what they collected. done lets the
 * workers finish and writes the shared results table to the project results path, which getResults
 * reads back for display.
 */
package COM.ellelia.pla;

import COM.ellelia.cwj.BuiltinRules;
import COM.ellelia.cwj.Rule;
import COM.ellelia.gsa.MessageHandler;
import COM.ellelia.jtestgui.AgentParmsN;
import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

import java.awt.Frame;
import java.util.Hashtable;

public class ProjectLevelAnalysis
{
  /**
   * These single instances are shared by every analysis. A constructor keeps a rule only if it is
   * active and passes isImpl for that constructor's level.
   */
  private static ProjectLevelRule[] ALL_RULES =
  {
    new NumberOfBytesRule(),
    new NumberOfJavaFilesRule(),
    new NumberOfLinesRule(),
    new NumberOfPackagesRule(),
    new NumberOfClassesRule(),
    new NumberOfPackageClassRule(),
    new NumberOfPrivateClassRule(),
    new NumberOfProtectedClassRule(),
    new NumberOfPublicClassRule(),
    new NumberOfMethodsInProjectRule(),
    new NumberOfFieldsInProjectRule(),
    new NumberOfFieldsRule(),
    new NumberOfPackageFieldsRule(),
    new NumberOfPrivateFieldsRule(),
    new NumberOfProtectedFieldsRule(),
    new NumberOfPublicFieldsRule(),
    new NumberOfMethodsRule(),
    new NumberOfPackageMethodsRule(),
    new NumberOfPrivateMethodsRule(),
    new NumberOfProtectedMethodsRule(),
    new NumberOfPublicMethodsRule()
  };

  /**
   * Returns whatever Util.readObject loads from the project results path, cast to Hashtable. That
   * is the path writeResults saves the results table to.
   */
  public static Hashtable getResults( AgentParmsN agentParms )
  {
    String fileName = agentParms.getProjectResultsPath();

    Object obj = Util.readObject( fileName );
    return (Hashtable )obj;
  }

  public static TreeObject getProjectLevelMetricsInfoN( AgentParmsN agentParms )
  {
    Hashtable results = getResults( agentParms );
    // When no table can be read, this returns null rather than an empty tree.
    if( results == null ) return null;
    return new ProjectLevelMetricsInfoN( results );
  }

  public static void addRules( BuiltinRules b )
  {
    for( int i = 0; i < ALL_RULES.length; i++ )
      b.add( ALL_RULES[i] );
  }

  public ProjectLevelAnalysis( AgentParmsN agentParms, Frame parent )
  {
    parentFrame = parent;
    // Only rules that are active and pass isImpl(4) get a worker, and workers[i] always serves
    // activeRules[i].
    activeRules = filterRules( ALL_RULES, 4 );
    workers = new Worker[activeRules.length];
    for( int i = 0; i < activeRules.length; i++ )
      workers[i] = activeRules[i].createWorker( this );

    this.agentParms = agentParms;

    // Workers fill this table through storeResult when done runs, and writeResults then saves it.
    _results = new Hashtable();
  }

  // Used by applyIfChangedFCL; selects the FCL rules only
  private ProjectLevelAnalysis()
  {
    // agentParms, parentFrame and _results stay null in this constructor. Within this class it is
    // built only for the single applyIfChanged call in applyIfChangedFCL.
    activeRules = filterRules( ALL_RULES, 5 );
    workers = new Worker[activeRules.length];
    for( int i = 0; i < activeRules.length; i++ )
      workers[i] = activeRules[i].createWorker( this );
  }

  public void prepass( ClassFile cf )
  {
    // Each call of prepass, apply or applyIfChanged increments passCount, and done uses it to tell
    // whether any pass ran.
    passCount++;
    for( int i = 0; i < activeRules.length; i++ ) {
      // Each worker runs in its own try, so a Throwable from one rule goes to Util.NYI and the
      // later rules still run.
      try {
        workers[i].prepass( cf );
      } catch( Throwable t ) {
        Util.NYI( t.toString() );
      }
    }
  }

  public void applyIfChanged( ClassParmsN classParms, ClassFile cf )
  {
    // A new handler is made for each class, built from its pla path. Workers reach it through
    // getMessageHandler when they call error.
    messageHandler = new MessageHandler( classParms.getPlaPath(), classParms );

    passCount++;
    for( int i = 0; i < activeRules.length; i++ ) {
      try {
        // The class parameters are set before the call because Worker.error reads the class name
        // from them.
        workers[i].setClassParms( classParms );
        workers[i].applyIfChanged( classParms, cf );
      } catch( Throwable t ) {
        Util.NYI( t.toString() );
      }
    }

    try {
      // Errors are sent once, after every worker has run. The handler is cleared only when sending
      // succeeds, and a failure is shown in an ErrorMsgDialog on parentFrame.
      messageHandler.sendErrors();
      messageHandler = null;
    } catch( Exception ex ) {
      new ErrorMsgDialog( parentFrame, ex );
    }
  }

  public static void applyIfChangedFCL( ClassParmsN classParms, ClassFile cf )
  {
    ProjectLevelAnalysis pla = new ProjectLevelAnalysis();
    pla.applyIfChanged( classParms, cf );
  }

  public void apply( ClassParmsN classParms, ClassFile cf )
  {
    // No handler is available during apply, so getMessageHandler returns null to workers running
    // here.
    messageHandler = null;
    passCount++;
    for( int i = 0; i < activeRules.length; i++ ) {
      try {
        workers[i].setClassParms( classParms );
        workers[i].apply( classParms, cf );
      } catch( Throwable t ) {
        Util.NYI( t.toString() );
      }
    }
  }

  public void done( boolean aborted )
  {
    // An abort before any pass skips the workers' done and writes no file. An abort after at least
    // one pass still runs each worker's done and writes the table.
    if( passCount == 0 && aborted ) return;

    for( int i = 0; i < activeRules.length; i++ ) {
      try {
        workers[i].done( aborted );
      } catch( Throwable t ) {
        Util.NYI( t.toString() );
      }
    }
    writeResults();
  }

  Frame getParentFrame()
  {
    return parentFrame;
  }

  MessageHandler getMessageHandler( )
  {
    return messageHandler;
  }

  /**
   * The rules are scanned twice, first to size the array exactly and then to fill it, so both
   * loops must use the same test.
   */
  private ProjectLevelRule[] filterRules( ProjectLevelRule[] aAllRules, int implLevel )
  {
    int activeCount = 0;
    for( int i = 0; i < aAllRules.length; i++ )
    {
      Rule r;
      r = aAllRules[i];
      if( r.isActive() && r.isImpl( implLevel ) )
      {
        activeCount++;
      }
    }

    ProjectLevelRule[] activeRules = new ProjectLevelRule[activeCount];

    int j = 0;
    for( int i = 0; i < aAllRules.length; i++ )
    {
      ProjectLevelRule r;
      r = aAllRules[i];
      if( r.isActive() && r.isImpl( implLevel ) )
      {
        activeRules[j++] = aAllRules[i];
      }
    }

    return activeRules;
  }

  private Worker[] workers;
  private ProjectLevelRule[] activeRules;
  private Frame parentFrame;
  private int passCount;
  private MessageHandler messageHandler;
  private AgentParmsN agentParms;
  private Hashtable _results;

  /**
   * The key is the rule's name. Because Hashtable.put replaces existing entries, a second store
   * under the same name overwrites the first.
   */
  void storeResult( String ruleName, Object results )
  {
    _results.put( ruleName, results );
  }

  /**
   * When Util.writeObject returns a message, it is shown in a dialog and nothing is thrown to the
   * caller.
   */
  private void writeResults()
  {
    String fileName = agentParms.getProjectResultsPath();
    String msg = Util.writeObject( fileName, _results );
    if( msg != null )
    {
      new ErrorMsgDialog( parentFrame, msg );
    }
  }

}
