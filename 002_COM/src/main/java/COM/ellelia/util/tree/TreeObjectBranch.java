/*
 * Abstract base for tree nodes that own children. It adds and removes children in the attached
 * GTreeModel and, through the insertChild0 and deleteChild0 hooks, in subclass storage. After each
 * change, recalculateChildDependentProperties recomputes values derived from the children. Error
 * flag and multiplicity climb toward the root: a setter that sees a new value refreshes the node
 * and asks the parent to recompute. Recursive operations such as dispose, apply, checking,
 * attaching and nodeChangedRecur walk the children by index.
 */
package COM.ellelia.util.tree;

import COM.ellelia.util.GC;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;

import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.tree.TreePath;

/**
 * base class for branches ; provides convinience methods for handling childs
 */

public abstract class TreeObjectBranch
    extends TreeObject
{
    public static final long serialVersionUID = -7652475284159270524L;

    /**
     * Mouse events are ignored at this level.
     */
    void onMouseEvent( MouseEvent e )
    {
    }

    /**
     * hook called when a child is inserted;
     * no default implementation
     **/
    protected void insertChild0( TreeObject o, int index )
    {}

    /**
     * Hook called by deleteChild after the child leaves the model and is deleted, but before its
     * parent link is unset; empty by default.
     */
    protected void deleteChild0( int index )
    { }

    /**
     * Appends at index getChildCount(), so a child added to an empty branch lands at 0.
     */
    public final void addChild( TreeObject o0 )
    { insertChild( o0, getChildCount() ); }

    /**
     * Whether the parent path is expanded for the new child comes from makeInsertedChildVisible.
     */
    public final void insertChild( TreeObject o0, int index )
    { insertChild( o0, index, makeInsertedChildVisible() ); }

    public final void insertChild( TreeObject o0, int index, boolean viz )
    {
        // With no attached model, only the hook and the recalculation run, and the child is
        // attached to no view.
        if ( treeModel != null )
        {
            o0.attachTo( treeModel, this, index );
            if ( viz )
            {
                // Expands the path of this branch, which is where the new child shows up.
                TreePath tp = new TreePath( getTreeNode().getPath() );
                treeModel.getGTree().expandPath( tp );
            }
        }
        // The hook runs after the model attach, and the recalculation runs last so derived values
        // include the new child.
        insertChild0( o0, index );
        recalculateChildDependentProperties();
    }

    public final void deleteChild( int index )
    {
        // Fetched before the hook runs, because deleteChild0 may remove it from the child storage.
        TreeObject old=getChildAt(index);

        if ( treeModel != null )
            treeModel.removeNodeFromParent( old.getTreeNode() );

        old.delete();
        deleteChild0( index );
        old.unsetParent();

        recalculateChildDependentProperties();
    }

    public void dispose()
    {
        // When GC.doDisposeWhy returns false, nothing is disposed, children included.
        if (!GC.doDisposeWhy())
            return;

        int childCount=getChildCount();

        for( int i0=0; i0<childCount; ++i0 )
        {
            TreeObject o= getChildAt(i0);

            if ( o != null )
                o.dispose();
        }
        // Children are disposed before this node.
        super.dispose();
    }

    /** applies the visitor o0 to each child
     * to supply more visitor functionality
     *
     **/
    public void apply(TreeObjectVisitor o0)
    {
        int childCount=getChildCount();

        // Children are visited first and this node last, so the walk is post-order; null children
        // are skipped.
        for( int i0=0; i0<childCount; ++i0 )
        {
            TreeObject o= getChildAt(i0);
            if ( o != null )
                o.apply(o0);
        }
        super.apply(o0);
    }

    public void expandChilds()
    {
        int childCount=getChildCount();

        // Acts on direct children only.
        for(int i0=0; i0<childCount; ++i0)
            getChildAt(i0).expand();
    }

    public void collapseChilds()
    {
        int childCount=getChildCount();

        for(int i0=0; i0<childCount; ++i0)
            getChildAt(i0).collapse();
    }

    /**
     * true if containing the node o.toString as a child
     **/
    private boolean contains( String s )
    {
        int childCount=getChildCount();

        for( int i0=0; i0<childCount; ++i0 )
        {
            TreeObject o= getChildAt(i0);

            // Matching is by toString equality, so distinct objects with the same text count as
            // contained.
            if( o.toString().equals(s) )
                return true;
        }
        return false;
    }

    public boolean contains( TreeObject o )
    { return contains(o.toString()); }

    /**
     * returns the child whose string equals s, or null
     **/
    private TreeObject containsNode( String s )
    {
        int childCount=getChildCount();

        for( int i0=0; i0<childCount; ++i0 )
        {
            TreeObject o= getChildAt(i0);

            // The first child whose text matches wins.
            if( o.toString().equals(s) )
                return o;
        }
        return null;
    }

    /**
     * returns the child whose string equals o.toString, or null
     **/
    public TreeObject containsNode( TreeObject o )
    { return containsNode(o.toString()); }

    public void deleteAllChilds()
    {
        // Runs from the last index down, so lower indices stay valid if a child's deleteMe shifts
        // its later siblings.
        for( int i=getChildCount()-1; i>=0; --i )
        {
            try
            { getChildAt(i).deleteMe(); }
            catch(Exception e)
            { Util.NYI( e.toString() ); }
        }
    }

    public void deleteMe()
    {
        // Children go before this node.
        deleteAllChilds();
        super.deleteMe();
    }

    public TreeObject getLastChild()
    {
        int childCount=getChildCount();

        if ( childCount==0 )
            return null;

        return getChildAt(childCount-1);
    }

    final void attachTo(GTreeModel m0, TreeObjectBranch o0, int index00)
    {
        super.attachTo(m0, o0, index00);

        // A disabled branch is attached without any of its children.
        int childCount = (isEnabled()? getChildCount() : 0);

        for(int i0=0; i0<childCount; ++i0)
        {
            TreeObject o= getChildAt(i0);

            if (o == null)
            {
                System.out.println("INTERNAL: "+toString()+
                                   ": child null: "+i0);

                // A placeholder node is attached at index i0 in place of the missing child.
                o = new TreeObjectString("null");
            }

            o.attachTo(treeModel, this, i0);
        }
        // Recomputes derived values once all children are attached.
        recalculateChildDependentProperties();
    }


    /**
     * called after _children array has changed
     **/
    public void recalculateChildDependentProperties()
    {
        // The error flag is computed first, then multiplicity.
        recalculateErrorFlag();
        recalculateMultiplicity();
    }

    /**
     * derive error flag from that of childs
     **/
    protected void recalculateErrorFlag()
    {
        if ( ! deriveErrorFlagFromChilds() )
            return;

        boolean someChildHasFlag1 =false; // 1
        boolean someChildHasFlag3 =false; // 3
        boolean someChildHasFlag0 =false; // 0

        for(int index=0; index<getChildCount(); ++index)
        {
            TreeObject o= getChildAt(index);
            if ( o == null
                 )
                continue;

            // Precedence is 2 over 3 over 1 over 0, and a child with 2 ends the scan at once. For
            // example, children flagged 1, 3 and 0 give 3, while only zeros or no children give 0.
            // Values outside 0 to 3 are ignored.
            switch ( o.getErrorFlag() )
            {
                case 0:
                    someChildHasFlag0=true;
                    break;

                case 1:
                    someChildHasFlag1=true;
                    break;

                case 2:
                    setErrorFlag( 2 );
                    return;

                case 3:
                    someChildHasFlag3=true;
                    break;
            }
        }

        if ( someChildHasFlag3 )
            setErrorFlag(3);
        else if ( someChildHasFlag1 )
            setErrorFlag(1);
        else
            setErrorFlag(0);
    }

    /** default implementation; if true : may derive eg statistics flag from childs
     **/
    protected boolean deriveErrorFlagFromChilds()
    { return true; }

    /**
     * propagate the flag value recursively to childs whose flag is non-zero
     **/
    void propagateErrorFlag( int f )
    {
        // Only a nonzero flag may be propagated.
        Util.assert__2( f != 0 );

        for(int i0=0; i0<getChildCount(); ++i0)
        {
            TreeObject o= getChildAt(i0);

            if (o == null)
                continue;

            // Children flagged 0 keep their flag, and their subtrees are left alone.
            if ( o.getErrorFlag() != 0 )
            {
                o.setErrorFlag(f);

                o.propagateErrorFlag(f);
            }
        }
    }

    /**
     * error flag 2 if an explicit error message is set; otherwise inherited
     **/
    public int getErrorFlag()
    {
        // An explicit message forces 2, whatever the children report.
        if ( _explicitErrorMessage != null )
            return 2;

        return super.getErrorFlag();
    }


    /**
     * the explicit message if set; otherwise the own message, or a hint
     * to the childs' messages if some child has error flag 2
     **/
    String getErrorMessage()
    {
        if ( _explicitErrorMessage != null )
            return _explicitErrorMessage;

        // The hint is used only when this node has no message of its own.
        if ( _errorMessage == null && someChildIsRed() )
            return JtestGUIRB.getString( "TreeObjectBranch.Please_check_the_childs_error_messages" );

        return _errorMessage;
    }

    protected boolean someChildIsRed()
    {
        int childCount=getChildCount();

        for(int i=0; i<childCount; ++i)
        {
            TreeObject o=getChildAt(i);

            // Flag 2 is what counts as red here.
            if ( o.getErrorFlag() == 2 )
                return true;
        }

        return false;
    }

    /** sets an explicit message; the message (title) will be red then by default
     **/
    public void setExplicitErrorMessage( String s0 )
    {
        // Passing null clears the message, so the flag falls back to the inherited value.
        _explicitErrorMessage = s0;
        nodeChanged();
        // The parent recomputes its flag so it sees this node's new one.
        recalculateParentErrorFlag();
    }

    public String getExplicitErrorMessage()
    {
        return _explicitErrorMessage;
    }

    /**
     * return true if this node or at least one child reports an error;
     * once this node reports one, childs are checked with quiet false
     **/
    public boolean checkMe0( boolean quiet )
    {      
        boolean result = super.checkMe0(quiet);

        // Once this node reports an error, its children are checked with quiet false.
        if ( result )
            quiet = false;

        int childCount=getChildCount();

        for(int i0=0; i0<childCount; ++i0)
        {
            TreeObject o= getChildAt(i0);

            if (o == null)
            {
                System.out.println("INTERNAL: "+toString()+
                                   ": child null: "+i0);

                continue;
            }

            // The non-short-circuit or checks every child, even after an error has been found.
            result |= o.checkMe0(quiet);
        }
        return result;
    }

    public void recalculateMultiplicity()
    {
        // The second multiplicity, if any, is recomputed before the first.
        if ( hasMultiplicity2() )
            recalculateMultiplicity2();

        int m0=0;

        // Sums the children's multiplicities, skipping nulls. For example, children 2, 0 and 3
        // give 5, and no children give 0.
        for(int i0=0; i0<getChildCount(); ++i0)
        {
            TreeObject o= getChildAt(i0);
            if (o != null)
                m0+=o.getMultiplicity();
        }
        setMultiplicity(m0);
    }

    /**
     * calculates and sets itself
     * called if 2-multiplicity is in use in subclasses
     **/
    protected void recalculateMultiplicity2()
    {}

    protected boolean hasMultiplicity2()
    { return false; }

    public void setMultiplicity(int m0)
    {
        // An unchanged value returns here, which stops propagation up the tree.
        if ( m0 == _multiplicity )
            return;

        _multiplicity=m0;

        nodeChanged();

        // After a change, the parent recomputes its own sum.
        recalculateParentMultiplicity();
    }

    public int getMultiplicity() { return _multiplicity; }

    /**
     * calls nodeChanged recursively
     **/

    public void nodeChangedRecur()
    {
        // Depth first: branch children recurse, leaves get nodeChanged, and this node is refreshed
        // last.
        int childCount=getChildCount();

        for(int i0=0; i0<childCount; ++i0)
        {
            TreeObject o= getChildAt(i0);

            if (o == null)
                continue;

            if ( o instanceof TreeObjectBranch )
                ((TreeObjectBranch)o).nodeChangedRecur();
            else
                o.nodeChanged();
        }
        nodeChanged();
    }

    /*
    * Search from index0
    */

    TreeObject findChildNode( String search, Hashtable tested, boolean test, int index0 )
    {
        // Children before index0 are skipped. The first non-null result of a child's findNode is
        // returned, with search, tested and test passed on unchanged, or null if none matches.
        for(int i0=index0; i0<getChildCount(); ++i0)
        {
            TreeObject o= getChildAt(i0).findNode( search, tested, test );
            if (o != null)
                return o;
        }
        return null;
    }

    /**
     * When non-null, this overrides the error flag (it is read as 2) and the error message.
     */
    private String _explicitErrorMessage;
    /**
     * The last value set through setMultiplicity, normally the sum over the children.
     */
    private int _multiplicity;
}
