/*
 * Holds the editor command and its parameter string as one serializable pair that can be changed
 * in place through its setters.
 */
package COM.ellelia.util;

import java.io.Serializable;

/**
 *  Container for the two text values of the editor preferences:
 *  the command to bring up the editor and the parameters for that
 *  command.
 * 
 */

public class EditorInputs
        implements Serializable {
    public static final  long serialVersionUID = 6230126166213256925L;

    EditorInputs(String command, String params) {
        _command = command;
        _params = params;
    }

    public void setCommand(String command) {
        _command = command;
    }

    public String getCommand() {
        return _command;
    }
    
    public void setParams(String params) {
        _params = params;
    }

    public String getParams() {
        return _params;
    }
    
    /**
     * Produces the class name followed by the two values in brackets; for example, command "vi"
     * and params "$FILE" give COM.ellelia.util.EditorInputs[vi,$FILE].
     */
    public String toString() {
        StringBuffer buff = new StringBuffer("COM.ellelia.util.EditorInputs[");
        buff.append(_command);
        buff.append(',');
        buff.append(_params);
        buff.append("]");
        return buff.toString();
    }

    /**
     * Cuts s at the first '[', ',' and ']' and echoes both pieces to standard output; all three
     * characters must be present in that order, or substring throws
     * StringIndexOutOfBoundsException.
     */
    static EditorInputs parseString(String s) {
        int lbr = s.indexOf('[');
        int rbr = s.indexOf(']');
        int comma = s.indexOf(',');
        String command = s.substring(lbr, comma);
        String params = s.substring(comma, rbr);
        System.out.println("command = " + command);
        System.out.println("params   = " + params);
        return new EditorInputs(command, params);
    }

    private String _command;
    private String _params;
    
}
