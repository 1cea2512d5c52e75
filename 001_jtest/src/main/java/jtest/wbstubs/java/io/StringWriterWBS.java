package jtest.wbstubs.java.io;

/******************************************************************************/
/** Implements a StringWriter supporting c-wb-int-* test criteria.
 *
 * All StringWriter methods are implemented.
**/

public class StringWriterWBS extends BasicWriterWBS {
    //***** CONSTRUCTORS *****
    // none

    //***** OVERRIDDEN/CUSTOM METHODS *****
    protected boolean useStubIfExplicitCtor(String classname) { return false; }
}
