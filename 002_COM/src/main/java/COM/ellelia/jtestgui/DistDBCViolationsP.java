package COM.ellelia.jtestgui;

import COM.ellelia.util.JBErrorFilter;

/** The design by contract violations of the error distribution, one child per contract tag. */
class DistDBCViolationsP extends DistGroupP
{
  private static final int NUM_TAGS = 5;

  DistDBCViolationsP (JViewResultsUI viewUI)
  {
    super (new JBErrorFilter (JBErrorFilter.ALL_DBC), viewUI);
    // Children are the tags 1 to NUM_TAGS in order, so tag 3 is child index 2; setTagMultiplicity
    // expects a tag in that range.
    for (int tag = 1; tag <= NUM_TAGS; tag++)
      addChild (new DistP (new JBErrorFilter (JBErrorFilter.SPECIFIC_DBC, tag), viewUI));
  }

  /** Sets the number of violations of the contract tag <code>tag</code>. */
  void setTagMultiplicity (int tag, int multiplicity)
  {
    ((DistP) getChildAt (tag - 1)).setMultiplicity (multiplicity);
  }
}
