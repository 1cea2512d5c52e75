/*
 * Thread whose run starts editing of the given tree node.
 */
package COM.ellelia.util.tree;

class TreeObjectClosure
    extends Thread
{
    TreeObjectClosure( TreeObject o0 )
    { owner = o0; }

    public void run()
    { owner.startEditing(); }

    private final TreeObject owner;
}
