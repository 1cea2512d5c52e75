package COM.ellelia.jtestgui;

import COM.ellelia.util.JBUserEvent;
import COM.ellelia.util.tree.TreeObjectString;

// tree node showing the message of a user event
class JBUserEventN
  extends TreeObjectString {

  JBUserEventN(JBUserEvent jbue) {
    super("Event: " + jbue.getMessage());
  }

}
