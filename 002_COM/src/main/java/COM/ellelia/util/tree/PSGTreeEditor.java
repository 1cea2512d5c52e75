/*
 * Supplies a tree cell editor for GTree that edits each node with the component its TreeObject
 * carries: a combo box, a check box, or else one shared text field. Each call to
 * getTreeCellEditorComponent detaches the listener from the previous component, binds a new
 * EditorDelegate to the chosen component and loads the node's display text into it. The delegate
 * then answers the value, start and stop queries, and its action or item events end editing by
 * notifying the registered CellEditorListeners. isCellEditable lets editing start only from a null
 * event or from a mouse event on a GTree that reaches the click threshold and lands on an editable
 * TreeObject.
 */
package COM.ellelia.util.tree;

import COM.ellelia.util.Util;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.EventObject;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.tree.TreeCellEditor;

class PSGTreeEditor implements TreeCellEditor
{
    private EventListenerList listenerList = new EventListenerList();
    /**
     * Created on the first notification and reused for every later one; transient, so it is not
     * serialized with the editor.
     */
    private transient ChangeEvent changeEvent = null;

    /**
     * These two fields are replaced together by setupEditor, and each delegate casts
     * editorComponent to its own type, so they must always match.
     */
    private JComponent   editorComponent;
    private EditorDelegate delegate;
    /**
     * A MouseEvent with a click count of 1 is refused; a count of 2 or more passes.
     */
    private int         clickCountToStart = 2;

    /**
     * This single field is reused for every node whose component is neither a combo box nor a
     * check box.
     */
    private JTextField textField = new JTextField();

    /**
     * Binding the text field here means delegate is non-null before any editor query arrives.
     */
    PSGTreeEditor()
    {
        setupEditor( textField );
    }

    private void setupEditor( JTextField tf )
    {
        editorComponent = tf;
        delegate = new EditorDelegate()
            {
                public void setValue(Object value) {
                    super.setValue( value );
                    // A null value fills the field with a run of blanks rather than text.
                    if ( value != null )
                        ((JTextField)editorComponent).setText( value.toString() );
                    else
                        ((JTextField)editorComponent).setText( "          " );
                }

                public Object getCellEditorValue() {
                    return ((JTextField)editorComponent).getText();
                }

                // A null event means editing was started by a call rather than a click, so the
                // field takes focus; editing is always allowed to start.
                public boolean startCellEditing(EventObject anEvent) {
                    if ( anEvent == null)
                        editorComponent.requestFocus();
                    return true;
                }

                public boolean stopCellEditing() {
                    return true;
                }
            };
        ((JTextField)editorComponent).addActionListener(delegate);
    }

    /**
     * Binds the node's combo box; any item event on it ends editing through the delegate's
     * itemStateChanged.
     */
    private void setupEditor( JComboBox cb )
    {
        editorComponent = cb;

        delegate = new EditorDelegate()
            {
                public void setValue(Object value) {
                    super.setValue( value );
                    ((JComboBox)editorComponent).setSelectedItem( value );
                }


                public Object getCellEditorValue() {
                    return ((JComboBox)editorComponent).getSelectedItem();
                }

                public boolean startCellEditing(EventObject anEvent) {
                    // Only AWT events start editing; a null event or any other event returns
                    // false.
                    if (anEvent instanceof AWTEvent) {
                        return true;
                    }
                    return false;
                }

                public boolean stopCellEditing() {
                    return true;
                }
            };
        ((JComboBox)editorComponent).addItemListener(delegate);
    }

    private void setupEditor( JCheckBox cb )
    {
        editorComponent = cb;

        delegate = new EditorDelegate()
            {
                public void setValue(Object value) {
                    super.setValue( value );
                    // A Boolean is applied directly, while a String is parsed so that only "true"
                    // in any letter case selects the box: "TRUE" selects it and "yes" clears it.
                    if ( value instanceof Boolean )
                    {
                        ((JCheckBox)editorComponent).setSelected(((Boolean)value).booleanValue());
                    }
                    else if ( value instanceof String )
                    {
                        Boolean b = new Boolean((String)value);
                        ((JCheckBox)editorComponent).setSelected(b.booleanValue());
                    }
                    else
                        ((JCheckBox)editorComponent).setSelected( false );
                }


                public Object getCellEditorValue() {
                    // The result is a Boolean built from the box's state, not the value last
                    // passed to setValue.
                    return new Boolean(((JCheckBox)editorComponent).isSelected());
                }

                public boolean startCellEditing(EventObject anEvent) {
                    if (anEvent instanceof AWTEvent) {
                        return true;
                    }
                    return false;
                }

                public boolean stopCellEditing() {
                    return true;
                }
            };
        ((JCheckBox)editorComponent).addActionListener(delegate);
    }

