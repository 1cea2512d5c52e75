/*
 * Empty package-private class with no fields or methods.
 */
package com.ellelia.jp.javadoc;

class PreExprClosure {
}
