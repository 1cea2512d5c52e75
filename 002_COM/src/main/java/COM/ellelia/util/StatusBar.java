/*
 * Lays out a horizontal Swing status bar in one GridBagLayout row: bordered side cells on the
 * left, a stretching filler cell in the middle, and more cells on the right. Each added component
 * is wrapped in its own bordered JPanel and kept in the left or right list. Every change to order
 * or padding removes all cells from the bar and re-adds them in list order, so the lists, not the
 * container, decide the layout. Colors and insets are read when a cell or filler is built, so
 * changing them affects only cells made afterwards.
 */
package COM.ellelia.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class StatusBar extends JPanel {



  /**
   * Wrapper panels for each side, in the order they were added; layoutPanels places them left to
   * right in this order, so on the right side index 0 sits next to the filler.
   */
  private Vector   leftPanels;
  private Vector   rightPanels;
  /**
   * Stretching middle cell; removePanels removes whatever panel this field refers to, so it may
   * only be replaced between removePanels and layoutPanels.
   */
  private JPanel   fillerPanel;

  /**
   * Internal padding (ipadx/ipady) given to every cell each time layoutPanels re-adds it.
   */
  private int       paddingX;
  private int       paddingY;

  /**
   * Side used by add(Component); any value other than LEFT sends components to the right.
   */
  private int       automaticAddTo = LEFT;
  private Border    border;
  private Insets    insets;
  /**
   * Read from the superclass at construction; the overriding setters below store into these fields
   * only, and the values are applied as wrapper panels and fillers are built.
   */
  private Color     background = super.getBackground();
  private Color     foreground = super.getForeground();

  public static final int RIGHT = 1;
  public static final int LEFT  = 2;



  public StatusBar() {
    this(new BevelBorder(BevelBorder.LOWERED));
  }



  public StatusBar(Border border) {
    this.border = border;
    this.leftPanels = new Vector();
    this.rightPanels = new Vector();
    this.fillerPanel = new JPanel();


    this.paddingX = 0;    // This is default value for padding
    this.paddingY = 0;    // This is default value for padding



    // Default gap of 4 pixels left and right between a cell's border and its component, none at
    // top and bottom.
    insets = new Insets( 0, 4, 0, 4);



    // Before any cell exists the bar holds only the bordered filler in column 0, with both weights
    // 1.0 so it takes the whole width and height.
    setLayout(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.BOTH;
    JPanel panel = fillerPanel;
    panel.setBorder(this.border);

    super.add(panel, constraints);

  }



  /**
   * The bar's own background is left unchanged; the value is stored for wrapper panels and fillers
   * built after this call, and existing cells keep their color.
   */
  public void setBackground(Color background) {
    this.background = background;
  }



  /**
   * Stored for components passed to later add calls and setFiller; components already added keep
   * their foreground.
   */
  public void setForeground(Color foreground) {
    this.foreground = foreground;
  }



  public void setAutomaticAddTo(int left_or_right) {
    this.automaticAddTo = left_or_right;
  }




  /**
   * relayout re-adds every cell with the new ipadx, so all existing cells change at once; e.g. 6
   * adds 6 pixels to each cell's minimum width.
   */
  public void setPaddingX(int paddingX) {

    this.paddingX = paddingX;
    relayout();
  }



  public void setPaddingY(int paddingY) {

    this.paddingY = paddingY;
    relayout();
  }



  /**
   * Applies only to cells and padded fillers created afterwards: wrappers already built keep the
   * inner constraints they were given, and relayout re-adds them without touching those.
   */
  public void setInsets( int top, int left, int bottom, int right) {
    insets = new Insets( top, left, bottom, right);
    relayout();
  }



  public void setInsets( Insets insets) {

    this.insets = insets;
    relayout();
  }


  public void setFiller( Component comp) {

    setFiller( comp, true);
  }

   /**
    * @param padded whether the filler gets the border, padding and insets
    */
  public void setFiller( Component comp, boolean padded) {

    // Must run while fillerPanel still refers to the old filler, otherwise the old one would stay
    // in the bar beside the new one.
    removePanels();     // Remove panels

    fillerPanel = new JPanel();
    fillerPanel.setLayout(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();

    if( padded){
      fillerPanel.setBorder(this.border);
      constraints.ipadx = this.paddingX;
      constraints.ipady = this.paddingY;
      constraints.insets = this.insets;
    } else {
      // Unpadded filler: no border and zero padding and insets, so comp fills the middle cell edge
      // to edge.
      fillerPanel.setBorder( null);
      constraints.ipadx = 0;
      constraints.ipady = 0;
      constraints.insets = new Insets( 0, 0, 0, 0);
    }

    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.BOTH;
    // comp takes the stored foreground; the stored background goes on the filler panel, not on
    // comp.
    comp.setForeground(foreground);
    this.fillerPanel.setBackground(background);
    fillerPanel.add(comp, constraints);

    layoutPanels();     // Re-add panels
  }




   /** Adds status bar to the left side.
    *  @param comp Component to add.
    *  @return Component passed.
    */
  public Component addToLeftSide( Component comp) {

    // Cells are placed by add order with RELATIVE columns, so a new left cell can only land before
    // the filler if everything is removed and re-added.
    removePanels();     // Remove panels
    Component comp1 = addPanel( comp, LEFT);
    layoutPanels();     // Re-add panels
    return comp1;
  }



   /** Adds status bar to the right side.
    *  @param comp Component to add.
    *  @return Component passed.
    */
  public Component addToRightSide( Component comp) {

    removePanels();     // Remove panels
    Component comp1 = addPanel( comp, RIGHT);
    layoutPanels();     // Re-add panels
    return comp1;
  }




   /** Adds status bar to the side specified previously by method 
    *  setAutomaticAddTo(). 
    *  Default is Left.
    *  @param comp Component to add.
    *  @return Component passed.
    */
  public Component add( Component comp) {

    Component comp1 = null;

    if( this.automaticAddTo == LEFT)
      comp1 = addToLeftSide( comp);
    else
      comp1 = addToRightSide( comp);
    return comp1;
  }





  /**
   * Detaches every cell from the bar but leaves both lists and fillerPanel as they are, so
   * layoutPanels can rebuild the row from them.
   */
  private void removePanels() {

    int left_size = leftPanels.size();
    int right_size = rightPanels.size();


    for (int i = 0; i < left_size; i++) {
      super.remove( (JPanel) (leftPanels.elementAt(i)));
    }

    super.remove( fillerPanel);


    for (int i = 0; i < right_size; i++) {
      super.remove( (JPanel) (rightPanels.elementAt(i)));
    }
  }




  /**
   * Wraps comp in a new bordered panel whose default constraints neither fill nor weight, so comp
   * keeps its preferred size centred inside the border with the current insets around it; the
   * panel only appears once layoutPanels runs.
   */
  private Component addPanel( Component comp, int left_or_right) {

    comp.setForeground(this.foreground);

    // Create constraints
    GridBagConstraints tmpConstraints = new GridBagConstraints();
    tmpConstraints.insets = this.insets;


    JPanel tempPanel = new JPanel();
    tempPanel.setLayout(new GridBagLayout());
    tempPanel.setBorder(this.border);


    tempPanel.add(comp, tmpConstraints);
    tempPanel.setBackground(this.background);

    if (left_or_right == StatusBar.LEFT)
      leftPanels.add(tempPanel);
    else
      rightPanels.add(tempPanel);

    return comp;
  }



  private void relayout() {

    removePanels();     // Remove panels
    layoutPanels();     // Re-add panels

  }


  /**
   * Adds cells in one row with RELATIVE columns, each right of the previous: two left cells and
   * one right cell give columns 0 and 1, filler 2, right 3. Side cells have weightx 0 and fill
   * only vertically, so the filler (weightx 1) takes all spare width and pushes the right cells to
   * the edge.
   */
  private void layoutPanels() {

    int left_size = leftPanels.size();
    int right_size = rightPanels.size();



    GridBagConstraints commonConstraints = new GridBagConstraints();
    commonConstraints.ipadx = this.paddingX;
    commonConstraints.ipady = this.paddingY;
    commonConstraints.gridx = GridBagConstraints.RELATIVE;
    commonConstraints.gridy = 0;
    commonConstraints.weightx = 0.0;
    commonConstraints.weighty = 1.0;
    commonConstraints.anchor = GridBagConstraints.WEST;
    commonConstraints.fill = GridBagConstraints.VERTICAL;




    for (int i = 0; i < left_size; i++) {
      JPanel panel = (JPanel) leftPanels.elementAt(i);
      super.add(panel, commonConstraints);
    }


    // GridBagLayout copies the constraints on each add, so changing the shared object here alters
    // only the filler and the cells added after it.
    commonConstraints.weightx = 1.0;
    commonConstraints.weighty = 1.0;
    commonConstraints.fill = GridBagConstraints.BOTH;
    super.add(fillerPanel, commonConstraints);


    commonConstraints.weightx = 0.0;
    commonConstraints.fill = GridBagConstraints.VERTICAL;

    for (int i = 0; i < right_size; i++) {
      JPanel panel = (JPanel) rightPanels.elementAt(i);
      super.add(panel, commonConstraints);
    }
  }

  /**
   * Sends s to Util.verbose tagged with this class name.
   */
  private static void verbose( String s) {
    Util.verbose( "StatusBar", s );
  }
}
