/*
 * Records a Throwable per object when allocated is called, capturing the caller's stack, and keeps
 * it in a WeakHashMap keyed by that object. Because collected keys drop out of the map, show
 * prints only objects still reachable, each with the stack where it was registered.
 */
package COM.ellelia.util;

import java.util.Iterator;
import java.util.WeakHashMap;

/**
   A class that makes use of WeakHashMap to catch all leaks
   when garbage collection happens.
*/
public class WeakLeaks {

  public static void allocated(Object obj)
  {
    _table.put(obj, new Throwable());
  }

  public static void show()
  {
    System.out.println(
		    "LEAKS-------------------------------------------");
    Iterator it = _table.keySet().iterator();

    int cnt = 0;
    while (it.hasNext()) {
      if (cnt > 0) {
	System.out.println(
		       "- - - - - - - - - - - - - - - - - - - - - - - - ");
      }
      Object obj = it.next();
      Throwable throwable = (Throwable) _table.get(obj);
      System.out.println("[" + cnt + "] " + obj.getClass().getName() + ": allocated at:");
      throwable.printStackTrace();
      cnt++;
    }
    System.out.println(
		  "------------------------------------------------");
  }

  private static WeakHashMap _table = new WeakHashMap();
}
