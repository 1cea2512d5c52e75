/*
 * Monitor event for a user program's exit; print writes its fixed name.
 */
package com.ellelia.dbc.monitor.events;

import java.io.PrintStream;

public class UserProgramExitedME implements MonitorEvent {
    public UserProgramExitedME()
	{
	}

	public void print( PrintStream ps)
	{
		ps.println( "UserProgramExitedME");
	}
}
