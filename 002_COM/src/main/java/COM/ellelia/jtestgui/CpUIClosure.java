/*
 * Declares an empty package-private class with no fields or methods.
 */
package COM.ellelia.jtestgui;

class CpUIClosure {}
