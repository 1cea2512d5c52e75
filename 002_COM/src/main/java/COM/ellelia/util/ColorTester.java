/*
 * Small window for trying colors on another component, with sliders for red, green and blue,
 * sliders for hue, saturation and brightness, and a list of named colors. Each input builds a
 * Color and passes it to setColor, which moves all six sliders to match and paints the target's
 * background. The window starts from the target's current background.
 */
package COM.ellelia.util;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;

public class ColorTester extends Frame {
   private Component  _target;
   private Scrollbar  _red;
   private Scrollbar  _green;
   private Scrollbar  _blue;
   private Scrollbar  _hue;
   private Scrollbar  _sat;
   private Scrollbar  _bri;
   private Choice     _colorChoice;


   private ColorTester(Component c) {
      _target = c;
      setLayout(new FlowLayout());

      setBackground(Colors.standard);

      // A maximum of 256 with a visible amount of 1 gives slider values 0 to 255.
      _red = new Scrollbar(Scrollbar.VERTICAL, 0, 1, 0, 256);
      add(_red);

      _green = new Scrollbar(Scrollbar.VERTICAL, 0, 1, 0, 256);
      add(_green);

      _blue = new Scrollbar(Scrollbar.VERTICAL, 0, 1, 0, 256);
      add(_blue);

      _hue = new Scrollbar(Scrollbar.VERTICAL, 0, 1, 0, 256);
      add(_hue);

      _sat = new Scrollbar(Scrollbar.VERTICAL, 0, 1, 0, 256);
      add(_sat);

      _bri = new Scrollbar(Scrollbar.VERTICAL, 0, 1, 0, 256);
      add(_bri);

      AdjustmentListener rgbListener = new AdjustmentListener() {
         public void adjustmentValueChanged(AdjustmentEvent e) {
            updateFromRgb();
         }
      };

      _red.addAdjustmentListener(rgbListener);
      _green.addAdjustmentListener(rgbListener);
      _blue.addAdjustmentListener(rgbListener);

      AdjustmentListener hsbListener = new AdjustmentListener() {
         public void adjustmentValueChanged(AdjustmentEvent e) {
            refreshHsb(ColorTester.this);
         }
      };

      _hue.addAdjustmentListener(hsbListener);
      _sat.addAdjustmentListener(hsbListener);
      _bri.addAdjustmentListener(hsbListener);


      ItemListener choiceListener = new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
            String selection = (String)e.getItem();

            // Put selected color into demo area
            Color c = (Color) ColorChoice._table.get(selection);
            setColorOf(ColorTester.this, c);
         }
      };

      // Create color selection list.
      try {
         // When reading the list throws IOException, the list is left out and the window still
         // opens with the sliders.
         _colorChoice = new ColorChoice();
         add(_colorChoice);
         _colorChoice.addItemListener(choiceListener);
      }
      catch (IOException ex) {
      }

      // Starting from the target's own background makes the sliders show its current color.
      setColor(c.getBackground());

      pack();
      show();
   }


   private void updateFromRgb() {
      int r = _red.getValue();
      int g = _green.getValue();
      int b = _blue.getValue();

      setColor(new Color(r,g,b));
   }

   private void updateFromHsb() {
      int h = _hue.getValue();
      int s = _sat.getValue();
      int b = _bri.getValue();

      // Scales each 0..255 slider to the 0..1 range getHSBColor takes, undoing the multiplication
      // by 255 in setColor; for example 255 gives 1.0 and 128 about 0.502.
      float fh = (float) (h * .00392156862745098);
      float fs = (float) ( s * .00392156862745098);
      float fb = (float) (b * .00392156862745098);

      System.out.println("HSB = " + fh + " " + fs + " " + fb);
      setColor(Color.getHSBColor(fh, fs, fb));
   }


   private void setColor(Color c) {
      int r = c.getRed();
      int g = c.getGreen();
      int b = c.getBlue();

      _red.setValue(r);
      _green.setValue(g);
      _blue.setValue(b);

      // Hue, saturation and brightness are recomputed from the RGB values, so both slider groups
      // show the same color whichever group was moved.
      float[] hsb = Color.RGBtoHSB(r,g,b,null);

      // The 0..1 results are scaled back to slider units and truncated, so a brightness of 0.5
      // lands at 127.
      _hue.setValue((int) (hsb[0] * 255));
      _sat.setValue((int) (hsb[1] * 255));
      _bri.setValue((int) (hsb[2] * 255));

      System.out.println("rgb = " + r + " " + g + " " + b);
      _target.setBackground(c);
   }


   public static void main(String[] args) {
      Frame f = new Frame();
      f.setSize(200, 300);
      f.setVisible(true);

      new ColorTester(f);
   }


   /**
    * Static helpers through which the anonymous listeners reach the private update and setColor
    * methods.
    */
   static void refreshHsb(ColorTester colortester)
   {
      colortester.updateFromHsb();
   }

   static void setColorOf(ColorTester colortester, Color c)
   {
      colortester.setColor(c);
   }
};
