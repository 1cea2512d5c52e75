package COM.ellelia.jtestgui;

class Preprocess {

    /**
     * Returns <i>beforeCode</i> unchanged; no preprocessing is done.
     */
    static String run(String beforeCode) {
        return beforeCode;
    }
}
