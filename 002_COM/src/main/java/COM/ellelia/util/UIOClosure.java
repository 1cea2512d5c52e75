/*
 * Declares an empty package-private class that has no members.
 */
package COM.ellelia.util;

class UIOClosure {
}
