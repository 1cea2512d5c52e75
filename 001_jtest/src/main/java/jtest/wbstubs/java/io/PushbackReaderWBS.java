package jtest.wbstubs.java.io;

import java.io.Reader;

/******************************************************************************/
/** Implements a PushbackReader supporting c-wb-int-* test criteria.
 *
 * All PushbackReader methods are implemented.
**/

public class PushbackReaderWBS extends BasicReaderWBS {
    //***** CONSTRUCTORS *****
    public PushbackReaderWBS(Reader in, int size) { super(in); }
    public PushbackReaderWBS(Reader in) { super(in); }
}
