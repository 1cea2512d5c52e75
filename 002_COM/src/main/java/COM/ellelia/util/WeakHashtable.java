/*
 * Keys a Hashtable to values held only through WeakReference wrappers, so storing a value here
 * does not keep it reachable. put wraps each value and get unwraps it, returning null both for an
 * absent key and for one whose value the garbage collector has cleared; such keys stay in the
 * table. The nested frame exercises this by adding values, requesting a collection and looking one
 * up.
 */
package COM.ellelia.util;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
   This is a Hashtable that makes use of WeaReferences
*/
public class WeakHashtable extends Hashtable
{
  public synchronized Enumeration elements()
  {
    Util.NYI();
    return(null);
  }

  public synchronized boolean contains(Object value)
  {
    Util.NYI();
    return(false);
  }

  public boolean containsValue(Object value)
  {
    Util.NYI();
    return(false);
  }

  public synchronized Object get(Object key)
  {
    // The stored entry is the wrapper that put created, hence the cast.
    WeakReference ref = (WeakReference) super.get(key);
    Object object = null;
    if (ref != null) {
      // the referent may already have been cleared by the
      // garbage collector
      object = ref.get();
      if (object != null) {
	return(object);
      }
    }
    return(null);
  }

  public synchronized Object put(Object key, Object value)
  {
    // Returns the previous wrapper for this key, or null, not the previous value itself.
    return(super.put(key, new WeakReference(value)));
  }

  public synchronized Object remove(Object key)
  {
    Util.NYI();
    return(null);
  }

  public synchronized void putAll(Map t)
  {
    Util.NYI();
  }

  public Collection values()
  {
    Util.NYI();
    return(null);
  }

  ///////////////////////////////////////////////
  // TEST
  ///////////////////////////////////////////////

  public static void main(String[] args)
  {
    new TestFrame();
  }
    
  /**
     We create this frame to help us test and exercise
     the WeakHashtable
  */
  private static class TestFrame extends JFrame
  {
    private int _count;

    /**
     * Declared as Hashtable but holds a WeakHashtable, so put and get here dispatch to the weak
     * overrides.
     */
    private Hashtable _map;

    TestFrame()
    {
      Container pane = getContentPane();
      pane.setLayout(new FlowLayout());
      pane.add(new AddButton(this));
      pane.add(new GCButton(this));
      pane.add(new ResetButton(this));
      pane.add(new GetButton(this));
      reset();
      pack();
      show();
    }
    
    private void reset()
    {
      // Replacing the map drops every earlier entry, and keys restart at "0".
      _map = new WeakHashtable();
      _count = 0;
    }

    class ValueObject
    {
      private String _key;

      private ValueObject(String key) 
      {
	_key = key;
      }

      /**
       * Prints a line when the collector finalizes a value that the table held only weakly.
       */
      protected void finalize() throws Throwable
      {
	System.out.println("ValueObject.finalize:");
	super.finalize();
      }

      public String toString()
      {
	return("ValueObject[" + _key + "]");
      }
    }

    static class GetButton extends JButton implements ActionListener
    {
      private final TestFrame frame;

      GetButton(TestFrame frame)
      {
	super("Get");
	this.frame = frame;
	addActionListener(this);
      }
      public void actionPerformed(ActionEvent e)
      {
	// Key "1" is the second value added since the last reset; prints null before it is added or
	// once it has been collected.
	System.out.println(frame._map.get("1"));
      }
    }

    static class ResetButton extends JButton implements ActionListener
    {
      private final TestFrame frame;

      ResetButton(TestFrame frame)
      {
	super(JtestGUIRB.getString("JtestCommon.Reset"));
	this.frame = frame;
	addActionListener(this);
      }
      public void actionPerformed(ActionEvent e)
      {
	frame.reset();
      }
    }

    static class GCButton extends JButton implements ActionListener
    {
      private final TestFrame frame;

      GCButton(TestFrame frame)
      {
	super("GC");
	this.frame = frame;
	addActionListener(this);
      }
      public void actionPerformed(ActionEvent e)
      {
	System.gc();
      }
    }

    static class AddButton extends JButton implements ActionListener
    {
      private final TestFrame frame;

      AddButton(TestFrame frame)
      {
	super(JtestGUIRB.getString("JtestCommon.Add"));
	this.frame = frame;
	addActionListener(this);
      }
      public void actionPerformed(ActionEvent e)
      {
	// Post-increment yields keys "0", "1", "2", ... in the order of adding.
	String key = Integer.toString(frame._count++);
	// ValueObject is an inner class, so it needs an enclosing frame; nothing else references the
	// new value, leaving only the weak reference.
	frame._map.put(key, frame.new ValueObject(key));
      }
    }

  }
}
