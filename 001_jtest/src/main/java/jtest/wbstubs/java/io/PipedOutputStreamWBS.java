package jtest.wbstubs.java.io;

import java.io.PipedInputStream;

import jtest.WBStub;

/******************************************************************************/
/** Implements a PipedOutputStream supporting c-wb-int-* test criteria.
 *
 * All PipedOutputStream methods are implemented.
**/

public class PipedOutputStreamWBS extends OutputWBS {
    PipedOutputStreamWBS(WBStub.Ctor c) {super(c);}  // for WBStubGen internal method

    //***** CONSTRUCTORS *****
    public PipedOutputStreamWBS(PipedInputStream snk) {
        if (snk == null) {throw new NullPointerException("'snk' is null");}
    }
}
