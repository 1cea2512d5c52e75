/*
 * Marker for serializable monitor events that print themselves to a stream.
 */
package com.ellelia.dbc.monitor.events;

import java.io.PrintStream;
import java.io.Serializable;

public interface MonitorEvent extends Serializable {
	public void print( PrintStream ps);
}
