package jtest.wbstubs.java.io;

import java.io.Reader;

/******************************************************************************/
/** Implements a FilterReader supporting c-wb-int-* test criteria.
 *
 * All FilterReader methods are implemented.
**/

public class FilterReaderWBS extends BasicReaderWBS {
    //***** CONSTRUCTORS *****
    public FilterReaderWBS(Reader in) { super(in); }
}
