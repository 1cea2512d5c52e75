package COM.ellelia.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 *  Leak-detection facility for tracking objects that were allocated
 *  but never reported as deallocated.
 */

public class Leaks {

    /**
     * Records the object together with a stack trace of its allocation point.
     */
    public static void allocated(Object o) {
        _table.put(o, new Throwable());
    }

    public static void deallocated(Object o) {
        _table.remove(o);
    }

    public static void showLeaks() {
        System.out.println("LEAKS-------------------------------------------");
        int ii = 0;
        for (Enumeration en = _table.keys(); en.hasMoreElements(); ) {
            if (ii > 0)
                System.out.println("- - - - - - - - - - - - - - - - - - - - - - - - ");
            Object key = en.nextElement();
            Throwable t = (Throwable)_table.get(key);
            System.out.println("[" + ii + "] " + key.getClass().getName() + ": allocated at:");
            t.printStackTrace();
            ++ii;
        }
        System.out.println("------------------------------------------------");
    }

    private static Hashtable _table = new Hashtable();
}
