package com.ellelia.dbc.drivers;

import com.ellelia.dbc.DbcOptions;
import com.ellelia.dbc.ci.Cache;
import com.ellelia.dbc.monitor.gui.ZalmeNixFrame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits the instrumentation preferences (DbcOptions): which contract tags
 * are instrumented, the default concurrency, the runtime handler, the
 * monitor and the cache. OK applies and stores them, cleaning the cache
 * when a change makes the cached classes stale.
 * Its own bounds are kept in DbcPreferencesOptions.
 */
public class DbcPreferencesFrame extends ZalmeNixFrame {

  /**
   * The index of each tag here is the index of its check box in tagBoxes. The names are passed
   * both to options.instrument and to processTagFlag.
   */
  private static final String[] TAGS =
    { "pre", "post", "invariant", "concurrency", "assert", "verbose", "throws" };

  private DbcOptions options;
  private JCheckBox[] tagBoxes = new JCheckBox[TAGS.length];
  private JComboBox concurrency;
  private JComboBox runtimeHandler;
  private JComboBox monitorType;
  private JCheckBox useCache;
  private JTextField cacheDirectory;

  /**
   * @param parent the frame it is placed over.
   * @param options the options to edit.
   * @param forJtest opened from Jtest, which runs the instrumented classes
   *     with its own runtime handler and no monitor: these are not shown.
   */
  public DbcPreferencesFrame(Frame parent, DbcOptions options, boolean forJtest) {
    // The superclass is given DbcPreferencesOptions, where this frame's own bounds are kept.
    super(DbcPreferencesOptions.instance());
    this.options = options;
    setTitle("Instrumentation Preferences");

    JPanel tags = new JPanel(new GridLayout(0, 1));
    for (int i = 0; i < TAGS.length; i++) {
      tagBoxes[i] = new JCheckBox("Instrument @" + TAGS[i], options.instrument(TAGS[i]));
      tags.add(tagBoxes[i]);
    }

    JPanel values = new JPanel(new GridLayout(0, 2));
    concurrency = new JComboBox(options.defaultConcurrencyOptions());
    concurrency.setSelectedItem(options.defaultConcurrency());
    values.add(new JLabel("Default @concurrency"));
    values.add(concurrency);
    runtimeHandler = new JComboBox(options.runtimeHandlers());
    // Editable, so a handler not in the list can be typed in. The text is stored as the option
    // unchanged.
    runtimeHandler.setEditable(true);
    runtimeHandler.setSelectedItem(options.getOption(DbcOptions.INSTRUMENT_RUNTIME_HANDLER));
    // Both combos are always built and read back in apply. When hidden for Jtest, they write the
    // current values back unchanged.
    monitorType = new JComboBox(options.defaultMonitorTypeOptions());
    monitorType.setSelectedItem(options.monitorType());
    if (!forJtest) {
      values.add(new JLabel("Runtime handler"));
      values.add(runtimeHandler);
      values.add(new JLabel("Monitor"));
      values.add(monitorType);
    }
    useCache = new JCheckBox("Use cache", options.getBoolean(DbcOptions.USE_CACHE));
    values.add(useCache);
    cacheDirectory = new JTextField(options.plainCacheDirectory(), 30);
    values.add(cacheDirectory);

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(button("OK", new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The frame closes only when apply succeeds. On an error it stays open after showing the
        // message.
        if (apply()) {
          close();
        }
      }
    }));
    buttons.add(button("Clean Cache", new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Cleans the cache at once, without applying or storing any edited option.
        Cache.clean(false);
      }
    }));
    buttons.add(button("Cancel", new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        close();
      }
    }));

    getContentPane().add(tags, BorderLayout.NORTH);
    getContentPane().add(values, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        close();
      }
    });
    pack();
    setLocationRelativeTo(parent);
    setVisible(true);
  }

  private static JButton button(String label, ActionListener action) {
    JButton b = new JButton(label);
    b.addActionListener(action);
    return b;
  }

  /**
   * Applies the edited values to a copy of the options; if they are valid,
   * cleans the cache when needed and makes the copy the options in force.
   */
  boolean apply() {
    // Edits go to a copy, so rejected input leaves the options in force untouched. The first error
    // stops the tag loop.
    DbcOptions edited = (DbcOptions) options.clone();
    // the default concurrency turns @concurrency on: the tags come after it
    String error = edited.processDefaultConcurrencyFlag((String) concurrency.getSelectedItem());
    for (int i = 0; i < TAGS.length && error == null; i++) {
      error = edited.processTagFlag(TAGS[i], tagBoxes[i].isSelected() ? "on" : "off");
    }
    if (error != null) {
      JOptionPane.showMessageDialog(this, error);
      return false;
    }
    edited.setOption(DbcOptions.INSTRUMENT_RUNTIME_HANDLER, (String) runtimeHandler.getSelectedItem());
    edited.setOption(DbcOptions.MONITOR_TYPE, (String) monitorType.getSelectedItem());
    edited.setBoolean(DbcOptions.USE_CACHE, useCache.isSelected());
    edited.setOption(DbcOptions.CACHE_DIRECTORY, cacheDirectory.getText());

    // The cache is cleaned before the edited options are put in force.
    if (DbcOptions.settingRequiresCacheCleaning(edited) != null) {
      Cache.clean(false);
    }
    DbcOptions.resetOptionsTo(edited);
    return true;
  }

  /**
   * Every way out, Cancel and the window close included, stores the frame's own preferences.
   */
  private void close() {
    DbcPreferencesOptions.store();
    dispose();
  }
}
