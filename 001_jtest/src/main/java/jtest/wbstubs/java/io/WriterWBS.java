package jtest.wbstubs.java.io;

/******************************************************************************/
/** Implements a Writer supporting c-wb-int-* test criteria.
 *
 * All Writer methods are implemented.
**/

public class WriterWBS extends BasicWriterWBS {
    //***** CONSTRUCTORS *****
    // none
}
