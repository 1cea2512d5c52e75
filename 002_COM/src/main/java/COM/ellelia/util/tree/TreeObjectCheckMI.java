/*
 * Menu item, labelled through JtestGUIRB.getString, that runs checkMe on the node it was built for
 * when chosen.
 */
package COM.ellelia.util.tree;

import COM.ellelia.util.JtestGUIRB;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class TreeObjectCheckMI 
    extends JMenuItem
    implements ActionListener
{    
    TreeObjectCheckMI( TreeObject to )
    {
        super( JtestGUIRB.getString( "TreeObjectCheckMI.Check" ) );
        treeObject = to;
        // Listens to itself, so a click reaches actionPerformed.
        addActionListener( this );
    }

    public void actionPerformed( ActionEvent e )
    {
        treeObject.checkMe();
    }

    private TreeObject treeObject;
}
