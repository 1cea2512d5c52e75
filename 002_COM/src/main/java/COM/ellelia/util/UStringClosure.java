/*
 * Empty package-private class with no members or behavior.
 */
package COM.ellelia.util;

class UStringClosure {}
