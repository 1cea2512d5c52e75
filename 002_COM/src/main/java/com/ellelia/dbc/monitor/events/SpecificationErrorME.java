/*
 * Holds an error message, optionally with a file and line, but print writes only the message, as
 * one line, to the stream.
 */
package com.ellelia.dbc.monitor.events;

import java.io.PrintStream;

public class SpecificationErrorME
{
    private String _file;
    private int _line;
    private String message;

    public SpecificationErrorME( String msg)
	{
		this.message = msg;
	}
 
    public SpecificationErrorME(  String file, int line, String msg)
	{
        _file = file;
        _line = line;
		this.message = msg;
	}

	public void print( PrintStream ps)
	{
		ps.println( message);
	}
}
