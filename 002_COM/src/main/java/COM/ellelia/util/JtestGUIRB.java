package COM.ellelia.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Houses the resource bundle of the
 * GUI messages to the end-user.
 */

public class JtestGUIRB {

  static {
    // The locale may be forced through the environment.
    String
    lang=Util.getenv("JTEST_LOCALE_LANGUAGE");
    String
    country=Util.getenv("JTEST_LOCALE_COUNTRY");
    if (lang!=null){
      if (country==null)
        country="";
      locale=new Locale(lang,country);
      }
    else
      locale=Locale.getDefault();
    bundle=ResourceBundle.getBundle("properties.JtestGUI",JtestGUIRB.locale);
  }
  
  /**
   * @return true if we are in the usa
   */
  public static boolean inUSA() {
  	return locale.getCountry().equals("US");
  }

  public static String getString(String key) {
  	try{
  		return bundle.getString(key);
      } 
  	catch(MissingResourceException e) {
  		e.printStackTrace();
  		return "{"+key+"}";
      } 
    }

  public static char getChar(String key) {
  	try{
  		return bundle.getString(key).charAt(0);
      } 
  	catch(Exception e) {
  		e.printStackTrace();
  		return 'x';
      } 
    }
  
  public static Locale getLocale(){ return locale; }

  public static void main(String[] args){
    System.out.println("JtestGUIRB.main");
  }
  
  private static ResourceBundle bundle;
  private static Locale locale;
  
}
