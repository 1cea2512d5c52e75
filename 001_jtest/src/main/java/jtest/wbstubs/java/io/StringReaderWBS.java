package jtest.wbstubs.java.io;

/******************************************************************************/
/** Implements a StringReader supporting c-wb-int-* test criteria.
 *
 * All StringReader methods are implemented.
**/

public class StringReaderWBS extends BasicReaderWBS {
    //***** CONSTRUCTORS *****
    // none

    //***** OVERRIDDEN/CUSTOM METHODS *****
    protected boolean useStubIfExplicitCtor(String classname) { return false; }
}
