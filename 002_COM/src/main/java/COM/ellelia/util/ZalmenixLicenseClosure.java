/*
 * Declares an empty package-private class with no fields or methods.
 */
package COM.ellelia.util;

class ZalmenixLicenseClosure {}
