package jtest.wbstubs.java.io;

/******************************************************************************/
/** Implements a SequenceInputStream supporting c-wb-int-* test criteria.
 *
 * All SequenceInputStream methods are implemented.
**/

public class SequenceInputStreamWBS extends InputWBS {
    //***** CONSTRUCTORS *****
    // none

    //***** OVERRIDDEN METHODS *****
    // none
}
