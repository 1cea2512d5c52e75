/*
 * Empty package-private class with no fields or methods.
 */
package COM.ellelia.util;

class WeakHashtableClosure {}
