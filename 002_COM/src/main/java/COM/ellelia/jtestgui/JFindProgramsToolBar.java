/*
 * A fixed, borderless, horizontal toolbar laying out the find UI's find, pause and stop buttons in
 * a single grid-bag row. The buttons come from the JFindPrograms passed in, whose find UI must
 * already exist when the toolbar is constructed. The last cell takes all the extra width, so the
 * three buttons stay packed at the left.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JToolBar;

class JFindProgramsToolBar
    extends JToolBar {
/////////////////////////////////////////////////////////////////////////


  private JFindPrograms findPrograms;

  //**************************************************************************
  // Construction
//**************************************************************************
  JFindProgramsToolBar(JFindPrograms findPrograms) {
    super(JToolBar.HORIZONTAL);
    setFloatable(false);
    setBorderPainted(false);

    // Must be stored before layoutButtons, which reads the find UI through it.
    this.findPrograms = findPrograms;

    layoutButtons();
  }

  //**************************************************************************
  private void layoutButtons() {
    int i = 0;
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();

    setLayout(layout);

    // Each button fills its cell's height and sits at the cell's left edge.
    gbc.fill = gbc.VERTICAL;
    gbc.anchor = gbc.WEST;
    Util.setInsets(gbc.insets, 0, 0, 0, 0);

    // i++ places the buttons in successive columns 0, 1 and 2, all in row 0.
    Util.add(findPrograms.getFindUI().findButton(), this, layout, gbc,
             i++, 0, 1, 1);
    Util.add(findPrograms.getFindUI().pauseButton(), this, layout, gbc,
             i++, 0, 1, 1);
    // Only the last cell gets weight, so all extra width goes to the stop cell; with the WEST
    // anchor its button stays beside the pause button.
    gbc.weightx = 1.0;
    Util.add(findPrograms.getFindUI().stopButton(), this, layout, gbc,
             i++, 0, 1, 1);
    
  }

  //**************************************************************************

}
