package COM.ellelia.util;

/**
 * Holder for the JBStub mode constants.
 */
public class JBStub
{
	public static final int MODE_ORIGINAL_METHOD = 1;
	public static final int MODE_TABLE = 2;
	public static final int MODE_STUB_METHOD = 3;
}
