/*
 * File dialog peer that only stores the directory, file name and filename filter it is given. The
 * constructor copies the dialog's directory and file when they are set, and no code here reads the
 * stored values.
 */
package COM.ellelia.jtest.a.s;

import java.awt.FileDialog;
import java.awt.peer.FileDialogPeer;
import java.io.FilenameFilter;

public class SFileDialogPeer extends SDialogPeer
    implements FileDialogPeer
{
    String _file, _dir;
    FilenameFilter _filter;

    SFileDialogPeer(FileDialog target) {
        super(target);
        String d = target.getDirectory();
        if (d != null) setDirectory(d);
        String f = target.getFile();
        if (f != null) setFile(f);
    }

    public void setFile(String f)  {   _file = f;   }
    public void setDirectory(String d)  {   _dir = d;  }
    public void setFilenameFilter(FilenameFilter f)  {   _filter = f;   }

    //-----------------------------------------------------------------------

    boolean isFileDialogActive()  {  return false;  }

    boolean isActive()  {
        return isFileDialogActive();
    }

    /**
     * File-dialog activity is always false, so the answer comes from SDialogPeer's chain.
     */
    boolean isActiveAny()  {
        if (isFileDialogActive())  return true;
        return super.isActiveAny();
    }
}
