package jtest.wbstubs.java.io;

import java.io.OutputStream;

/******************************************************************************/
/** Implements a ObjectOutputStream supporting c-wb-int-* test criteria.
 *
 * All ObjectOutputStream methods are implemented.
**/

public class ObjectOutputStreamWBS extends OutputWBS {
    //***** CONSTRUCTORS *****
    public ObjectOutputStreamWBS(OutputStream out) { super(out); }
}
