/*
 * Declares an empty package-private class with no fields or methods.
 */
package COM.ellelia.util.CF;

class AttrCodeClosure {

}
