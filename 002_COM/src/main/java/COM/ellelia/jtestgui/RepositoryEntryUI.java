package COM.ellelia.jtestgui;

import COM.ellelia.util.tree.TreeObjectUI;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** The editor of a repository entry (found by TreeObjectLeafWithUI.edit() by name);
 *  its menu bar saves and closes it. */
public class RepositoryEntryUI extends TreeObjectUI
{
  private JTextArea _text;

  public RepositoryEntryUI (RepositoryEntryP p)
  {
    super (p);
    _text = new JTextArea (p.getText (), 8, 50);
    getContentPane ().add (new JScrollPane (_text), BorderLayout.CENTER);
    pack ();
    setLocation (p.getLocationOnScreenBelow ());
    setVisible (true);
  }

  protected String getContents ()
  {
    return _text.getText ();
  }

  protected void updateP ()
  {
    ((RepositoryEntryP) _p).setText (getContents ());
  }
}
