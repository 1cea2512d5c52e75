package jtest.wbstubs.java.io;

import java.io.Writer;

/******************************************************************************/
/** Implements a FilterWriter supporting c-wb-int-* test criteria.
 *
 * All FilterWriter methods are implemented.
**/

public class FilterWriterWBS extends BasicWriterWBS {
    //***** CONSTRUCTORS *****
    public FilterWriterWBS(Writer out) { super(out); }
}
