/*
 * Shows this tree in a window of its own: display builds a frame with a one-row grid layout
 * holding the tree, then packs and shows it. Closing the window reports it, removes the tree from
 * the frame, disposes the frame and clears the field.
 */
package COM.ellelia.util.tree;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JTree;

public class TTree
    extends JTree
{
    /**
     * Set to a new frame on each display call and reset to null when that window closes.
     */
    private JFrame _frame;

    public void display()
    {
        _frame = new JFrame();
        _frame.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    reportClosing();
                    _frame.getContentPane().remove(TTree.this);
                    _frame.dispose();
                    _frame = null;
                }
            });
        Container c0 = _frame.getContentPane();
        c0.setLayout(new GridLayout(1,0));
        c0.add(this);
        _frame.pack();
        _frame.show();
    }

    /**
     * Called when the frame is being closed.
     **/
    final void reportClosing()
    { System.out.println("I2991"); }
}
