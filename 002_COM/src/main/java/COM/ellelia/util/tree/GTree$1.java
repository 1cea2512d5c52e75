/*
 * Declares a package-private class with no fields, constructors or methods.
 */
package COM.ellelia.util.tree;

class GTree$1
{
}
