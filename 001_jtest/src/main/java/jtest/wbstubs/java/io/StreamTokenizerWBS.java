package jtest.wbstubs.java.io;

/******************************************************************************/
/** Implements a StreamTokenizer supporting c-wb-int-* test criteria.
 *
 * All StreamTokenizer methods are implemented.
**/

public class StreamTokenizerWBS extends LWBStub {
    //***** CONSTRUCTORS *****
    // none
}
