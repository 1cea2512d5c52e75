package COM.ellelia.util;

/**
 * Interface for finding source files.
 */
public interface SourceFinder {
    /**
     * Searches for the given pathname, which may be either
     * absolute (e.g., /foo/bar/foo.java) or relative (e.g., foo.java),
     * and returns the pathname found.
     */
    public String find(String pathName);

}
