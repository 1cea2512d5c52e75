/*
 * Builds the tree behind the distribution view: a self-multiplicity group and an all-errors group
 * whose children count rule violations, DBC violations, uncaught runtime exceptions and regression
 * errors. The constructor wires the tree and then runs three passes over the results list. The
 * static pass counts rule violations per rule. The distribution pass merges every JB's dynamic
 * frequencies into one cumulative table and a sorted vector. The dynamic pass copies each
 * frequency into the matching child node. add repeats the same steps for one new JB, reusing the
 * shared frequenciesTable and frequencies fields that the distribution pass creates.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.cwj.Rule;
import COM.ellelia.cwj.RuleViolation;
import COM.ellelia.cwj.RuleViolations;
import COM.ellelia.util.ExceptionFrequency;
import COM.ellelia.util.FrequenciesTable;
import COM.ellelia.util.GC;
import COM.ellelia.util.JB;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.Util;
import COM.ellelia.util.Work;
import COM.ellelia.util.tree.TreeObjectVector;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/** Distribution View in the Results Panel:

*/
class DistributionListP extends TreeObjectVector {

  /**
   * Cleared by dispose when GC.doDisposeWhy allows it, which is why showSelfMultiplicityGroup
   * checks it for null.
   */
  private JViewResultsUI        viewResultsUI;

  private DistGroupWithSelfMultiplicityP selfMultiplicityGroup;
  private DistGroupP            allErrorsP;

  private ViolationsDistributionN violationsDistributionN;
  private DistDBCViolationsP     dbcViolationsP;
  private DistUncaughtRuntimeExceptionsP uncaughtRuntimeExceptionsP;
  private DistGroupWithSelfMultiplicityP regressionErrorsP;

  private FrequenciesTable      frequenciesTable;	// cumulative
  /**
   * Snapshot of the table's records; calculateDistribution sorts it, while addFrequencies rebuilds
   * it unsorted in the table's enumeration order.
   */
  private Vector                frequencies;	// from cumulative table

  /**
   * All child nodes must exist before calculate runs, because the dynamic pass writes
   * multiplicities into them and may add new children under uncaughtRuntimeExceptionsP.
   */
  DistributionListP( JViewResultsUI vrUI, Work work) {
    viewResultsUI = vrUI;

    selfMultiplicityGroup = new DistGroupWithSelfMultiplicityP(
	  new JBErrorFilter(1),
	  viewResultsUI );
    allErrorsP = new AllErrorsP( viewResultsUI, selfMultiplicityGroup);

    dbcViolationsP = new DistDBCViolationsP( viewResultsUI);
    uncaughtRuntimeExceptionsP = new DistUncaughtRuntimeExceptionsP(
	  viewResultsUI );
    regressionErrorsP = new DistRegressionErrorsP( viewResultsUI );

    violationsDistributionN = new ViolationsDistributionN( viewResultsUI );
    allErrorsP.addChild( violationsDistributionN);
    allErrorsP.addChild( dbcViolationsP);
    allErrorsP.addChild( uncaughtRuntimeExceptionsP);
    allErrorsP.addChild( regressionErrorsP);

    addChild( selfMultiplicityGroup);
    addChild( allErrorsP);

    calculate( work);
  }

  void showSelfMultiplicityGroup() {
    if( viewResultsUI != null) viewResultsUI.highlight( selfMultiplicityGroup);
  }

  /**
   * Opens only the root and the all-errors group; the nodes below them keep their own expansion
   * state.
   */
  void defaultExpand() {
    expand();
    allErrorsP.expand();
  }

  /**
   * Counts the new JB's violations, merges its frequencies into the cumulative table, then
   * re-applies every frequency, so each node receives a running total rather than an increment.
   */
  void add( JB jb) {
    updateViolations( jb, true);
    addFrequencies( jb);
    calculateDynamic();
  }

  /**
   * Order matters: calculateDynamic reads the frequencies vector that calculateDistribution
   * builds. The progress value steps from 95 to 98 across the passes.
   */
  private void calculate( Work work) {

    if( work != null) work.setProgress( 95);
    JViewResultsUI.verbose( "calculateStatic:");

    calculateStatic();

    if( work != null) work.setProgress( 96);
    JViewResultsUI.verbose( "calculateDistribution:");

    calculateDistribution();

    if( work != null) work.setProgress( 97);
    JViewResultsUI.verbose( "calculateDynamic:");

    calculateDynamic();

    if( work != null) work.setProgress( 98);
    JViewResultsUI.verbose( "calculateDynamic: done");
  }

