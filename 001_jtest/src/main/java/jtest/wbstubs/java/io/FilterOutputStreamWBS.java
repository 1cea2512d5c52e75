package jtest.wbstubs.java.io;

import java.io.OutputStream;

import jtest.WBStub;

/******************************************************************************/
/** Implements a FilterOutputStream supporting c-wb-int-* test criteria.
 *
 * All FilterOutputStream methods are implemented.
**/

public class FilterOutputStreamWBS extends OutputWBS {
    FilterOutputStreamWBS(WBStub.Ctor c) {super(c);}  // for WBStubGen internal method

    //***** CONSTRUCTORS *****
    public FilterOutputStreamWBS(OutputStream out) { super(out); }
}
