/*
 * Runtime exception that records its creating thread and prints its trace as a header line
 * followed by parsed frame objects. Frames are built lazily on the first print, getFrames call or
 * serialization, by re-parsing the standard trace text. Subclasses can replace or drop frames
 * through filterFrame.
 */
package COM.ellelia.util;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class URuntimeException extends RuntimeException {

  /**
   * Transient, so a deserialized copy returns null from getThread while _threadName survives.
   */
  private transient Thread thread;
  private FrameInfo[] _frames;
  private String _threadName;

  public URuntimeException() {
    super();
    thread = Thread.currentThread();
    _threadName = thread.getName();
  }

  public URuntimeException (String message) {
    super(message);
    thread = Thread.currentThread();
    _threadName = thread.getName();
  }

  public void printStackTrace() {
    // Locking the target stream keeps the header and frame lines of one trace together when
    // several threads print at once.
    synchronized (System.err) { writeStackTrace(System.err); }
  }

  public void printStackTrace (PrintStream writer) {
    synchronized (writer) { writeStackTrace(writer); }
  }

  public void printStackTrace (PrintWriter writer) {
    synchronized (writer) { writeStackTrace(writer); }
  }

  private void writeStackTrace (Object writer) {
    writeHeader(writer);
    printStackTraceFrames(writer);
  }

  private void writeHeader (Object writer) {
    String output = getClass().getName();
    String message = getMessage();
    if (message != null) {
      output = output + ": " + message;
    }
    println (writer, output);
  }

  protected void println (Object writer, String output) {
    if (writer instanceof PrintStream) {
      ((PrintStream)writer).println(output);
    } else if (writer instanceof PrintWriter) {
      ((PrintWriter)writer).println(output);
    } else {
      System.err.println("NYI: UError.println: "+writer);
    }
  }

  public void printStackTraceFrames (Object writer) {
    FrameInfo[] frames = getFrames();
    for (int i = 0; i < frames.length; i++) {
      frames[i].printStackTrace(writer);
    }
  }

  public FrameInfo[] getFrames() {
    ensureFrames();
    return _frames;
  }

  private void ensureFrames() {
    if (_frames != null) return;
    StringWriter writer = new StringWriter();
    super.printStackTrace(new PrintWriter(writer));
    String[] lines = UString.toLines(writer.toString());
    FrameInfo[] arr = new FrameInfo[lines.length-1];
    int j = 0;
    filterFrameReset();
    for (int i = 0; i < arr.length; i++) {
      String line = lines[i+1];  //skip exception, top
      FrameInfo frame;
      try {
        frame = new FrameInfo(line);
      } catch (Exception ex) {
        // Lines that FrameInfo cannot parse are kept as plain-text frames rather than dropped.
        frame = new FrameInfoString(line);
      }
      // filterFrameReset runs before the loop so a subclass filter starts fresh; a null return
      // drops the frame, and the array is trimmed to the kept count j.
      frame = filterFrame(frame);
      if (frame != null) {
        arr[j++] = frame;
      }
    }
    _frames = new FrameInfo[j];
    System.arraycopy(arr, 0, _frames, 0, j);
  }

  protected FrameInfo filterFrame (FrameInfo fi) { return fi; }
  protected void filterFrameReset() { }

  private void writeObject (ObjectOutputStream oos) throws IOException {
    // Building frames first means the parsed frames are written along with the other serialized
    // fields.
    ensureFrames();
    oos.defaultWriteObject();
  }

  public String getThreadName() { return _threadName; }
  public Thread getThread() { return thread; }

  private static final long serialVersionUID = -1L;

  public static void main (String argv[]) {
    (new RuntimeException()).printStackTrace();
    (new URuntimeException()).printStackTrace();
  }

}
