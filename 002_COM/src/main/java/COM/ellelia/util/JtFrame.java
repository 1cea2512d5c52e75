package COM.ellelia.util;

import java.awt.Frame;
import java.awt.Image;

/** This is just a Frame object with our icons set properly
 */

class JtFrame extends Frame {
  private final static String ICON_NAME="jtestg.gif";
  private final static String TITLE="Jtest";

  //////////////////////////////////////////////////////////////////////

  public JtFrame(){
    this(TITLE);
  }

  public JtFrame(String title){
    super(title);
    
    Image i=Util.getGUIimage(ICON_NAME);
    setIconImage(i);
  }
}
