/*
 * An empty package-private class with no members and no behaviour.
 */
package COM.ellelia.jtestgui;

class JFindProgramsUIClosure {

}
