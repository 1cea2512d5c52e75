package jtest.wbstubs.java.io;

import java.io.PipedOutputStream;

/******************************************************************************/
/** Implements a PipedInputStream supporting c-wb-int-* test criteria.
 *
 * All PipedInputStream methods are implemented.
**/

public class PipedInputStreamWBS extends InputWBS {

    //***** CONSTRUCTORS *****
    public PipedInputStreamWBS(PipedOutputStream src) {
        if (src == null) {throw new NullPointerException("'src' is null");}
    }

    //***** OVERRIDDEN METHODS *****
    // none
}
