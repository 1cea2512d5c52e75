/*
 * Thread whose run calls debugAction on the given tree node.
 */
package COM.ellelia.util.tree;

class TreeObjectClosure2
    extends Thread
{
    TreeObjectClosure2( TreeObject o0 )
    { owner = o0; }

    public void run()
    { owner.debugAction(); }

    private final TreeObject owner;
}
