package COM.ellelia.util;

/**Interface describing a source position, including a
 * source file and  line number describing a place in that
 * file.*/

public interface SourceInfoIF {
	
	public String getAbsolutePath();
	
	public int getLine();
}
