/*
 * Monitor event for a user program's start; print writes its fixed name.
 */
package com.ellelia.dbc.monitor.events;

import java.io.PrintStream;

public class UserProgramStartsME implements MonitorEvent {
    public UserProgramStartsME()
	{
	}

	public void print( PrintStream ps)
	{
		ps.println( "UserProgramStartsME");
	}
}
