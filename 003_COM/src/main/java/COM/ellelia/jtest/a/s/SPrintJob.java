/*
 * Provides a print job that stores its frame, title and properties. It hands out an SGraphics to
 * draw on and reports a fixed 600 by 800 page at 300 per inch, printed first page first.
 */
package COM.ellelia.jtest.a.s;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.util.Properties;

public class SPrintJob extends PrintJob {

   Frame _frame;
   String _jobtitle;
   Properties _props;

   public SPrintJob (Frame frame, String jobtitle, Properties props) {
      _frame = frame;
      _jobtitle = jobtitle;
      _props = props;
   }

   public Graphics getGraphics () {
      // Each call returns a new SGraphics.
      return new SGraphics();
   }

   public Dimension getPageDimension () {
      return new Dimension(600, 800);
   }

   public int getPageResolution () {
      return 300;
   }

   public boolean lastPageFirst () {
      return false;
   }

   public void end () {
   }
}
