package jtest.wbstubs.java.io;

import java.io.PipedWriter;

/******************************************************************************/
/** Implements a PipedReader supporting c-wb-int-* test criteria.
 *
 * All PipedReader methods are implemented.
**/

public class PipedReaderWBS extends BasicReaderWBS {
    //***** CONSTRUCTORS *****
    public PipedReaderWBS(PipedWriter src) {
        if (src == null) {throw new NullPointerException("'src' is null");}
    }
}
