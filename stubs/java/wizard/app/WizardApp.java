/*
 * Stand-in for RuleWizard (wizard.app.WizardApp), the rule editor that COM.ellelia.cwj.RuleWizard starts
 * with bin/wizard.jar on the class path (the real one cannot be had). It opens the rule file it is
 * given (-open) and lists the rules of the rule folder (-ruledir, else the jrules folder of the
 * install root): the ID, severity and header each .rule file holds, and the description of the one
 * selected. It reads the files as COM.ellelia.cwj.RuleFile does; it does not edit them.
 * Closing the window ends the program, and Jtest then reloads its user-defined rules.
 */
package wizard.app;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class WizardApp {

  public static void main(String[] args) {
    String open = null, ruleDir = null;
    for (int i = 0; i < args.length; i++) {
      if (args[i].equals("-open") && i + 1 < args.length)
        open = args[++i];
      else if (args[i].equals("-ruledir") && i + 1 < args.length)
        ruleDir = args[++i];
    }
    if (ruleDir == null)
      ruleDir = new File(System.getProperty("install.root", "."), ".." + File.separator + "jrules").getPath();
    final Vector files = new Vector();
    final Vector labels = new Vector();
    String[] names = new File(ruleDir).list();
    for (int i = 0; names != null && i < names.length; i++)
      if (names[i].endsWith(".rule"))
        files.addElement(new File(ruleDir, names[i]));
    if (open != null && !files.contains(new File(open)))
      files.insertElementAt(new File(open), 0);
    for (int i = 0; i < files.size(); i++)
      labels.addElement(label((File)files.elementAt(i)));

    final JTextArea text = new JTextArea(12, 60);
    text.setEditable(false);
    text.setFont(new Font("Monospaced", Font.PLAIN, 12));
    final JList list = new JList(labels);
    list.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        int i = list.getSelectedIndex();
        text.setText(i == -1 ? "" : describe((File)files.elementAt(i)));
      }
    });
    JFrame frame = new JFrame("RuleWizard - " + new File(ruleDir).getAbsolutePath());
    frame.getContentPane().add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(list),
                                              new JScrollPane(text)), BorderLayout.CENTER);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    frame.pack();
    frame.setVisible(true);
    if (open != null)
      list.setSelectedIndex(0);
  }

  private static String label(File file) {
    try {
      Object[] rule = read(file);
      Hashtable p = (Hashtable)rule[1];
      return p.get("ID") + "  " + p.get("Hdr") + "  (" + p.get("Sev") + ")";
    }
    catch (IOException ex) {
      return file.getName() + ": " + ex.getMessage();
    }
  }

  private static String describe(File file) {
    try {
      Object[] rule = read(file);
      return file.getAbsolutePath() + "\n" + (rule[0] == null ? "" : "Name: " + rule[0] + "\n")
          + "Properties: " + rule[1] + "\nAuthor: " + rule[2] + "\n\n" + rule[3];
    }
    catch (IOException ex) {
      return file.getAbsolutePath() + ": " + ex;
    }
  }

  /** name, properties, author, description of a rule file */
  private static Object[] read(File file) throws IOException {
    DataInputStream in = new DataInputStream(new FileInputStream(file));
    try {
      int version = in.readByte();
      if (version == 0) {
        int b3 = in.readByte(), b2 = in.readByte(), b1 = in.readByte();
        if ((b3 | b2 | b1) < 0)
          throw new EOFException();
        version = (b3 << 16) + (b2 << 8) + b1;
      }
      if (version < 1 || version > 3)
        throw new IOException("invalid version: " + version);
      String name = version == 3 ? in.readUTF() : null;
      Hashtable properties = new Hashtable();
      for (int size = version == 1 ? 0 : in.readInt(); size > 0; size--)
        properties.put(in.readUTF(), in.readUTF());
      return new Object[] { name, properties, in.readUTF(), in.readUTF() };
    }
    finally {
      in.close();
    }
  }
}
