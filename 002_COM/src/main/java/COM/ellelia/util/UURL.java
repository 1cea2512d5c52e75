package COM.ellelia.util;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
   Utility routines for URLs
*/
public class UURL 
{
  public static URL makeFromPath(String path)
  {
    if (path == null) return(null);
    try {
      return(new File(path).toURL());
    }
    catch (MalformedURLException e) {
      // shouldn't happen
      return(null);
    }
  }

  public static boolean isFileProtocol(URL url)
  {
    // Case is ignored, so "file" and "FILE" both match. A null url throws.
    return url.getProtocol().equalsIgnoreCase("FILE");
  }

  public static int sizeOf(URL url) throws IOException
  {
    if (url == null) return(0);

    InputStream in = url.openStream();
    int size = 0;
    int chunk = 2048;

    byte[] bytes = new byte[chunk];
    int numRead;

    try {
      while ((numRead = in.read(bytes)) != -1) {
        size += numRead;
      }
    }
    finally {
      in.close();
    }
    return(size);
  }

  /**
     convert a URL to a byte[]
  */
  public static byte[] toByteArray(URL url) throws IOException
  {
    // The resource is read twice, once to count its bytes and again to fill the array. If it grows
    // or shrinks between the reads, readFully leaves bytes unread or throws EOFException.
    byte[] bytes = new byte[sizeOf(url)];

    InputStream in = url.openStream();
    DataInputStream din = new DataInputStream(in);
    din.readFully(bytes);
    din.close();
    in.close();

    return(bytes);
  }

  /**
     Return the URL's path without any options
  */
  public static String getPath(URL url)
  {
    // the URL file has the structure
    // path?options
    // note: options appear only after '?'

    String s = url.getFile();
    int p = s.lastIndexOf('?');
    if (p != -1) {
      return(s.substring(0, p));
    }
    return(s);
  }
}
