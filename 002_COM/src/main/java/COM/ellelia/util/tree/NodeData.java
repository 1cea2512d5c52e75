package COM.ellelia.util.tree;

import java.io.Serializable;

/**
 * The data of a TreeObject, from which TreeObject.make() builds a new node
 * of the class named by getNodeClassName().
 */
public abstract class NodeData implements Serializable
{
	public abstract String getNodeClassName();
}
