/*
 * Declares an empty package-private class with no members or behavior.
 */
package COM.ellelia.util.tools;

class JrtestClosure {}
