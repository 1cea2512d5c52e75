package COM.ellelia.util;

public class JtestLicense {

    /**
     * When set, demo mode is always reported as off.
     */
    private static boolean forceNoDemo = false;

    public synchronized static boolean optionDemo0() {
        return isDemoModeEnabled();
    }

    /**
     * The forceNoDemo read is not synchronized, so a true flag returns at once without taking the
     * class lock or calling native code.
     */
    public static boolean optionDemo() {
        if (forceNoDemo)
            return false;

        return optionDemo0();
    }

    /**
     * The boolean returned by the native setDemoMode is discarded.
     */
    public synchronized static void setOptionDemo(boolean enabled) {
	setDemoMode(enabled);
    }

    public synchronized static void setForceNoDemo(boolean flag) {
	forceNoDemo = flag;
    }

    
    /**
     * The _option fields stay false until this runs, so callers reading them earlier see every
     * feature as off.
     */
    static void setOptions() {
        JtestLicense._optionCoverageReporting = JtestLicense.isCoverageReportingEnabled();
        JtestLicense._optionProjectUI         = JtestLicense.isProjectUIEnabled();
        JtestLicense._optionStatic         = JtestLicense.isStaticAnalysisEnabled();
        JtestLicense._optionBlackBox       = JtestLicense.isBlackBoxTestingEnabled();
        JtestLicense._optionWhiteBox       = JtestLicense.isWhiteBoxTestingEnabled();
        // Dynamic means either kind of box testing. For example, black-box true and white-box
        // false gives dynamic true, and so static-or-dynamic is true as well.
        JtestLicense._optionDynamic        = JtestLicense._optionBlackBox || JtestLicense._optionWhiteBox;
        JtestLicense._optionStaticOrDynamic = JtestLicense._optionStatic || JtestLicense._optionDynamic;

        verbose("JtestLicense.setOptions ():");
        verbose("\t_optionCoverageReporting = " + JtestLicense._optionCoverageReporting);
        verbose("\t _optionProjectUI = " + JtestLicense._optionProjectUI);
        verbose("\t_optionStatic = " + JtestLicense._optionStatic);
        verbose("\t_optionBlackBox = " + JtestLicense._optionBlackBox);
        verbose("\t_optionWhiteBox = " + JtestLicense._optionWhiteBox);
        verbose("\t_optionDynamic = " + JtestLicense._optionDynamic);
        verbose("\t_optionStaticOrDynamic = " + JtestLicense._optionStaticOrDynamic);
   }

    public static String jtestVersion() { return License.toolVersion(JtestLicense.getJtestToolName()); }

    public static boolean isShown() { return License.isShown(); }

    public static void makeVisible() { License.makeVisible(); }

    public static String copyrightMessage() {
        return License.copyrightMessage(JtestLicense.getJtestToolName());
    }

    public static final void createAndShow(JFrameWithIcon icon) {
        License.createAndShow(icon);
    }

    public static boolean _optionCoverageReporting = false;
    public static boolean _optionProjectUI = false;
    public static boolean _optionStatic = false;
    public static boolean _optionBlackBox = false;
    public static boolean _optionWhiteBox = false;
    public static boolean _optionDynamic = false;
    public static boolean _optionStaticOrDynamic = false;

    static void verbose(String msg) { License.verbose(msg); }

    public native static String getJtestToolName();
    public synchronized native static boolean isDemoModeEnabled();
    public native static boolean setDemoMode(boolean enabled);
    static native boolean isStaticAnalysisEnabled();
    static native boolean isWhiteBoxTestingEnabled();
    static native boolean isBlackBoxTestingEnabled();
    static native boolean isCoverageReportingEnabled();
    static native boolean isProjectUIEnabled();
    static native boolean isBasicLicenseEnabled();

    static {
        // Runs once when the class is initialized, before any JtestLicense method executes.
        License.initProduct(1, UNativeLoad.getInstallRoot(null));
    }

    public static boolean isLicenseOK() {return License.isLicenseOK();}
}
