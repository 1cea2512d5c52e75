/*
 * A subclass of LWBStub whose sole member is the static int field TAG_DO_NOT_EXEC_CLINIT.
 */
package jtest.wbstubs.java.sql;

public class DriverWBS extends LWBStub {
	static int TAG_DO_NOT_EXEC_CLINIT;
}
