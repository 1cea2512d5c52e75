package COM.ellelia.jtest.a.s;

import java.awt.AWTEvent;
import java.awt.Component;

/*
  A ChangeValueEvent represents a change in the (int) value of
  a Scrollbar or Slider.
*/

class ChangeValueEvent extends AWTEvent {
  Component _target;
  int       _value;

  public ChangeValueEvent (Component _source, int _newValue) {
    super (_source, 1001);
    _target = _source;
    _value = _newValue;
  }
}
