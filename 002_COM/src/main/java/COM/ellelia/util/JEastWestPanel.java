/*
 * Lays out a horizontal bar: one group of components flows left-aligned at the WEST edge and
 * another flows right-aligned at the EAST edge, on a shared background color. The constructor
 * accepts each group as null, a single Component or a Vector of Components and turns it into a
 * Vector. A side is added only when its group is non-null, and getTitle returns the first west
 * component.
 */
package COM.ellelia.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

/*
               ___________________
              |       |   |       |
              | WEST  |   | EAST  |
              |_______|___|_______|
*/

class JEastWestPanel
extends JPanel
{
    //~ Instance/static variables ---------------------------------------------

    private Vector _westComponents;
    private Vector _eastComponents;
    private JPanel _westPanel;
    private JPanel _eastPanel;
	
	/**
	 * Fails when no west group was given or when the west Vector is empty.
	 */
	public Object getTitle(){
		return _westComponents.get(0);
	}

    //~ Constructors ----------------------------------------------------------

    //***************************************************************
    /**
     * throws IllegalArgumentException if back is null or if a component
     * argument is neither null, a Vector nor a Component
     */
    public JEastWestPanel(Object westComponent,
    Object eastComponent,
    int westHGap, int westVGap,
    int eastHGap, int eastVGap,
    Color back)
    {
        super(new BorderLayout());
        setBackground(back);
        if (westComponent == null)
        {
            _westComponents = null;
        }
        else if (westComponent instanceof java.awt.Component)
        {
            _westComponents = new Vector();
            _westComponents.addElement(westComponent);
        }
        else if (westComponent instanceof Vector)
        {
            // The caller's Vector is kept by reference, not copied, so later changes to it show
            // through getTitle.
            _westComponents = (Vector) westComponent;
        }
        else
        {
            throw new IllegalArgumentException(
                "westComponents is not neither null, Vector, nor Component");
        }
        if (eastComponent == null)
        {
            _eastComponents = null;
        }
        else if (eastComponent instanceof java.awt.Component)
        {
            _eastComponents = new Vector();
            _eastComponents.addElement(eastComponent);
        }
        else if (eastComponent instanceof Vector)
        {
            _eastComponents = (Vector) eastComponent;
        }
        else
        {
            throw new IllegalArgumentException(
                "eestComponents is not neither null, Vector, nor Component");
        }
        if (back == null)
        {
            throw new IllegalArgumentException("back is null");
        }
        // Gaps go straight to each side's FlowLayout; the BorderLayout CENTER stays empty, which
        // leaves the space between the two sides.
        _westPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, westHGap, westVGap));
        _westPanel.setBackground(back);
        _eastPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, eastHGap, eastVGap));
        _eastPanel.setBackground(back);
        if (_westComponents != null)
        {
            addComponents(_westComponents, _westPanel);
            add(BorderLayout.WEST, _westPanel);
        }
        if (_eastComponents != null)
        {
            addComponents(_eastComponents, _eastPanel);
            add(BorderLayout.EAST, _eastPanel);
        }
    }

    //~ Methods ---------------------------------------------------------------

    //***************************************************************
    /**
     * Adds the components (pulled out of <code>v</code>) to the panel
     * <code>p</code>
     */
    private void addComponents(Vector v, JPanel p)
    {
        // Components are added in Vector order; an element that is not a Component throws
        // ClassCastException.
        Enumeration components = v.elements();
        while (components.hasMoreElements())
        {
            p.add((Component)components.nextElement());
        }
    }
    //***************************************************************
}
