package COM.ellelia.util;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

/**
 * Encapsulates a checkbox menu item. To use, override action().
 */
public class GCheckBoxMenuItem
    extends JCheckBoxMenuItem
    implements ActionListener {
  private ComponentContextHelp contextHelp;

  public GCheckBoxMenuItem(String s, boolean b) {
    this(s, b, null);
  }

  public GCheckBoxMenuItem(String s) {
    this(s, null);
  }

  private GCheckBoxMenuItem(String s, boolean b, Frame parent) {
    super(s, b);
    String[] help = getHelp();
    if (help != null) {
      contextHelp = new ComponentContextHelp(this, help, parent);
    }
    super.addActionListener(this);
  }

  private GCheckBoxMenuItem(String s, Frame parent) {
    super(s);
    String[] help = getHelp();
    if (help != null) {
      contextHelp = new ComponentContextHelp(this, help, parent);
    }
    super.addActionListener(this);
  }

  public final void actionPerformed(ActionEvent ev) {
    if (contextHelp != null) {
      contextHelp.componentExited();
    }
    Util.setParentBusy(this, true);
    action();
    Util.setParentBusy(this, false);
  }

  /**
   * Does not register the listener; reports the call and prints a stack trace.
   * Override action() instead.
   * @param a the ignored listener
   */
  public void addActionListener(ActionListener a) {
    System.err.println(
        "\"addActionListener\" has already being called, please remove the call to \"addActionListener\"");
    UThread.stackTrace();
  }

  protected void action() {
  }

  /**
   * Returns the context help for this component
   */
  private String[] getHelp() {
    return ContextHelp.getHelp(this.getClass());
  }
}
