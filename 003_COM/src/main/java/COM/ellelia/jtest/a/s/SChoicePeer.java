/*
 * Simulates a Choice peer by keeping its own copy of the item list and the selected index, filled
 * from the target Choice at construction. When the Choice has item events enabled, it can pick a
 * random item, select it on the Choice and post an ItemEvent for it.
 */
package COM.ellelia.jtest.a.s;

import java.awt.Choice;
import java.awt.ComponentAccess;
import java.awt.event.ItemEvent;
import java.awt.peer.ChoicePeer;
import java.util.Random;
import java.util.Vector;

public class SChoicePeer extends SComponentPeer
    implements ChoicePeer
{
    Vector _items = new Vector();
    int _selectedIndex = -1;

    SChoicePeer(Choice c) {
        super(c);
        for (int i = 0; i < c.getItemCount(); i++)
            add(c.getItem(i), i);
        if (c.getItemCount() > 0 && c.getSelectedIndex() >= 0)
            select(c.getSelectedIndex());

    }

    public void add(String item, int index) {
        // An index outside 0..size-1 turns into an append, so with 3 items both index 3 and index
        // 7 add at the end.
        if (index < -1 || index >= _items.size())
            index = -1;
        if (index == -1)
            _items.addElement(item);
        else
            _items.insertElementAt(item, index);
    }

    public void remove(int index) {
        _items.removeElementAt(index);
        if (_items.size() == 0)
            _selectedIndex = -1;
        else if (_selectedIndex == index)
            select(0);
    }

    public void removeAll() {
    }

    public void select(int pos) {
        // The position is stored only when items exist, so an empty list keeps index -1.
        if (_items.size() > 0)
            _selectedIndex = pos;
    }

    public void addItem(String item, int index) {
        add(item, index);
    }

    //---------------------------------------------------------------------

    boolean isChoiceActive()  {
        return ComponentAccess.eventEnabled(_target, SPeer.get_E_ItemEvent());
    }

    boolean isActive()  {
        return isChoiceActive();
    }

    boolean isActiveAny() {
        if (isChoiceActive())  return true;
        return super.isActiveAny();
    }

    void postRandomEvent(Random r) {
        super.postRandomEvent(r);
        if (!isChoiceActive()) return;
        Choice c = (Choice) _target;
        int count = c.getItemCount();
        if (count == 0) return;
        // Because nextFloat is below 1, the index stays within 0..count-1; with count 4 and 0.9 it
        // gives 3.
        int index = (int) (count * r.nextFloat());
        c.select(index);
        postEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED,
                                c.getItem(index), ItemEvent.SELECTED));
    }

}
