/*
 * Checks that a GTree over TreeObjects uses a GTreeModel whose children and events follow changes
 * to the objects. Adding a child fires an insert, and setting an IntValueN's value fires a change
 * carrying its new text. apply visits every node, and a second test checks the $PARENT
 * substitution in JTextFieldP.
 */
package COM.ellelia.util.tree;

import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;

import junit.framework.TestCase;

public class GTreeModelTest extends TestCase
{
    /** Records the model's events as "kind:node". */
    private static class Events implements TreeModelListener
    {
        Vector seen = new Vector();

        /**
         * Each event child is a Swing tree node whose user object is a TreeObject, and that
         * object's toString names the node in the record.
         */
        private void add( String kind, TreeModelEvent e )
        {
            Object[] children = e.getChildren();
            for ( int i = 0; children != null && i < children.length; i++ )
                seen.addElement( kind + ":" + ((DefaultMutableTreeNode) children[i]).getUserObject() );
        }

        public void treeNodesInserted( TreeModelEvent e ) { add( "inserted", e ); }
        public void treeNodesChanged( TreeModelEvent e ) { add( "changed", e ); }
        public void treeNodesRemoved( TreeModelEvent e ) { add( "removed", e ); }
        /**
         * Structure changes are not recorded.
         */
        public void treeStructureChanged( TreeModelEvent e ) { }
    }

    public void testTreeShownThroughGTreeModel()
    {
        TreeObjectVector root = new TreeObjectVector();
        TreeObjectString leaf = new TreeObjectString( "leaf" );
        TreeObjectVector branch = new TreeObjectVector();
        root.addChild( leaf );
        root.addChild( branch );

        GTree tree = new GTree( root );
        assertTrue( tree.getModel() instanceof GTreeModel );
        assertEquals( 2, tree.getModel().getChildCount( tree.getModel().getRoot() ) );
        Events events = new Events();
        tree.getModel().addTreeModelListener( events );

        IntValueN count = new IntValueN( "Number of rules analyzed" ) { };
        branch.addChild( count );
        assertTrue( events.seen.contains( "inserted:" + count ) );
        // The branch's Swing node, reached through getTreeNode, has gained the child in the model.
        assertEquals( 1, tree.getModel().getChildCount( branch.getTreeNode() ) );
        // A child added after the GTree was built still knows that tree.
        assertSame( tree, count.getGTree() );

        events.seen.removeAllElements();
        count.setValue( 12 );
        // The text is the label, ": ", then the value.
        assertEquals( "Number of rules analyzed: 12", count.toString() );
        assertTrue( events.seen.contains( "changed:Number of rules analyzed: 12" ) );

        final Vector visited = new Vector();
        root.apply( new TreeObjectVisitor() {
            public void visit( TreeObject o ) { visited.addElement( o ); }
        } );
        // apply visits the root itself and all of its descendants, which is 4 nodes here.
        assertEquals( 4, visited.size() );
        assertTrue( visited.contains( root ) && visited.contains( leaf )
                    && visited.contains( branch ) && visited.contains( count ) );
    }

    /** "$PARENT" in a parameter's text stands for the parent parameter's value. */
    public void testTextFieldInheritsItsParentsValue()
    {
        final JTextFieldP parent = new JTextFieldP( "-classpath", "/lib/a.jar" ) { };
        JTextFieldP child = new JTextFieldP( "-classpath", "$PARENT:/lib/b.jar" ) {
            // The parent is supplied by overriding getParentJTextFieldP.
            public JTextFieldP getParentJTextFieldP() { return parent; }
        };
        // $PARENT is replaced by the parent's "/lib/a.jar", while toString keeps the raw text.
        assertEquals( "/lib/a.jar:/lib/b.jar", child.getValue() );
        assertEquals( "-classpath: $PARENT:/lib/b.jar", child.toString() );
    }
}
