/*
 * An empty package-private class with no fields or methods, which nothing here uses.
 */
package COM.ellelia.util;

class JCollapsablePanel$1 { }
