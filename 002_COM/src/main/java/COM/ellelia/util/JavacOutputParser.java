/*
 * Reads javac's stderr, either from a string or from a running process, and turns it into a stream
 * of items: JavacEM_error objects, the summary count, or plain lines. processMessages() pulls
 * items one at a time through nextStderrItem() and prints each, passing errors through an optional
 * filter first. For a process, a daemon thread echoes stdout to System.out so that stream keeps
 * draining while stderr is read.
 */
package COM.ellelia.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;

/** parses javac's output
 */

public class JavacOutputParser {
  private Process process;

  private BufferedReader stdout;
  private BufferedReader stderr;
  private BufferedWriter stdin;

  public JavacOutputParser(String stderr){
    this.stderr=new BufferedReader(new StringReader(stderr));
  }

  /**
   * Starts the stdout echo thread at once, with each line prefixed "stdout: "; getExitValue()
   * needs this constructor, since only it sets process.
   */
  public JavacOutputParser(Process p){
    process=p;
    stdout=UExec.getStdout(p);
    stderr=UExec.getStderr(p);
    stdin=UExec.getStdin(p);
    (new ProcessOutputThread(this,"stdout",stdout,System.out)).start();
  }

  /** returns one of:
   *<br>a String
   *<br>a JavacEM_error
   *<br>a JavacEM_numErrors
   *<br>or null, if end reached (or if IOException thrown)
   */
  public Object nextStderrItem(){
    try{
      return readStderrItem();
      }
    catch(IOException exc){
      exc.printStackTrace();
      return null;
      }
  }

  private Object readStderrItem() throws IOException{
    // This method may read more than one line,
    // as the error may span several lines.
    String line;
    JavacEM_error err=null;
    JavacEM_numErrors numErrors;

    Object result=null;
    // Once a header line sets err, every following line goes to err.addLine() until the caret line
    // completes it; only then is the error returned, so one call can consume several lines.
    while(true){
      line=stderr.readLine();
      if (line==null)
        return null;
      try{
        if (err!=null){
          if (err.addLine(line)){
            result=err;
            return result;
            }
          else
            continue;
          }

        err=JavacEM_error.parse(line);
        if (err!=null) continue;

        numErrors=JavacEM_numErrors.parse(line);
        if (numErrors!=null)
          return numErrors;

        // Lines that are neither an error header nor the summary, including javac notes, come back
        // as plain strings.
        if (line.startsWith("Note: ")){
          result=line;
          return result;
          }
        Util.NYI('['+line+']');
        result=line;
        return result;
      }
      catch(Exception e){
        // Any exception while classifying a line falls back to returning the raw line.
        e.printStackTrace();
        return line;
      }
    }
  }

  public int getExitValue(){
    try{
    	// Blocks until javac exits; an interruption is only logged before exitValue() is read.
    	process.waitFor();
      }
    catch(InterruptedException e) { e.printStackTrace(); }
    return process.exitValue();
  }
  
  private static class ProcessOutputThread extends UThread{
    private final JavacOutputParser owner;
    
    ProcessOutputThread(JavacOutputParser owner,String name,BufferedReader reader,PrintStream stream){
      super("ProcessOutputThread");
      this.owner=owner;
      setDaemon(true);
      _name=name;
      this.reader=reader;
      this.stream=stream;
    }
  
    public void run(){
      String line;
      
      try {
        while ((line=reader.readLine())!=null){
          stream.println(_name+": "+line);
        }
      }
      catch(IOException e){
        e.printStackTrace();
      }
    }

    private PrintStream stream;
    private BufferedReader reader;
    private String _name;
  }

  /** Prints all stderr items to out, item by item.<br>
   * If the filter is non-null, all errors are sent
   * to the filter before displayed.
   */
  public void processMessages(PrintStream out,JavacEM_filter filter){
    Object msg;
    while((msg=nextStderrItem())!=null){
      if (msg instanceof String){
        out.println((String)msg);
        }
      else
      if (msg instanceof JavacEM_error){
        JavacEM_error err=(JavacEM_error)msg;
        // If the filter throws, err still holds the unfiltered error, which is then printed as is.
        try{
          if (filter!=null)
            err=filter.filter(err);
          }
        catch(Exception e){ e.printStackTrace(); }
        err.print(out);
        }
      else
      if (msg instanceof JavacEM_numErrors){
        ((JavacEM_numErrors)msg).print(out);
        }
      else{
        Util.NYI(msg.getClass().getName());
        }
    }
  }
}
