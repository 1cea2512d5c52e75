package COM.ellelia.util;

/**
 * This interface modifies the ordering of sorted objects.
 * The key() method returns this object's sort key.
 */
public interface Sortable {
	public abstract int key();
}
