package jtest.wbstubs.java.io;

/******************************************************************************/
/** OBJECTOUTPUT INTERFACE (java.io)
 *
 * Supports c-wb-int-* test criteria
**/

public class ObjectOutputWBS extends LWBStub {
}
