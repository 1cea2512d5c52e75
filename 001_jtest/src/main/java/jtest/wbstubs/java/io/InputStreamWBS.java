package jtest.wbstubs.java.io;

import jtest.WBStub;

/******************************************************************************/
/** Implements a InputStream supporting c-wb-int-* test criteria.
 *
 * All InputStream methods are implemented.  This class is seperated in
 * order to support non-WBStubGen usage of InputWBS.
**/

public class InputStreamWBS extends InputWBS {
    InputStreamWBS() {}  // for WBStubGen internal method providing access to protected ctor
    InputStreamWBS(WBStub.Ctor c) {}  // for WBStubGen internal method
}
