package jtest.wbstubs.java.io;

import java.io.Reader;

/******************************************************************************/
/** Implements a LineNumberReader supporting c-wb-int-* test criteria.
 *
 * All LineNumberReader methods are implemented.
**/

public class LineNumberReaderWBS extends BasicReaderWBS {
    //***** CONSTRUCTORS *****
    public LineNumberReaderWBS(Reader in, int sz) { super(in); }
    public LineNumberReaderWBS(Reader in) { super(in); }
}
