/*
 * Holds per-class field and method entries, keyed by name and created on first lookup, so every
 * lookup of a name returns the same entry.
 */
package COM.ellelia.gsa;

import java.util.Hashtable;

class PDBClassInfo extends PDBItemInfo
{
	/**
	 * A missing name is added, never returned as null.
	 */
	PDBFieldInfo	fieldInfo(String name)
		{
			PDBFieldInfo item = (PDBFieldInfo)fieldInfos.get(name);
			if (item == null) {
				item = new PDBFieldInfo();
				fieldInfos.put(name, item);
			}
			return item;
		}

	PDBMethodInfo	getMethodInfo(String name)
		{
			PDBMethodInfo item = (PDBMethodInfo)methodInfos.get(name);
			if (item == null) {
				item = new PDBMethodInfo();
				methodInfos.put(name, item);
			}
			return item;
		}

	private	Hashtable	fieldInfos = new Hashtable();
	private	Hashtable	methodInfos = new Hashtable();
}
