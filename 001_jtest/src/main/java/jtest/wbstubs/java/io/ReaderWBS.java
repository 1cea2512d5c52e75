package jtest.wbstubs.java.io;

/******************************************************************************/
/** Implements a Reader supporting c-wb-int-* test criteria.
 *
 * All Reader methods are implemented.
**/

public class ReaderWBS extends BasicReaderWBS {
    //***** CONSTRUCTORS *****
    // none
}
