/*
 * A tool bar with a single button that loads the help contents page into the HtmlViewer passed to
 * the constructor. The tool bar keeps that viewer in a field. The nested button holds a reference
 * back to the tool bar and reads the field on each click.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.HtmlViewer;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.PSImageButton;
import COM.ellelia.util.Util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToolBar;

class HtmlViewerToolBar extends JToolBar {
  
  private HtmlViewer helpViewer;

  HtmlViewerToolBar(HtmlViewer helpViewer) {
    this.helpViewer = helpViewer;
    initLayout();
  }

  private void initLayout() {
    GridBagLayout gbLayout = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    int i = 0;
    setLayout(gbLayout);

    // Weight 1.0 lets the button's cell take the spare width, and the WEST anchor keeps the button
    // at the left.
    c.fill = GridBagConstraints.VERTICAL;
    c.anchor = GridBagConstraints.WEST;
    c.weightx = 1.0;
    Util.setInsets(c.insets, 0, 0, 0, 0);
    
    Util.add(new ContentsButton(this), this, gbLayout, c, i++, 0, 1, 1);

  }

  private static class ContentsButton extends PSImageButton
  implements ActionListener {
    private final HtmlViewerToolBar toolBar;

    ContentsButton(HtmlViewerToolBar toolBar) {
      super("search.gif", null, null, null, JtestGUIRB.getString("HelpContentsMenuItem.Contents"), JtestGUIRB.getString("HelpContentsMenuItem.Contents"));
      this.toolBar = toolBar;
      // The button listens to itself, so each click goes to its own actionPerformed.
      addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        // Show the help contents page.
        toolBar.helpViewer.setPage(Util.getHtmlHelpPath());
    }

    /**
     * The size is fixed at 48 by 42, whatever the image size.
     */
    public Dimension getPreferredSize() {
      return new Dimension(48, 42);
    }
  }

}
