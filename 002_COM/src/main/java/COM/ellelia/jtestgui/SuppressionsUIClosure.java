/*
 * Package-private class with no members.
 */
package COM.ellelia.jtestgui;

class SuppressionsUIClosure {}
