/*
 * A settings-tree flag that switches automatic instrumentation of Design by Contract comments on
 * or off. Its check step reports an error only when the flag is set, dynamic testing is enabled
 * and no JDK 1.2 or higher is found. Its popup menu adds an item that opens one shared preferences
 * window. That window is held in a static field, set when the item first opens it and cleared when
 * it closes, so later clicks bring it forward instead of opening another.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.NewJavac;
import COM.ellelia.util.tree.TreeObjectFlagP;

import com.ellelia.dbc.ForJtest;
import com.ellelia.dbc.drivers.DbcPreferencesFrame;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JPopupMenu;

public class InstrumentOnTheFlyN extends ParmsFlagN
{
  static final String LABEL = "Automatically Instrument Design by Contract Comments";

  /**
   * Shared by every menu item; null means no preferences window is currently open.
   */
  private static DbcPreferencesFrame _preferencesWindow;

  InstrumentOnTheFlyN(ParmsN pN)
  {
    super(LABEL, pN);
  }

  /**
   * Returns null when nothing needs reporting, and checkAll is not used here.
   */
  protected String checkMeAction0(boolean checkAll)
  {
    if (!getState())
    {
      return null;
    }
    if (!_pN.isDynamicEnabled())
    {
      return null;
    }
    if (NewJavac.pathToJDK12OrHigher(LineModeOptions.isNoConsole()) == null)
    {
      return "This feature requires JDK 1.2 or higher.\n" +
        "Please put the bin directory of a JDK 1.2 or higher installation FIRST on\n" +
        "the system PATH or, set PARASOFT_JDK_HOME to a JDK 1.2 or higher installation.";
    }
    return null;
  }

  protected boolean isCheckable()
  {
    return true;
  }

  protected boolean isEnabled()
  {
    // Enablement follows the white-box license option.
    return JtestLicense._optionWhiteBox;
  }

  protected TreeObjectFlagP getFlag(ParmsN pN)
  {
    // Reaches this flag's own node through the dynamic settings, then the execution settings, of
    // the given parms.
    return pN.getDynamicN().getExecutionN().getInstrumentOnTheFlyN();
  }

  static void cleanCache()
  {
    ForJtest.cleanCache();
  }

  // override
  public JPopupMenu getPopupMenu()
  {
    JPopupMenu popupMenu = super.getPopupMenu();
    popupMenu.addSeparator();
    popupMenu.add(new EditPreferencesMI(getParentFrame()));
    return popupMenu;
  }

  /**
   * Returns the stored value so a caller can assign and use it in one expression; passing null
   * clears it.
   */
  static DbcPreferencesFrame setPreferencesWindow(DbcPreferencesFrame w)
  {
    return (_preferencesWindow = w);
  }

  /**
   * A MenuItem that pops up a window for editing the DBC preferences.
   */
  private static class EditPreferencesMI
    extends GMenuItem
    implements WindowListener
  {
    EditPreferencesMI(Frame parentFrame)
    {
      super("Edit Instrumentation Preferences", parentFrame);
    }

    /**
     * The listener is added only when a new window is built, so its close event resets the shared
     * field.
     */
    protected void action()
    {
      if (_preferencesWindow != null)
      {
        _preferencesWindow.bringToFront();
      }
      else
      {
        setPreferencesWindow(new DbcPreferencesFrame(
          getParentFrame(), ForJtest.getOptions(), true));
        _preferencesWindow.addWindowListener(this);
      }
    }

    // Implementation of WindowListener interface.

    public void windowActivated(WindowEvent e)
    {
    }

    public void windowClosed(WindowEvent e)
    {
      // Clearing the field lets the next action build a fresh window after the old one has closed.
      setPreferencesWindow(null);
    }

    public void windowClosing(WindowEvent e)
    {
    }

    public void windowDeactivated(WindowEvent e)
    {
    }

    public void windowDeiconified(WindowEvent e)
    {
    }

    public void windowIconified(WindowEvent e)
    {
    }

    public void windowOpened(WindowEvent e)
    {
    }
  }

  public static final long serialVersionUID = 1L;
}
