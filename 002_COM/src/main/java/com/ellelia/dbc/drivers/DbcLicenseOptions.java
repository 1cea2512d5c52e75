/*
 * Holds license settings read from dbc_license.properties under DbcOptions.installRootUser(), kept
 * as one shared instance that instance() loads on first use and setOptions can replace.
 */
package com.ellelia.dbc.drivers;

import COM.ellelia.util.Options;

import com.ellelia.dbc.DbcOptions;

import java.io.File;

public class DbcLicenseOptions extends Options {
  //
  // PRIVATE DATA MEMBERS
  //
  private static DbcLicenseOptions _options;

  //
  // PRIVATE METHODS
  //
  private DbcLicenseOptions(File optionsFile) {
    super(optionsFile);
  }

  private DbcLicenseOptions() {
  }

  //
  // PUBLIC METHODS
  //

  public static File sgetOptionsFile() {
    return new File(DbcOptions.installRootUser(), "dbc_license.properties");
  }

  public static void load() {
    load(true);
  }

  public static void load(boolean resetOptionsWithDiskValues) {
    setOptions(new DbcLicenseOptions(sgetOptionsFile()));
  }

  public static void setOptions(DbcLicenseOptions o) {
    _options = o;
  }

  /**
   * Loads from disk on the first call only; later calls return the same object until load or
   * setOptions replaces it.
   */
  public static DbcLicenseOptions instance() {
    if (_options == null)
      load();
    return _options;
  }

  /*
   * -------------------
   *
   * Override superclass methods
   *
   * -------------------
   */

  protected Options getDefaultOptions() {
    // Built with the no-file constructor, so the defaults object reads nothing from disk, and
    // setDefaultValues adds no values here.
    DbcLicenseOptions result = new DbcLicenseOptions();
    result.setDefaultValues();
    return result;
  }

  public void setDefaultValues() {
  }

}
