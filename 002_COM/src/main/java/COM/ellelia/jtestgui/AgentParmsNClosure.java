/*
 * Empty package-private class with no members or behaviour.
 */
package COM.ellelia.jtestgui;

class AgentParmsNClosure{}