    public Object getCellEditorValue() {
        return delegate.getCellEditorValue();
    }

    /**
     * Mouse events start editing only after clickCountToStart clicks;
     * otherwise the delegate decides.
    */
    private boolean canStartEditing(EventObject anEvent )
    {
        // A single click returns false here; events that are not mouse events go straight to the
        // delegate, whose check always returns true.
        if (anEvent instanceof MouseEvent) {
            if ( ((MouseEvent)anEvent).getClickCount() < clickCountToStart )
                return false;
        }
        return delegate.isCellEditable(anEvent);
    }

    private static int editableCheckCount = 0;

    public boolean isCellEditable(EventObject anEvent)
    {
        // A null event starts editing without looking at the node.
        if (anEvent == null)
            return true;
        Object src = anEvent.getSource();

        if ( ! ( src instanceof GTree ) )
        {
            verbose( "src is not instance of GTree" );
            return false;
        }

        // This also refuses keyboard and other non-mouse events that canStartEditing would have
        // accepted.
        if ( ! canStartEditing(anEvent) || ! (anEvent instanceof MouseEvent) )
        {
            verbose( "not a mouse event or not double clicked" );
            return false;
        }

        // The node is found from the mouse position; null means the click hit no node.
        TreeObject o = ((GTree)src).getTreeObject( (MouseEvent)anEvent );
        verbose( "o: "+o );

        if ( o == null ) {
            verbose( "o is not instance of TreeObject" );
            return false;
        }

        // The counter is static, shared by all editors, and serves only this log line.
        verbose( "======================================== "+(++editableCheckCount) );

        boolean isEditable = o.isEditable();
        verbose( "isEditable: "+isEditable );
        return isEditable;
    }

    public boolean shouldSelectCell(EventObject anEvent) {
        boolean result = true;
        // For a null event, or a mouse event at or above the threshold, the delegate's
        // startCellEditing decides; in every other case selection is allowed.
        if ( canStartEditing(anEvent) ) {
            if (anEvent == null || ((MouseEvent)anEvent).getClickCount() >= clickCountToStart)
                result = delegate.startCellEditing(anEvent);
        }
        return result;
    }

    public boolean stopCellEditing() {
        // Listeners hear editingStopped only when the delegate agrees, and every delegate here
        // returns true.
        boolean retValue = delegate.stopCellEditing();
        if (retValue)
            fireEditingStopped();
        return retValue;
    }

    public void cancelCellEditing() {
        // Cancelling always notifies listeners, whatever the delegate does.
        delegate.cancelCellEditing();
        fireEditingCanceled();
    }

    public void addCellEditorListener(CellEditorListener l) {
        // The listener class is resolved on first use and cached in the static field, so later
        // calls skip the lookup.
        listenerList.add(cellEditorListenerClass == null ? (cellEditorListenerClass = classForName("javax.swing.event.CellEditorListener")) : cellEditorListenerClass, l);
    }

    /**
     * Removes a listener from the list that's notified
     */
    public void removeCellEditorListener(CellEditorListener l) {
        listenerList.remove(cellEditorListenerClass == null ? (cellEditorListenerClass = classForName("javax.swing.event.CellEditorListener")) : cellEditorListenerClass, l);
    }

