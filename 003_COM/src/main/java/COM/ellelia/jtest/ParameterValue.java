/*
 * Holds one applet parameter value, possibly null, so AppletTag can store it in a Hashtable.
 */
package COM.ellelia.jtest;

class ParameterValue {
  String _value;

  //--------------------------------------------
  // construction
  //--------------------------------------------
  ParameterValue(String v) {
    _value = v;
  }

  String getValue() {
    return _value;
  }
}
