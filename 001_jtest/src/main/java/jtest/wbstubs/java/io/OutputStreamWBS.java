package jtest.wbstubs.java.io;

import jtest.WBStub;

/******************************************************************************/
/** Implements a OutputStream supporting c-wb-int-* test criteria.
 *
 * All OutputStream methods are implemented.  This class is separated in
 * order to support non-WBStubGen usage of OutputWBS.
**/

public class OutputStreamWBS extends OutputWBS {
    OutputStreamWBS(WBStub.Ctor c) {super(c);}  // for WBStubGen internal method
}
