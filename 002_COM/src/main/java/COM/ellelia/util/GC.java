package COM.ellelia.util;

/**
 * Switches controlling which kinds of dispose are done.
 */
public class GC {
    public static boolean doDisposeMaybe() {
        return true;
    }
    public static boolean doDisposeWhy() {
        return true;
    }
    public static boolean doDisposeBroken() {
        return false;
    }
}
