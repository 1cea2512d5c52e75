package jtest.wbstubs.java.io;

import java.io.InputStream;

/******************************************************************************/
/** Implements a LineNumberInputStream supporting c-wb-int-* test criteria.
 *
 * All LineNumberInputStream methods are implemented.
**/

public class LineNumberInputStreamWBS extends InputWBS {
    //***** CONSTRUCTORS *****
    public LineNumberInputStreamWBS(InputStream is) { super(is); }

    //***** OVERRIDDEN METHODS *****
    // none
}
