/*
 * Gathers the repository entries that generated code refers to, keeping one per key, and renders
 * them through RepositoryP.buildCode.
 */
package COM.ellelia.jtestgui;

import java.util.Hashtable;

class RepositoryUsage
{
  //---------------------------------------------------------------------------
  void add (RepositoryEntryP p)
  {
    String key = p.getKey ();
    // The first entry stored under a key is kept. Adding again with the same key is ignored, so
    // code that walks the same inputs twice does not emit duplicate methods.
    if (_table.containsKey (key))
      return; // done
    _table.put (key, p);
  }
  //---------------------------------------------------------------------------
  String getCode ()
  {
    // Returns null when no entries were added.
    return RepositoryP.buildCode (_table);
  }
  //---------------------------------------------------------------------------
  private Hashtable _table = new Hashtable ();
  //---------------------------------------------------------------------------
}
