/*
 * Reads a whole file into a string: the caller builds it with a path and an optional parent frame,
 * calls run, then reads the result with getText. If reading fails, it shows an error dialog and
 * the text stays null.
 */
package COM.ellelia.util;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/* Reads the contents of a file into a string.
 */

class ReadFile
    implements Runnable {

    ReadFile (String filePath, Frame parent) {
        if (filePath == null)
            throw new IllegalArgumentException ("filePath is null");

        this.filePath = filePath;
        _parent = parent;
    }

    public void run () {
        File file = new File (filePath);
        byte[] data = new byte[256];
        FileInputStream inputStream = null;
        StringBuffer text = new StringBuffer ();

        try {
            inputStream = new FileInputStream (file);

            int length = 0;
            while ((length = inputStream.read (data)) != -1) {
                text.append (new String (data, 0, length));
            }

            // The text is stored only after the whole file has been read, so a failure partway
            // through leaves getText returning null rather than partial content.
            _text = text.toString ();
        }
        catch (IOException e) {
            new ErrorMsgDialog (false, _parent, e);
        }
        finally {
            // Reached on success and failure alike, including when opening failed and inputStream
            // is still null.
            Util.close (inputStream);
        }
    }

    /* Returns the contents of the file, or null
     * if it has not been read.
     */

    String getText () {
        return _text;
    }

    private String filePath, _text;
    private Frame _parent;
}
