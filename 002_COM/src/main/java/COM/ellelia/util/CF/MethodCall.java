/*
 * Pairs a referenced method with the source line of the call. Prints it as class name, dot, method
 * name and Java-style parameter list.
 */
package COM.ellelia.util.CF;

/**
 * For dynamic call graph creation.
 */
public class MethodCall {
    private Ref_info refInfo;
    private int _sourceLine;

    MethodCall( Ref_info ri, int line ) {
	refInfo = ri;
	_sourceLine = line;
    }

    public Ref_info getRefInfo() {
	return refInfo;
    }

    public int getSourceLine() {
	return _sourceLine;
    }

    public String toString() {
	return refInfo.getClassName() + "." + refInfo.getName() 
	            +  Signature.javaParameters( refInfo.getType() );
    }
}
