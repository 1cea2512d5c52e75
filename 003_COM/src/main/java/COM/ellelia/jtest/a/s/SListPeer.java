/*
 * Implements the AWT list peer by keeping the target List's items and selected indexes in memory
 * instead of drawing anything, and generates random list events. The constructor copies the
 * target's items, multiple-selection flag, visible index and selection through the same methods
 * AWT calls later. Size queries measure a fixed sample string and the row height of the target's
 * font. postRandomEvent picks item or action events according to which event types the target has
 * enabled, changes the target's selection, then posts the event through SPeer.
 */
package COM.ellelia.jtest.a.s;

import COM.ellelia.jtest.VM;

import java.awt.ComponentAccess;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.peer.ListPeer;
import java.util.Random;
import java.util.Vector;

public class SListPeer
   extends SComponentPeer
   implements ListPeer {

   /**
    * Item strings in display order, appended or inserted by add and removed in ranges by delItems.
    */
   Vector _items = new Vector();

   // _selected contains the indexes of the selected things.
   int[] _selected = new int[0];

   boolean _multipleMode = false;

   /**
    * Stays -1 until makeVisible is called.
    */
   int _visibleIndex = -1;

   // peer ____________________________________________________________

   SListPeer (List l) {
      super(l);

      // set items
      for (int i = 0;  i < l.getItemCount();  i++) {
         // Index -1 appends, so the items keep the target's order.
         addItem(l.getItem(i), -1);
      }

      // setMultipleMode
      setMultipleSelections(l.allowsMultipleSelections());

      // make visible
      int visibleIndex = l.getVisibleIndex();
      if (visibleIndex >= 0) {
         makeVisible(visibleIndex);
      }

      // set selected_items
      int[] s = l.getSelectedIndexes();
      for (int i = 0;  i < s.length;  i++) {
         select(s[i]);
      }
   }

   public int[] getSelectedIndexes () {
      // Returns the field itself, so callers see the peer's own array.
      return _selected;
   }
   public void add (String item, int index) {
      // Any index outside -1..size-1 is treated as append; with 3 items, index 3 or 5 both append
      // at position 3.
      if (index < -1  ||  index >= _items.size()) {
         index = -1;
      }
      if (index == -1) {
         _items.addElement(item);
      }
      else {
         _items.insertElementAt(item, index);
      }
   }
   public void delItems (int start, int end) {
      // Both ends are inclusive, and removing from the end down keeps the indexes still to be
      // removed from shifting.
      for (int i = end;  i >= start;  i--) {
         _items.removeElementAt(i);
      }
      // drop selections in the removed range and shift the ones after it
      int n = 0;
      int[] s = new int[_selected.length];
      for (int i = 0;  i < _selected.length;  i++) {
         if (_selected[i] < start) { s[n++] = _selected[i]; }
         else if (_selected[i] > end) { s[n++] = _selected[i] - (end - start + 1); }
      }
      _selected = new int[n];
      System.arraycopy(s, 0, _selected, 0, n);
   }
   public void removeAll () {
      _items = new Vector();
      _selected = new int[0];
   }
   public void select (int index) {
      // don't add duplicates
      for (int i = 0;  i < _selected.length;  i++) {
         // Returning on an index that is already selected keeps the array free of duplicates in
         // either mode.
         if (_selected[i] == index) {
            return;
         }
      }
      if (_multipleMode) {
         int[] s = new int[_selected.length + 1];
         System.arraycopy(_selected, 0, s, 0, _selected.length);
         s[_selected.length] = index;
         _selected = s;
      }
      else {
         // Single mode replaces any earlier selection with this index alone.
         _selected = new int[1];
         _selected[0] = index;
      }
   }
   public void deselect (int index) {
      for (int i = 0;  i < _selected.length;  i++) {
         // Only the first match is removed, which is enough since select stores no duplicates; an
         // unselected index leaves the array unchanged.
         if (_selected[i] == index) {
            int[] s = new int[_selected.length - 1];
            System.arraycopy(_selected, 0, s, 0, i);
            System.arraycopy(_selected, i+1, s, i, _selected.length-(i+1));
            _selected = s;
            return;
         }
      }
   }
   public void makeVisible (int index) {
      _visibleIndex = index;
   }
   public void setMultipleMode (boolean m) {
      _multipleMode = m;
   }

   public Dimension getPreferredSize (int rows) {
      // Preferred size equals minimum size.
      return getMinimumSize(rows);
   }

   public Dimension getMinimumSize (int rows) {
      Font f = ((List)_target).getFont();
      if (f == null) {
         // Fallback when the target has no font: plain 12-point Dialog.
         f = new Font("Dialog", 0, 12);
      }
      FontMetrics fm = super.getFontMetrics(f);
      // Width is 20 plus a fixed 15-character sample string whatever the items say; on Windows
      // each row gets 2 extra pixels of height.
      if (VM.awtIsWindows()) {
         return new Dimension(
                       20 + fm.stringWidth("0123456789abcde"),
                       4 + (2 + fm.getHeight()) * rows);
      }
      else {
         return new Dimension(
                       20 + fm.stringWidth("0123456789abcde"),
                       4 + fm.getHeight() * rows);
      }
   }

   public void addItem (String s, int i) {
      add(s, i);
   }
   public void clear () {
      removeAll();
   }
   public void setMultipleSelections (boolean b) {
      setMultipleMode(b);
   }
   public Dimension preferredSize (int rows) {
      return getPreferredSize(rows);
   }
   public Dimension minimumSize (int rows) {
      return getMinimumSize(rows);
   }

   // events _________________________________________________________

   boolean isListItemActive () {
      return ComponentAccess.eventEnabled(_target, SPeer.get_E_ItemEvent());
   }
   boolean isListActionActive () {
      return ComponentAccess.eventEnabled(_target, SPeer.get_E_ActionEvent());
   }
   boolean isListActive () {
      // The list counts as active when either item or action events are enabled on the target.
      return (isListItemActive()  ||  isListActionActive());
   }
   boolean isActive () {
      return isListActive();
   }
   boolean isActiveAny () {
      if (isListActive()) { return true; }
      else                { return super.isActiveAny(); }
   }

   private void postItemEvent (Random r) {
      List l = (List)_target;
      if (l.getItemCount() == 0) { return; }
      // choose an item
      int index = (int)((float)l.getItemCount() * r.nextFloat());
      // flip selection
      boolean newstate = !(l.isSelected(index));
      if (newstate) { l.select(index); }
      else          { l.deselect(index); }
      // post event
      SPeer.postEvent(
         new ItemEvent(l, ItemEvent.ITEM_STATE_CHANGED,
                       new Integer(index),
                       (newstate ? ItemEvent.SELECTED : ItemEvent.DESELECTED)));
   }

   void postActionEvent (Random r) {
      List l = (List)_target;
      if (l.getItemCount() == 0) { return; }
      // choose an item
      int index = (int)((float)l.getItemCount() * r.nextFloat());
      // select it
      l.select(index);
      // post event
      SPeer.postEvent(
         new ActionEvent(l, ActionEvent.ACTION_PERFORMED,
                         l.getItem(index)));
   }

   void postRandomEvent (Random r) {
      // Superclass events come first; list events are added only when item or action events are
      // enabled.
      super.postRandomEvent(r);

      if (!isListActive())        { return; }
      boolean li = isListItemActive();
      boolean la = isListActionActive();

      if (li  &&  la) {
         // With both enabled, each kind gets half the probability.
         if (r.nextFloat() < 0.5) { postActionEvent(r); }
         else                     { postItemEvent(r); }
      }
      else if (li) { postItemEvent(r); }
      else if (la) { postActionEvent(r); }
   }
}
