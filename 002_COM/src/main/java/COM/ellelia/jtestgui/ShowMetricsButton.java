package COM.ellelia.jtestgui;

import COM.ellelia.util.PSImageButton;

import java.awt.event.ActionListener;

/**
 * Tool bar button that shows metrics: of the class under test
 * (DevelopmentMenu) or of the project (JViewResultsUI.ShowProjectMetricsButton).
 */
abstract class ShowMetricsButton extends PSImageButton implements ActionListener {

  ShowMetricsButton(String toolTip) {
    super("metrics.gif", null, null, "disabled_metrics.gif", toolTip, "Metrics");
    addActionListener(this);
  }
}
