/*
 * Checks that here isLicenseOK is false and the static, dynamic, project UI and coverage-reporting
 * flags are all off. Asking for demo mode leaves optionDemo false, and a licence check against
 * localhost port 2002 does not return LICENSE_OK.
 */
package COM.ellelia.util;

import junit.framework.TestCase;

public class JtestLicenseTest extends TestCase
{
	public void testTheLicenceIsRefusedAndEveryFeatureIsOff()
	{
		assertFalse(JtestLicense.isLicenseOK());
		assertFalse(JtestLicense._optionStatic || JtestLicense._optionDynamic || JtestLicense._optionProjectUI
			|| JtestLicense._optionCoverageReporting);
		JtestLicense.setOptionDemo(true);
		assertFalse(JtestLicense.optionDemo());
		assertTrue(License.checkLicense(null, null, null, "localhost", 2002, true) != License.getLICENSE_OK());
	}
}