    /**
     * Notifies all listeners that have registered interest for
     * notification on this event type.
     * @see EventListenerList
     */
    private void fireEditingStopped() {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
            // EventListenerList keeps pairs of class and listener, so stepping by 2 from the end
            // visits the newest listener first; with two listeners the array has length 4 and i
            // takes 2, then 0.
            if (listeners[i]==(cellEditorListenerClass == null ? (cellEditorListenerClass = classForName("javax.swing.event.CellEditorListener")) : cellEditorListenerClass)) {
                // The same ChangeEvent goes to every listener, and the cancel path uses it too.
                if (changeEvent == null)
                    changeEvent = new ChangeEvent(this);
                ((CellEditorListener)listeners[i+1]).editingStopped(changeEvent);
            }
        }
    }

    /**
     * Notifies all listeners that have registered interest for
     * notification on this event type.
     * @see EventListenerList
     */
    private void fireEditingCanceled() {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==(cellEditorListenerClass == null ? (cellEditorListenerClass = classForName("javax.swing.event.CellEditorListener")) : cellEditorListenerClass)) {
                if (changeEvent == null)
                    changeEvent = new ChangeEvent(this);
                ((CellEditorListener)listeners[i+1]).editingCanceled(changeEvent);
            }
        }
    }

    /**
     * Static log counter, shared by all instances.
     */
    private static int renderCount = 0;

    public Component getTreeCellEditorComponent(JTree tree, Object value,
                                                boolean isSelected,
                                                boolean expanded,
                                                boolean leaf, int row)
    {
        if (tree instanceof GTree)
        {
            verbose( "getTreeCellEditorComponent is called  : "+(++renderCount) );

            // The node is looked up by row; the value argument is used only for its display text.
            TreeObject o = ((GTree)tree).getTreeObject(row);

            if ( o != null )
            {
                Component ec = o.getAssociatedComponent();

                // Detaching first keeps the previous component from ending editing through a stale
                // delegate, and keeps the shared text field from collecting a second listener when
                // it is bound again.
                detachDelegate();
                // pick the editor matching the node's component; text field otherwise
                if (ec instanceof JComboBox)
                    setupEditor((JComboBox)ec);
                else if (ec instanceof JCheckBox)
                    setupEditor((JCheckBox)ec);
                else
                    setupEditor(textField);

                // The delegate always receives the display string, so a combo box is asked to
                // select a String and a check box parses it.
                String stringValue = tree.convertValueToText(value, isSelected, expanded, leaf, row, false);
                delegate.setValue(stringValue);
            }
            // When no node is found for the row, the component and value from the previous call
            // are returned unchanged.
            return editorComponent;
        }

        // Trees that are not GTree get no editor component.
        return null;
    }

    // Adapts the current editor component and ends editing on its events
    private class EditorDelegate implements ActionListener, ItemListener, Serializable
        {
            /**
             * Holds what setValue stored; every delegate in setupEditor overrides
             * getCellEditorValue to read its component instead.
             */
            private Object value;

            Object getCellEditorValue() {
                return value;
            }

            void setValue(Object value) {
                this.value = value;
            }

            /**
             * Always true, so canStartEditing depends only on the click count.
             */
            private boolean isCellEditable(EventObject anEvent) {
                return true;
            }

            boolean startCellEditing(EventObject anEvent) {
                return true;
            }

            boolean stopCellEditing() {
                return true;
            }

            private void cancelCellEditing() {
            }

            /**
             * Enter in the text field or a click on the check box ends editing, calling the outer
             * notifier directly rather than through stopCellEditing.
             */
            public void actionPerformed(ActionEvent e)
            {
                fireEditingStopped();
            }

            public void itemStateChanged(ItemEvent e)
            {
                // Each item event from the combo box sends editingStopped to the listeners.
                fireEditingStopped();
            }
        }

    private void detachDelegate()
    {
        // Removes the delegate with the same listener type that the matching setupEditor added.
        if (editorComponent instanceof JTextField)
            ((JTextField)editorComponent).removeActionListener(delegate);
        else if (editorComponent instanceof JComboBox)
            ((JComboBox)editorComponent).removeItemListener(delegate);
        else if (editorComponent instanceof JCheckBox)
            ((JCheckBox)editorComponent).removeActionListener(delegate);
    }

    private static void verbose( String msg )
    {
        // Messages are tagged with the class name.
        Util.verbose( "PSGTreeEditor" , msg );
    }

    static Class cellEditorListenerClass;	// cached listener class
    /**
     * A missing class is rethrown as the unchecked NoClassDefFoundError, so callers need no try
     * block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
