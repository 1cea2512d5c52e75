package jtest.wbstubs.java.io;

/******************************************************************************/
/** Implements a StringBufferInputStream supporting c-wb-int-* test criteria.
 *
 * All StringBufferInputStream methods are implemented.
**/

public class StringBufferInputStreamWBS extends InputWBS {
    //***** CONSTRUCTORS *****
    // none
    //***** OVERRIDDEN/CUSTOM METHODS *****
    protected boolean useStubIfExplicitCtor(String classname) { return false; }
}
