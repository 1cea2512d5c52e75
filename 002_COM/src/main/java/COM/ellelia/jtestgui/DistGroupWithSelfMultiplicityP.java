package COM.ellelia.jtestgui;

import COM.ellelia.util.JBErrorFilter;

/** A group of the error distribution whose count is set, not added up from its children. */
class DistGroupWithSelfMultiplicityP extends DistGroupP
{
  DistGroupWithSelfMultiplicityP (JBErrorFilter filter, JViewResultsUI viewUI)
  {
    super (filter, viewUI);
  }

  public void recalculateMultiplicity ()
  {
  }
}
