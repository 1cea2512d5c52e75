package jtest.wbstubs.java.io;

import java.io.PipedReader;

/******************************************************************************/
/** Implements a PipedWriter supporting c-wb-int-* test criteria.
 *
 * All PipedWriter methods are implemented.
**/

public class PipedWriterWBS extends BasicWriterWBS {
    public PipedWriterWBS(PipedReader snk) {
        if (snk == null) {throw new NullPointerException("'snk' is null");}
    }
}
