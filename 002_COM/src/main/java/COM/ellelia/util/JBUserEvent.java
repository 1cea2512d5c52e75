/*
 * Holds one message string that can be stored and loaded through the u_Object streams. The message
 * is also written either to a report or to a JLog, with "Event: " in front.
 */
package COM.ellelia.util;

import COM.ellelia.util.cobj.u_Object;
import COM.ellelia.util.cobj.u_ObjectInput;
import COM.ellelia.util.cobj.u_ObjectOutput;

import java.io.PrintWriter;

//**************************************************
public class JBUserEvent
             extends u_Object
//**************************************************
{
    private String message;
    
    
//--------------------------------------------------
    public String getMessage()
//--------------------------------------------------
    {
        return message;
    }
    
    
//--------------------------------------------------
    void writeReport(final PrintWriter out, 
                                final boolean isBrowser)
//--------------------------------------------------
    {
        // A null message prints as "Event: null" because of string concatenation.
        out.print("Event: " + message);
        // The HTML line break is delegated, and isBrowser decides what it writes.
        HtmlStrings.printHtmlBr(out, isBrowser);

    }

//--------------------------------------------------
    void logTo(final JLog log)
//--------------------------------------------------
    {
        // A separator goes to the log before the event line.
        log.altSep();
        log.log("Event: " + message);
    }
    
    
//--------------------------------------------------
    protected void readExternal(final u_ObjectInput in)
//--------------------------------------------------
    {
        // Reads the single string that writeExternal writes, so the two must stay in step.
        message = in.readCharp();
    }
    

//--------------------------------------------------
    protected void writeExternal(final u_ObjectOutput out)
//--------------------------------------------------
    {
        out.writeCharp(message);
    }
    
}
