/*
 * Shows an applet in a plain Frame: loads the class named by the single argument, adds it at the
 * centre, then drives it through 500 by 500 resizes, init and start, validating between steps.
 */
import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Frame;

public class sav {
  public static void main(String args[]) {
    if (args.length != 1) {
      System.err.println("Usage: java sav Applet");
      System.exit(1);
    }
    
    Frame f = new Frame();
    f.pack();
    f.setVisible(true);

    Applet a = null;
    try {
      a = (Applet)Class.forName(args[0]).newInstance();
    } catch (Exception e) {
      e.printStackTrace(System.err);
      System.exit(1);
    }
    f.add("Center", a);

    Dimension d = new Dimension(500, 500);

    // Hidden until after start so it only appears once sized and initialized.
    a.hide();
    a.resize(d);
    a.validate();
    a.resize(d);
    a.init();
    a.validate();
    a.resize(d);
    a.start();
    a.validate();
    a.show();
  }
}
