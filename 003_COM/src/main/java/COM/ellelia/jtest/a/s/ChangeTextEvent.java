package COM.ellelia.jtest.a.s;

import java.awt.AWTEvent;
import java.awt.Component;

/*
  A ChangeText event represents a non-cancellable text change
  in a text component.  It has a new String representing the
  new text.
*/

class ChangeTextEvent extends AWTEvent {
  Component _target;
  String    _text;
  int       _previousLength;

  public ChangeTextEvent (Component _source, String _s, int _prev) {
    super (_source, 1000);
    _target = _source;
    _text = _s;
    _previousLength = _prev;
  }

}
