/*
 * Handle that forwards name and directory queries to its JspFile and returns that JspFile itself,
 * not the cached parsed ClassFile.
 */
package COM.ellelia.util.CF;

public class JspFileHandle extends ClassFileHandle {
    private JspFile jspFile;
    JspFileHandle (JspFile file) {
	jspFile = file;
    }

    public ClassFile getClassFile () {
	return jspFile;
    }

    public String getClassName () {
        return jspFile.getClassName();
    }

    public  String getCp () {
        return jspFile.getCp();
    }
}
