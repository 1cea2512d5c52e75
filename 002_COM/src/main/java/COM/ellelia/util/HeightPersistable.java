package COM.ellelia.util;

/**
* Supplies the key under which its item height is persisted.
*/

public interface HeightPersistable
{
	public String getKeyForHeight();
}
