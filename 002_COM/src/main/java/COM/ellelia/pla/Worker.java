/*
 * Base class for per-rule workers. ProjectLevelAnalysis creates one worker per active rule and
 * calls its pass hooks, which do nothing unless overridden. Subclasses report either a project
 * total through storeResult or per-class messages through error, and both forward to that
 * analysis.
 */
package COM.ellelia.pla;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.SrcInfo;

import java.awt.Frame;

// Base class for the workers that do the work of a project-level rule.
abstract class Worker
{
  void prepass( ClassFile cf ) {}

  void applyIfChanged( ClassParmsN clsParms, ClassFile cf ) {}

  void apply( ClassParmsN clsParms, ClassFile cf ) {}

  void done( boolean aborted ) {}

  Frame getParentFrame() { return analysis.getParentFrame(); }

  void storeResult( Object results )
  {
    analysis.storeResult( _rule.getName(), results );
  }

  /**
   * This needs setClassParms to have run and the analysis to hold the handler that applyIfChanged
   * creates. The message carries the rule name and the class name.
   */
  void error( String msg, SrcInfo srcInfo )
  {
    analysis.getMessageHandler().
      error( msg, _rule.getName(), classParms.getClassName(), srcInfo );
  }

  Worker( ProjectLevelRule rule, ProjectLevelAnalysis analysis )
  {
    _rule = rule;
    this.analysis = analysis;
  }

  void setClassParms( ClassParmsN classParms)
  {
    this.classParms = classParms;
  }

  /**
   * The analysis replaces this before every apply or applyIfChanged call on this worker.
   */
  private ClassParmsN classParms;

  private ProjectLevelRule _rule;

  private ProjectLevelAnalysis analysis;
}
