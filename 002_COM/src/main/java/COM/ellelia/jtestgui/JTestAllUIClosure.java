/*
 * Declares an empty package-private class with no members.
 */
package COM.ellelia.jtestgui;

class JTestAllUIClosure {}
