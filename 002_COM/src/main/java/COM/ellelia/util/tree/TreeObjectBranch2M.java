/*
 * Adds a second multiplicity to a branch. Because hasMultiplicity2 returns true, each
 * recalculateMultiplicity first sums the children's getMultiplicity2 into setMultiplicity2.
 */
package COM.ellelia.util.tree;

/** extension of branch including an additional multiplicity
 *
 **/

public abstract class TreeObjectBranch2M
    extends TreeObjectBranch
{
    public static final long serialVersionUID = -1L;

    protected void recalculateMultiplicity2()
    {
        int m0=0;
        for(int i0=0; i0<getChildCount(); ++i0)
        {
            TreeObject o= getChildAt(i0);
            if (o != null)
                m0+=o.getMultiplicity2();
        }
        setMultiplicity2(m0);
    }

    protected boolean hasMultiplicity2()
    { return true; }

    public void setMultiplicity2(int m0)
    {
        // An unchanged value stops here; a change refreshes the node and makes the parent
        // recompute its multiplicities.
        if ( m0 == _multiplicity2 )
            return;

        _multiplicity2 = m0;
        nodeChanged();
        recalculateParentMultiplicity();
    }

    public int getMultiplicity2()
    { return _multiplicity2; }

    private int _multiplicity2;
}
