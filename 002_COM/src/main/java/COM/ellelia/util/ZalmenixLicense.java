/*
 * Launches the license tool's GUI: a static initializer sets up the product and a shared options
 * object, and the constructor shows the license frames and keeps them in static fields. One window
 * listener on both frames saves the options file whenever either frame is closing, then ends the
 * process.
 */
package COM.ellelia.util;

import com.ellelia.dbc.DbcOptions;
import com.ellelia.dbc.drivers.DbcLicenseOptions;
import com.ellelia.dbc.monitor.gui.ZalmeNixFrame;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ZalmenixLicense extends ZalmeNixFrame {
  private static Options _options;
  private static License passwdFrame;
  private static License licServFrame;

  static {
    // Any failure here, errors included, is caught; a stack trace appears only in development, and
    // _options may stay null.
    try{
      License.initProduct(2, System.getProperty("install.root"));
      _options=DbcLicenseOptions.instance();
      Options.setDefaultOptionsObject(_options);
    }
    catch(Throwable e){
      if (Util.isDevelopment()) e.printStackTrace(); 
      Util.NYI("Fatal Error");
    }
  }
  
  ZalmenixLicense(){
    super(DbcLicenseOptions.instance());
    
    System.out.println("dbc_license: "+DbcOptions.getVersionMessage());

    License.createAndShow(this);
    
    // The frame getters return null until this constructor has run.
    licServFrame=License.getLicServFrame();
    passwdFrame=License.getPasswdFrame();
    ZalmenixWinListener winListener = new ZalmenixWinListener();
    licServFrame.addWindowListener(winListener);
    passwdFrame.addWindowListener(winListener);
  }
  
  //////////////////////////////////////////////////////////////////////
  
  void initSize(){ 
    verbose("ZalmenixLicense.initSize (): does nothing");
  }
  
  public static void main(String[] args){
    new ZalmenixLicense();
  }
  
  static void setOptions(){
    verbose("ZalmenixLicense.setOptions (): does nothing");
  }
  
  static void verbose(String s) { License.verbose(s); }

  public static boolean isLicenseOK(){
    return License.isLicenseOK();
  }

  static Options getOptions(){ return _options; }
  
  static License getPasswdFrame() { return passwdFrame; }
  
  static License getLicServFrame() { return licServFrame; }
  
  /** Stores the options on close, and exits when a license frame is closed. */
  private static class ZalmenixWinListener extends WindowAdapter {
    
    public void windowClosing(WindowEvent e){
      // Options are written before the source check, so they are saved on every closing event the
      // listener receives.
      ZalmenixLicense.getOptions().storeOptionsFile();      
      Object source=e.getSource();
      if (source==ZalmenixLicense.getPasswdFrame()
        || source==ZalmenixLicense.getLicServFrame()){
        System.exit(0);
      }
    }
  } 
  
}
