/*
 * Appends each error to the given file as six tagged lines instead of printing to System.err. Its
 * error does not call the base method, so getNumErrors stays zero.
 */
package com.ellelia.jp;

import COM.ellelia.util.UIO;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Handles DBC parse errors.
 */
class JpDbcErrorHandler extends ErrorHandler {

    private PrintStream out;

    JpDbcErrorHandler( String errfile) throws IOException {
        // Opened in append mode, so earlier records in the file are kept.
        out = new PrintStream( new FileOutputStream(errfile, true));
    }

    protected void error( String msg, int lineNo) {
        out.println( "I:DBC.SYNTAX");
        out.println( "M:" + msg);
        // The class comes from CU, so this needs CU to be initialized.
        out.println( "C:" + CU.topClassName());
        out.println( "F:" + _file);
        out.println( "L:" + lineNo);
        out.println( "D:" + "F");
    }

    protected void finalize() {
        UIO.close( out);
    }
}
