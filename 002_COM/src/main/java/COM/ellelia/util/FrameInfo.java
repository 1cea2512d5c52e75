/*
 * Parses one stack trace line of the form "at package.Class.method(File.java:N)" into a class name
 * and a method name, plus the file and line fields inherited from SrcInfo. toString renders the
 * frame in a bracketed display form, while printStackTrace rebuilds the standard trace form. Both
 * write to a PrintStream or a PrintWriter.
 */
package COM.ellelia.util;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Parses jdk 1.1 type stack frame lines
 */

public class FrameInfo
        extends SrcInfo {

    private String _className;
    private String _methodName;

    private static final long serialVersionUID = -1L;

    /**
     * Leaves all fields unset, and the FrameInfoString constructor reaches this one implicitly
     * instead of parsing.
     */
    FrameInfo() {}

    // t:
    //    at com.ellelia.zalmenix.SampleProgram.bbm(SampleProgram.java:1)
    //
    FrameInfo(String line) {
        int indexA, indexC, indexD, indexP, indexC2;

        // For "    at com.x.S.bbm(S.java:1)", indexA finds the 'a' of at, so the class runs from
        // three characters later up to the last dot before '(' and gives com.x.S. The method is
        // bbm, the file is S.java and the line is 1.
        indexA = line.indexOf('a'); // Start by finding the 'a' in 'at' 
        indexP = line.lastIndexOf('(');
        indexC = line.lastIndexOf('.',indexP);
        indexC2 = line.lastIndexOf(':');
        indexD = line.lastIndexOf(')');
        _className = line.substring(indexA + 3,indexC);
        _methodName = line.substring(indexC + 1,indexP);

        if (indexC2 != -1) {
            _file = line.substring(indexP + 1,indexC2);
            _line = Integer.parseInt(line.substring(indexC2 + 1,indexD));
        } else {
            _file = "Unknown Source";
            _line = -2; // unknown line
            throw new IllegalArgumentException(line);
        }

    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("    at ");
        sb.append(_className);
        sb.append('.');
        sb.append(_methodName);
        sb.append(" ()  [");
        sb.append(_file);
        // The display form leaves out the line for the unknown marker -2 and also for zero or
        // negative numbers.
        if (_line != -2 && _line>0) {
            sb.append(", line ");
            sb.append(_line);
        }
        sb.append(']');
        return sb.toString();
    }

    void println(Object out) {
        String s = toString();
        if (out instanceof PrintStream) {
            ((PrintStream)out).println(s);
        } else if (out instanceof PrintWriter) {
            ((PrintWriter)out).println(s);
        } else {
            System.err.println("NYI: FrameInfo.println: " + out);
        }
    }

    void printStackTrace(Object out) {
        StringBuffer sb = new StringBuffer();
        sb.append("\tat ");
        sb.append(_className);
        sb.append('.');
        sb.append(_methodName);
        sb.append('(');
        sb.append(_file);
        // Unlike toString, this prints any line value other than -2, including zero.
        if (_line != -2) {
            sb.append(':');
            sb.append(_line);
        }
        sb.append(')');
        String s = sb.toString();
        if (out instanceof PrintStream) {
            ((PrintStream)out).println(s);
        } else if (out instanceof PrintWriter) {
            ((PrintWriter)out).println(s);
        } else {
            System.err.println("NYI: FrameInfo.println: " + out);
        }
    }

    public String getClassName() {
        return _className;
    }
    
    public String getMethodName() {
        return _methodName;
    }

    public void setMethodName(String methodName) {
        this._methodName=methodName;
    }
    
    public String getFullRelativeFilePath() {
        return JavaSourceLoader.getFullRelativePath(_className,getFile());
    }
}
