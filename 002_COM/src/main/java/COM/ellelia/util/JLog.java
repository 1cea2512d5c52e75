/*
 * Leveled logger that writes each line to System.out and, when one is set, to an extra stream as
 * well. A message of level n is printed only when n is at most the current level, so the default
 * level of 0 prints nothing. log indents by four spaces for each push level, while the separator
 * lines are not indented.
 */
package COM.ellelia.util;

import java.io.PrintStream;

import javax.swing.JCheckBoxMenuItem;

public class JLog {

  private int _level;

  public JLog() {
  }

  public void setExtraPrintStream(PrintStream s) {
    extraStream = s;
  }

  public void closeExtraPrintStream() {
    // Closing also clears the reference, so later output goes to the console only.
    if(extraStream != null) {
      extraStream.close();
      extraStream = null;
    }
  }

  public void setLevel(int i) {
    _level = i;
  }

  public int getLevel() {
    return _level;
  }

  public void sep() {
    if(!active())
      return;
    //separate log entries
    println("-------------------------------------------------------------------------------" );
  }

  void altSep() {
    if(!active())
      return;
    println("- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -");
  }

  public boolean active() {
    return active(1);
  }

  /**
   * Example: after setLevel(2), log(s, 2) prints and log(s, 3) is dropped.
   */
  private boolean active(int argLevel) {
    if (argLevel <= _level)
      return true;
    return false;
  }

  public void log(String s) {
    log(s, 1);
  }

  public void log(String s, int argLevel){
    if(!active(argLevel))
      return;

    // The indent equals the number of push calls minus pop calls; a negative count prints no
    // indent.
    for (int i = 0; i < _tab; i++) {
      print("    ");
    }

    println(s);
  }

  public void log(JCheckBoxMenuItem s) {
    if(!active())
      return;

    this.log(s.getLabel() + ": " + Util.ONorOFF(((JCheckBoxMenuItem)s).isSelected()));
  }

  public void push() {
    ++_tab;
  }

  public void pop() {
    --_tab;
  }

  private void print(String x) {
    console.print(x);
    if(extraStream != null)
      extraStream.print(x);
  }

  private void println(String x) {
    console.println(x);
    if(extraStream != null)
      extraStream.println(x);
  }

  private PrintStream console = System.out;
  private PrintStream extraStream;
  private int _tab;

  public String toString() {
    return "Log[" + _level + "]";
  }

  public int getTabLevel() {
    return _tab;
  }

  public void setTabLevel(int i) {
    _tab = i;
  }

}
