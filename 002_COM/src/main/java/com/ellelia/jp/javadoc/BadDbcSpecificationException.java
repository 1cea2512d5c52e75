/*
 * Checked exception that extractPreExprs throws when a $pre expression is malformed.
 */
package com.ellelia.jp.javadoc;

class BadDbcSpecificationException extends Exception {

    BadDbcSpecificationException() {}

    BadDbcSpecificationException(String msg) {
        super(msg);
    }
}
