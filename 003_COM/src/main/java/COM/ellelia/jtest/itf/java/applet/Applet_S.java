package COM.ellelia.jtest.itf.java.applet;

import COM.ellelia.jtest.SE;
import COM.ellelia.jtest.UnsafeCast;
import COM.ellelia.jtest.VM;

public class Applet_S {
  public Applet_S() {
    SE.invokeInit(this);
  }

  public String getParameter(String x0) {
    if (x0 == null) return null;
    // UNDONE: want to consider the case where *this is symbolic

    if (VM.flag_module()) {
      SE.SRS();
      return SE.make_String();  // CT
    } else {
      return UnsafeCast.toApplet(this).getParameter(x0);  // CT
    }
  }
}
