/*
 * Registry of the peers created for AWT targets: add and remove keep a target-to-peer table, an
 * ordered peer list and a table of disposed peers. getActiveRandomPeer picks uniformly among the
 * listed peers that are visible, enabled and active. A modal dialog narrows the choice to itself
 * and the peers added after it until it is removed, and waitForPeers blocks until the first add.
 */
package COM.ellelia.jtest.a.s;

import java.awt.Component;
import java.awt.Dialog;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

class Peers extends Base {
  Hashtable _table;
  Hashtable _disposed;
  Vector    _activePeers;
  Vector    _peers;
  int       _firstActivePeerIndex;

  Peers () {
    _table = new Hashtable ();
    _disposed = new Hashtable ();
    _activePeers = new Vector ();
    _peers = new Vector ();
    _firstActivePeerIndex = 0;
  }

  public synchronized void add (Object _p, Object _t) {
    verbose ("Peers.add (): adding " + _p + "\n");
     // Wakes waitForPeers only on the first registration, while the table is still empty.
     if (_table.isEmpty ()) { notifyAll (); }
    if (_t instanceof Dialog && ((Dialog) _t).isModal ()) {
      // Records the dialog's position before appending, so the dialog peer sits exactly at the new
      // start index.
      _firstActivePeerIndex = _peers.size ();
    }
    _table.put (_t, _p);
    _peers.addElement (_p);
  }

  public SPeer targetToPeer (Object _t) {
    SPeer p = (SPeer) _table.get (_t);
    // Removed targets still resolve through the disposed table.
    if (p == null)  p = (SPeer) _disposed.get (_t);
    return p;
  }

  public synchronized void remove (Object _p, Object _t) {
    verbose ("Peers.add (): removing " + _p + "\n");
    _disposed.put (_t, _p);
    _table.remove (_t);
    _peers.removeElement (_p);
    if (_t instanceof Dialog && ((Dialog) _t).isModal ()) {
      _firstActivePeerIndex = 0;
    }
  }

  private void updateActivePeers () {
    _activePeers.removeAllElements ();
    for (int i = _firstActivePeerIndex; i < _peers.size (); i++) {
      SPeer p = (SPeer)_peers.elementAt (i);
      if (p instanceof SComponentPeer) {
        Component _c = ((SComponentPeer)p)._target;
        if (! _c.isVisible () || ! _c.isEnabled ()) continue; 
      }
      if (p.isActiveAny ())
        _activePeers.addElement (p);
    }
  }

  public synchronized SPeer getActiveRandomPeer (Random _r) {
    updateActivePeers ();
    int s = _activePeers.size ();
    if (s == 0) { 
      verbose ("Peers.getActiveRandomPeer (): no active peers\n");
      return null;
    }
    // nextFloat is below 1, so the index stays in 0 to s-1; for s = 3 and a draw of 0.7, 2.1
    // truncates to 2.
    int selected_index = (int)(s * _r.nextFloat ());
    verbose ("Peers.getActiveRandomPeer (): returning " + selected_index + 
             " of " + s + "\n");
    return (SPeer)_activePeers.elementAt (selected_index);
  }

  synchronized void waitForPeers () {
    try {
      while (_table.isEmpty ()) wait ();
    } catch (InterruptedException e) {
     e.printStackTrace ();
    }
  }
}
