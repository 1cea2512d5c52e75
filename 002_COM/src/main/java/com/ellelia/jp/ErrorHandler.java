/*
 * Counts errors and reports each as "file:line: message" followed by the source line, read back
 * from _file, on System.err. The same text is added to errorMessages for getErrorMessages. setFile
 * should run before any error, or the text shows null as the file name.
 */
package com.ellelia.jp;

import COM.ellelia.util.Util;
import COM.ellelia.util.UIO;

import java.io.IOException;

public class ErrorHandler {

    protected String _file;
    private int numErrors = 0;

    public int getNumErrors() {
        return numErrors;
    }

    public String getErrorMessages() {
        return errorMessages.toString();
    }

    protected void error( String message, int lineNo) {
        // The count goes up before printing, so a failed line read still counts the error.
        numErrors++;
        printError( message, lineNo);
    }

    protected void printError( String message, int lineNo) {

        String err = _file + ':' + lineNo + ": " + message;

        System.err.println( err);
        try {
            String line = UIO.readLine( _file, lineNo);
            System.err.println( Integer.toString( lineNo) + ':' + line);
            System.err.println();
            errorMessages.append( err);
            errorMessages.append( '\n');
            errorMessages.append( line);
            errorMessages.append( '\n');
        } catch (IOException e) {
            Util.NYI( e.toString());
        }

    }

    /* package */ void setFile( String fname)
    {
        _file = fname;
    }

    /**
     * Error messages and their source lines are accumulated here.
     */
    private StringBuffer errorMessages = new StringBuffer();

}
