/*
 * Declares a package-private class that has no members.
 */
package com.ellelia.dbc;

class DbcOptionsClosure {
}
