/*
 * Static reporting helpers: showViolation picks a printer by the runtime type of an event object,
 * internalError writes a two-line report to standard error, and verbose sends a diagnostic line to
 * the ZalmenixDiagnostics channel.
 */
package com.ellelia.dbc;

import COM.ellelia.util.Util;
import COM.ellelia.util.Verbose;

import com.ellelia.dbc.monitor.events.MonitorEvent;
import com.ellelia.dbc.monitor.events.SpecificationErrorME;
import com.ellelia.dbc.monitor.events.UserProgramExitedME;
import com.ellelia.dbc.monitor.events.UserProgramStartsME;
import com.ellelia.memprof.MemoryInfo;

import java.io.PrintStream;

import zalmenix.ContractException;
import zalmenix.RuntimeStatistics;

public class DbcUtil {

    /** Show a concise description of the argument. */    
    public static void showViolation(Object eventObject, PrintStream ps) {
        // The checks run in order and the first match wins, so Strings and MemoryInfo objects are
        // dropped silently; eventObject must not be null, since a null would pass every test and
        // reach getClass below.
        if ((eventObject instanceof String) ||
            (eventObject instanceof MemoryInfo))
        {
            // Do not print anything.
        }
        else
        if (eventObject instanceof ContractException) {
            ContractException e = (ContractException) eventObject;
            e.showViolation(ps);
        }
        else
        if (eventObject instanceof RuntimeStatistics) {
            RuntimeStatistics rs = (RuntimeStatistics) eventObject;
            rs.print(ps);
        }
        else
            if (eventObject instanceof SpecificationErrorME) {
                // Specification errors get a fixed prefix before their own printout.
                ps.print("DbC specification error: ");
                SpecificationErrorME see = (SpecificationErrorME) eventObject;
                see.print(ps);
	    }
        else
            if (eventObject instanceof UserProgramStartsME ||
		eventObject instanceof UserProgramExitedME) {
                // Do not print
            }
        else
        if (eventObject instanceof MonitorEvent) {
            // Only MonitorEvent objects that matched none of the earlier branches reach this
            // generic print.
            MonitorEvent me = (MonitorEvent) eventObject;
            me.print(ps);
        }
	else {
	    // Unrecognised types are flagged with their class name and then still printed through
	    // toString.
	    Util.NYI(eventObject.getClass().getName());
            ps.println(eventObject.toString());
        }
    }

    /** Generate an internalError message. */    
    public static void internalError(String s) {
        System.err.println("Zalmenix: internal error: " + s);
        System.err.println("Zalmenix: please submit a bug report to support@toolvendor.example");
    }

    /**
     * Print out an informational message which pertains to the
     * operation of the instrumentor.
     */
    public static void verbose(String s) {
        Verbose.println("ZalmenixDiagnostics", s);
    }
}
