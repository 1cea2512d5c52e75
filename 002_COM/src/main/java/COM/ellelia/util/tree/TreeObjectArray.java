package COM.ellelia.util.tree;

/**
 *
 * Branch whose children are the elements of an array.
 *
 **/

public class TreeObjectArray 
    extends TreeObjectBranch
{
    protected TreeObject[] _array;

    public int getChildCount()
    { return _array.length; }

    public TreeObject getChildAt( int i0 )
    { return _array[i0]; }

    public String toString()
    { return "["+_array.length+"]"; }
}
