/*
 * Runnable that writes a string to a file path. The constructor rejects a null path, and run
 * creates or overwrites the file, leaves it empty when the text is null, reports an IOException in
 * an error dialog and closes the stream in finally.
 */
package COM.ellelia.util;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/* Writes a string into a file.
 */

class MakeFile
    implements Runnable {

    MakeFile (String text, String filePath, Frame parent) {
        if (filePath == null)
            throw new IllegalArgumentException ("filePath is null");

        _text = text;
        this.filePath = filePath;
        _parent = parent;
    }

    public void run () {
        File file = new File (filePath);
        FileOutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream (file);
            if (_text != null)
                outputStream.write (_text.getBytes ());
        }
        catch (IOException e) {
            new ErrorMsgDialog (false, _parent, e);
        }
        finally {
            Util.close (outputStream);
        }
    }

    private String filePath, _text;
    private Frame _parent;
}
