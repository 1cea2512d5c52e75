package COM.ellelia.util;

import java.util.jar.JarEntry;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;

public class UZip 
{

  /**
     Given a ZipEntry (or JarEntry) and return a "copy" of the entry
     with size and CRC taken from the given bytes.
  */
  public static ZipEntry makeCopy(ZipEntry ze, byte[] bytes)
  {
    ZipEntry copy = new ZipEntry(ze.getName());
    copy.setSize(bytes.length);
    copy.setComment(ze.getComment());
    copy.setTime(ze.getTime());
    copy.setExtra(ze.getExtra());
    CRC32 crc = new CRC32();
    crc.update(bytes);
    copy.setCrc(crc.getValue());
    return(copy);
  }

  public static JarEntry makeCopy(JarEntry ze, byte[] bytes)
  {
    JarEntry copy = new JarEntry(ze.getName());
    copy.setSize(bytes.length);
    copy.setComment(ze.getComment());
    copy.setTime(ze.getTime());
    copy.setExtra(ze.getExtra());
    CRC32 crc = new CRC32();
    crc.update(bytes);
    copy.setCrc(crc.getValue());
    return(copy);
  }

  /**
     Return true if the given filename ends with ".zip" or ".jar'
  */
  public static boolean pathHasZipSuffix(String path)
  {
    if (path == null) return(false);

    int len = path.length();
    if (len < 5) return(false);
    String suffix = path.toLowerCase().substring(len - 4, len);
    return(suffix.equals(".zip") ||
	   suffix.equals(".jar"));
  }
}
