package com.ellelia.dbc.drivers;

import com.ellelia.jp.ErrorHandler;

/** Error handler used when running under Jtest. */
class JtestErrorHandler extends ErrorHandler {
  /**
   * Sends each error straight to the base printer along with its id.
   */
  protected void error(String message, int id) {
    super.printError(message, id);
  }
}
