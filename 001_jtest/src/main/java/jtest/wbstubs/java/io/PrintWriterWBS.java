/*
 * Stands in for a PrintWriter. The OutputStream constructors only reject null and leave
 * BasicWriterWBS to its no-argument constructor. The Writer constructors pass the writer on to
 * BasicWriterWBS, and autoFlush is ignored in both.
 */
package jtest.wbstubs.java.io;

import java.io.OutputStream;
import java.io.Writer;

/******************************************************************************/
/** Implements a PrintWriter supporting c-wb-int-* test criteria.
 *
 * All PrintWriter methods are implemented.
**/

public class PrintWriterWBS extends BasicWriterWBS {
    public PrintWriterWBS(OutputStream out, boolean autoFlush) {
        if (out == null) throw new NullPointerException("'out' is null");
    }
    public PrintWriterWBS(OutputStream out) {
        if (out == null) throw new NullPointerException("'out' is null");
    }
    public PrintWriterWBS(Writer out, boolean autoFlush) {
        super(out);
    }
    public PrintWriterWBS(Writer out) {
        super(out);
    }
    /**
     * Answers false for every class name.
     */
    protected boolean useStubIfExplicitCtor(String classname) { return false; }
}
