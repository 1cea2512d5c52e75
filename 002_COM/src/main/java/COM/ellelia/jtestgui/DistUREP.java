package COM.ellelia.jtestgui;

import COM.ellelia.util.JBErrorFilter;

/** The uncaught runtime exceptions of one class of exception. */
class DistUREP extends DistP
{
  DistUREP (JBErrorFilter filter, int multiplicity, JViewResultsUI viewUI)
  {
    super (filter, viewUI);
    setMultiplicity (multiplicity);
  }
}
