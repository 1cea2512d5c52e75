/*
 * Empty package-private class with no members.
 */
package COM.ellelia.util;

class PSImageButtonClosure {}
