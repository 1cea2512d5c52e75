/*
 * Opens files for reading or writing, optionally deflate-compressed. Writers compress by default.
 * The compressed stream first pushes a marker line through its own deflater, so the marker is
 * stored compressed along with the data. Readers are not told the format: they try to inflate the
 * file and read that marker, and if anything throws they reopen the same file as plain bytes. A
 * compressed file written here must be closed so that the deflater finishes its output.
 */
package COM.ellelia.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipException;

//======================================================================
///
/// Static services for transparently reading or writing a compressed file.
///
//======================================================================

public class CompressedIO {
   /**
    * The same key is used both to check and to print, so verbose output for this class is switched
    * on or off under "CompressedIO".
    */
   private static final String TAG = "CompressedIO";

   public static OutputStream getOutputStream(String filepathname) throws FileNotFoundException {
      return getOutputStream(filepathname, true);
   }
   /**
    * UIO.mkParentDirs runs before the file is opened. With compress false the result is a raw
    * FileOutputStream, and such a file is later read back through the plain fallback of
    * getInputStream.
    */
   public static OutputStream getOutputStream(String filepathname, boolean compress) throws FileNotFoundException {
      UIO.mkParentDirs(filepathname);
      // The check keeps the message string from being built when verbose output is off.
      if (verboseActive()) {
         verbose("getOutputStream (\"" + filepathname + "\")");
      }
      if (compress) {
         return new CompressedOutputStream(filepathname);
      }
      return new FileOutputStream(filepathname);
   }
   /**
    * Any exception from the compressed attempt, such as a failed inflate or a marker mismatch,
    * triggers the fallback. If the file can't be opened at all, the FileNotFoundException from the
    * second open reaches the caller.
    */
   public static InputStream getInputStream(String filepathname) throws FileNotFoundException {
      InputStream is;
      boolean compressed;
      try {
         is = new CompressedInputStream(filepathname);
         compressed = true;
      }
      catch (Exception ex) {
         is = new FileInputStream(filepathname);
         compressed = false;
      }
      if (verboseActive()) {
         verbose("getInputStream (\"" + filepathname + "\") " + (compressed?"COMPRESSED":""));
      }
      return is;
   }
   public static PrintWriter getPrintWriter(String filepathname) throws FileNotFoundException {
      return getPrintWriter(filepathname, true);
   }

   /**
    * The plain branch buffers through a BufferedWriter, so nothing reaches the file until a flush
    * or close.
    */
   public static PrintWriter getPrintWriter(String filepathname, boolean compress) throws FileNotFoundException {
      UIO.mkParentDirs(filepathname);
      if (verboseActive()) {
         verbose("getPrintWriter (\"" + filepathname + "\")");
      }
      if (compress) {
         return new CompressedPrintWriter(filepathname);
      }
      return new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filepathname))));
   }
   /**
    * Uses the same try-then-fall-back detection as getInputStream, wrapped for line reading with
    * the platform default charset.
    */
   public static BufferedReader getBufferedReader(String filepathname) throws FileNotFoundException {
      BufferedReader r;
      boolean compressed;
      try {
         r = new CompressedBufferedReader(filepathname);
         compressed = true;
      }
      catch (Exception ex) {
         r = new BufferedReader(new InputStreamReader(new FileInputStream(filepathname)));
         compressed = false;
      }
      if (verboseActive()) {
         verbose("getBufferedReader (\"" + filepathname + "\") " + (compressed?"COMPRESSED":""));
      }
      return r;
   }

//-----------------------------------------------------------------------------
// Types
//-----------------------------------------------------------------------------

   private static class CompressedPrintWriter extends PrintWriter {
      /**
       * The chain runs from characters through default-charset encoding and the deflater to the
       * file. Closing the writer closes the whole chain and finishes the compressed data.
       */
      public CompressedPrintWriter(String filepathname) throws FileNotFoundException {
         super( new BufferedWriter( new OutputStreamWriter( new CompressedOutputStream(filepathname) ) ) );
      }
   }

   private static class CompressedBufferedReader extends BufferedReader {
      /**
       * Whatever CompressedInputStream throws propagates from here, which lets getBufferedReader
       * catch it and fall back.
       */
      public CompressedBufferedReader(String filepathname) throws FileNotFoundException, IOException {
         super( new InputStreamReader(new CompressedInputStream(filepathname)) );
      }
   }

//======================================================================
///
/// In order to have the output stream recognizable, we write a line of
/// text at the front of it.
///
//======================================================================

   private static class CompressedOutputStream extends DeflaterOutputStream {
      /**
       * The PrintStream wraps this stream itself, so the marker text goes through the deflater. It
       * is left unclosed because closing it would close this stream too.
       */
      public CompressedOutputStream(String filepathname) throws FileNotFoundException {
         super(new FileOutputStream(filepathname));
         PrintStream ps = new PrintStream(this);
         // println ends the marker with the platform line separator. The reader's readLine accepts
         // \n, \r or \r\n, so a file is recognized wherever it was written.
         ps.println("CompressedIO");
         ps.flush(); // because Deflater caches.
      }
   }

//======================================================================
///
/// Fails with a ZipException unless the stream starts with the marker
/// line written by CompressedOutputStream.
///
//======================================================================

   private static class CompressedInputStream extends InflaterInputStream {
      public CompressedInputStream(String filepathname) throws FileNotFoundException, IOException, ZipException {
         super(new FileInputStream(filepathname));
         mark(100);
         DataInputStream ds = new DataInputStream(this);
         // Reading the first line forces inflation of the start of the file, so this read can
         // throw on a file that isn't deflate data. That exception, or the mismatch below, ends
         // construction, and the callers treat it as an uncompressed file.
         String line = ds.readLine();
         if (!line.equals("CompressedIO")) {
            reset();
            UIO.close(ds);
            throw new ZipException("NOT A COMPRESSED FILE");
         }
      }
   }

//-----------------------------------------------------------------------------
// Helpers
//-----------------------------------------------------------------------------

   private static void verbose(String msg) {
      Verbose.println(TAG, msg);
   }

   private static boolean verboseActive() {
      return Verbose.active(TAG);
   }
}
