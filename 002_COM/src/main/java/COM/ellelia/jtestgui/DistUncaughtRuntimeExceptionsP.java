package COM.ellelia.jtestgui;

import COM.ellelia.util.JBErrorFilter;

/** The uncaught runtime exceptions of the error distribution, one child per class of exception. */
class DistUncaughtRuntimeExceptionsP extends DistGroupP
{
  DistUncaughtRuntimeExceptionsP (JViewResultsUI viewUI)
  {
    super (new JBErrorFilter (JBErrorFilter.ALL_URE), viewUI);
  }

  /** The child that shows the errors of the filter, or null. */
  DistP findChild (JBErrorFilter filter)
  {
    // Linear search by filter equality; null when no child matches, and none is created here.
    for (int i = 0; i < getChildCount (); i++)
    {
      DistP child = (DistP) getChildAt (i);
      if (child.getFilter ().equals (filter))
        return child;
    }
    return null;
  }
}