  /**
   * Dispatches on the frequency name. The name "<RE>" sets the regression count, a "<DBC>" prefix
   * selects a DBC tag, and any other name is taken as an uncaught runtime exception class.
   */
  private void calculateDynamic() {

    int size = frequencies.size();
    for( int i = 0; i < size; i++) {
      ExceptionFrequency ef = (ExceptionFrequency)frequencies.elementAt(i);
      int multiplicity = ef._frequency;
      String name = ef._name;
      if( name.equals( "<RE>")) {
	regressionErrorsP.setMultiplicity( multiplicity);
      } else if( name.startsWith( "<DBC>")) {
	dbcViolationsP.setTagMultiplicity(
	      Integer.parseInt(
		    name.substring( 5, name.length())),
	      multiplicity);
      } else {
	// name is uncaught runtime exception
	JBErrorFilter f = new JBErrorFilter(
	      5, name);
	// Reuses an existing node for this exception name so that repeated passes update its count
	// instead of adding duplicate nodes.
	DistP distP = uncaughtRuntimeExceptionsP.findChild( f);

	if( distP != null) {
	  distP.setMultiplicity( multiplicity);
	} else {
	  DistUREP ure = new DistUREP( f, multiplicity, viewResultsUI);
	  uncaughtRuntimeExceptionsP.addChild( ure);
	} 
      }
    }
  }

  private void addDynamicFrequencies( JB jb,
      FrequenciesTable frequenciesTable) {
    jb.addDynamicFrequencies( frequenciesTable);
  }

  private void calculateDistribution() {
    // Both fields are created before the null-list return, so add can still run when the UI has no
    // list.
    frequenciesTable = new FrequenciesTable();
    frequencies = new Vector();

    JBList list = viewResultsUI.getList();
    if( list == null) return;

    int size = list.size();
    for( int i = 0; i < size; i++) {
      JB jb = list.get( i);
      if( jb != null) addDynamicFrequencies(jb,frequenciesTable);
    } 

    // sort freqs
    for( Enumeration enumr = frequenciesTable.elements();
	  enumr.hasMoreElements();) {
      ExceptionFrequency ef = (ExceptionFrequency)enumr.nextElement();
      frequencies.addElement( ef);
    }
    // Only this full pass sorts the vector.
    Util.sort( frequencies);
  }

  /**
   * Adds only this JB's counts into the existing table, then rebuilds the vector from the whole
   * table.
   */
  private void addFrequencies( JB jb) {
    addDynamicFrequencies(jb, frequenciesTable);

    frequencies = new Vector();
    for( Enumeration enumr = frequenciesTable.elements();
	  enumr.hasMoreElements();) {
      ExceptionFrequency ef = (ExceptionFrequency)enumr.nextElement();
      frequencies.addElement( ef);
    }
  }

  private void calculateStatic() {
    JBList list = viewResultsUI.getList();
    if( list == null) return;

    int size = list.size();
    for( int i = 0; i < size; i++) {
      JB jb = list.get( i);
      if( jb != null)
	updateViolations( jb);
    } 
  }

  /**
   * Every violation of a rule increments that rule's node. With three violations of one rule, the
   * node is incremented three times and nodeChanged runs once. The dynamic flag does not change
   * what this method does.
   */
  private void updateViolations( JB jb, boolean dynamic) {
    RuleViolations rv = jb.getRuleViolations();
    int size = rv.numViolationsAll();
    boolean demo = JtestLicense.optionDemo();

    // updating each Violation will work, but it performs more updates than
    // needed. This makes sure the UI updates only once per
    // ViolationDistributionN
    HashSet updateSet = new HashSet();

    for( int i = 0; i < size; i++) {
      RuleViolation rvi = rv.getViolation( i);
      // Under a demo licence, violations marked demoed out are not counted.
      if( demo && rvi.demoedOut()) continue;
      Rule ruleNumber = rvi.getRule();
      ViolationDistributionN vdn 
	  = (ViolationDistributionN)violationsDistributionN.get( ruleNumber);

      vdn.incrementMultiplicity();
      updateSet.add( vdn);
    } 
    for( Iterator iter = updateSet.iterator();
	  iter.hasNext();) {
      ViolationDistributionN vdn = (ViolationDistributionN)iter.next();
      vdn.nodeChanged();
    }
  }

  private void updateViolations( JB jb) {
    updateViolations( jb, false);
  }

  public void dispose() {
    // The UI reference is dropped only when GC.doDisposeWhy returns true; the superclass dispose
    // always runs.
    if( GC.doDisposeWhy()) {
      viewResultsUI = null;
    }
    super.dispose();
  }

  public String toString() {
    return "This shouldn't show";
  }
}
