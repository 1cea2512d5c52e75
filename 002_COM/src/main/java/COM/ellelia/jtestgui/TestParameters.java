/*
 * Builds the collapsible Test Parameters panel from three parts. A title panel holds the
 * class-name label. A values panel pairs a second class-name label with the parameters UI's
 * class-name label. The parameters UI forms the body. The object listens to the panel's maximize
 * and minimize buttons and records the choice in a static flag shared by every instance, so show()
 * opens any such panel in the last chosen state.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JCollapsablePanel;
import COM.ellelia.util.JCollapsablePanelsFrame;
import COM.ellelia.util.JStringTitleLabel;
import COM.ellelia.util.JStringTitlePanel;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Test Parameters panel in JtestUI.
 */


class TestParameters implements ActionListener {

  private JCollapsablePanelsFrame _jtestUI;
  private String _name;

  private JStringTitlePanel classNamePanel;
  private JStringTitlePanel valuesPanel;
  JParametersUI parametersUI;
  JCollapsablePanel collapsablePanel;
  JStringTitleLabel classNameLabel;
  JStringTitleLabel classNameValueLabel;

  /**
   * Static, so one choice applies to all instances; it is set by the panel buttons or by
   * setCollapsed.
   */
  private static boolean collapsed = false;
  
  TestParameters (JtestUI jtestUI, String name, JParametersUI parametersUI)
  {
    _jtestUI = jtestUI;
    _name = name;
    this.parametersUI=parametersUI;
    
    classNameLabel = new JStringTitleLabel(JtestGUIRB.getString("JtestUI.Class_Name"));
    classNameValueLabel = new JStringTitleLabel(JtestGUIRB.getString("JtestUI.Class_Name"));
    
    classNamePanel = new JStringTitlePanel(classNameLabel);
    
    Vector panelForValuesPanel = new Vector();
    // The values panel gets the fixed label first, followed by the label taken from the parameters
    // UI.
    panelForValuesPanel.addElement(classNameValueLabel);
    panelForValuesPanel.addElement(this.parametersUI.getClassNameLabel());
    
    valuesPanel = new JStringTitlePanel(panelForValuesPanel,null, 0,0,0,0);
    
    collapsablePanel=new JCollapsablePanel(
        jtestUI,this.classNamePanel,valuesPanel, this.parametersUI,
        323);
    // Registered so clicks on the panel's max and min buttons reach actionPerformed.
    collapsablePanel.addStatusListener(this);
  }

  public void actionPerformed(ActionEvent evt)
  {
     Object s = evt.getSource();
     // Sources are matched by identity against the panel's own buttons; any other source reports
     // NYI.
     if (s == collapsablePanel.getMaxButton()) {
         collapsed = false;
     } else if (s == collapsablePanel.getMinButton()) {
         collapsed = true;
     } else {
         Util.NYI();
     }
  }
  
  static void setCollapsed(boolean coll) {
      collapsed = coll;
  }
  
  /** Shows the panel, collapsed or enlarged as last chosen. */
  void show()
  {
    // An already visible panel is left as is, without reapplying the stored state.
    if (collapsablePanel.isVisible()) return;
    // The panel is shown through the UI frame first, then collapsed or enlarged.
    _jtestUI.showCP(collapsablePanel);
    if (collapsed) {
        collapsablePanel.collapse();
    } else {
        collapsablePanel.enlarge();
    }
  }
  
  public String toString () {
      return "TestParameters [name:" + _name + "] "
        + "[collapsed:" + collapsed + "] "
        + "[visible:" + collapsablePanel.isVisible() + "]";
  }
}
