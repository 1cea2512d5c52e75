package COM.ellelia.jtestgui;

import COM.ellelia.util.JBErrorFilter;

/** The specification and regression errors of the error distribution. */
class DistRegressionErrorsP extends DistGroupWithSelfMultiplicityP
{
  DistRegressionErrorsP (JViewResultsUI viewUI)
  {
    super (new JBErrorFilter (JBErrorFilter.ALL_REGRESSION_ERRORS), viewUI);
  }
}
