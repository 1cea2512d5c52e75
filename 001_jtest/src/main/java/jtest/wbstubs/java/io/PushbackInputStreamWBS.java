package jtest.wbstubs.java.io;

import java.io.InputStream;

/******************************************************************************/
/** Implements a PushbackInputStream supporting c-wb-int-* test criteria.
 *
 * All PushbackInputStream methods are implemented.
**/

public class PushbackInputStreamWBS extends InputWBS {
    //***** CONSTRUCTORS *****
    public PushbackInputStreamWBS(InputStream is, int size) { super(is); }
    public PushbackInputStreamWBS(InputStream is) { super(is); }

    //***** OVERRIDDEN METHODS *****
    // none
}
