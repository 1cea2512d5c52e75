/*
 * Marks a JBTestCasesP as generated and persists its test cases by writing them to the
 * ClassParmsN's path with the flag set to true, doing nothing when no test cases are loaded.
 */
package COM.ellelia.jtestgui;

//====================================================================
class JBRegressionTestCasesP extends JBTestCasesP
{
    //------------------------------------------------------------
    JBRegressionTestCasesP(ClassParmsN cpN)
    {
        super(cpN);
    }
    //------------------------------------------------------------
    void persist()
    {
        if (_JBTestCases == null)
        {
            return;
        }

        _JBTestCases.write(_cpN.getPath(), true);
    }
    //------------------------------------------------------------
    boolean isGenerated()
    {
        return true;
    }
}
