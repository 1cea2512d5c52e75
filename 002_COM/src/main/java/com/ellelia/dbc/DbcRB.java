/*
 * Reads localized strings and characters from the com.ellelia.properties.Dbc resource bundle,
 * which is loaded once in the static initializer.
 */
package com.ellelia.dbc;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Access to the Dbc resource bundle.
 */
//--------------------------------------------------
public class DbcRB {

  //--------------------------------------------------
  public static String getString(String key) {
    try { 
      return bundle.getString(key);
    } catch(MissingResourceException e1) {
      e1.printStackTrace();      
      // A missing key prints a stack trace and returns the key in braces, e.g. "{title}".
      return "{" + key + "}";
    }
  }

  //--------------------------------------------------
  public static char getChar(String key) {
    try {
      return bundle.getString(key).charAt(0);
    } catch (Exception ex) {
      ex.printStackTrace();
      // Any failure, including an empty value where charAt(0) throws, gives 'x'.
      return 'x';
    }
  }
  
  //--------------------------------------------------
  public static Locale getLocale() { return locale; }
  
  //--------------------------------------------------
  private static ResourceBundle bundle;
  private static Locale locale;
  
  static {
    // language and country stay null here, so the locale always comes from Locale.getDefault().
    String language = null;
    String country = null;
    // the Locale could be requested in many ways
    if (language != null) {
      if (country == null) country="";
      locale = new Locale(language, country);
    }
    else
      locale = Locale.getDefault();

    // XXX this should check for existence and not throw an exception.
    bundle = ResourceBundle.getBundle("com.ellelia.properties.Dbc", locale);

  }
}
