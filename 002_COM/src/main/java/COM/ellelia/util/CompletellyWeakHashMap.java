/*
 * Map whose keys are held weakly by WeakHashMap and whose values are wrapped in weak references,
 * so either may be reclaimed.
 */
package COM.ellelia.util;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class CompletellyWeakHashMap extends WeakHashMap
{
    public Object put( Object key, Object value )
    {
        WeakReference ref = new WeakReference( value );
        return super.put( key, ref );
    }


    public Object get( Object key )
    {
        WeakReference ref = (WeakReference) super.get( key );
        // Returns null both for a missing key and for a value already reclaimed.
        return ref == null ? null : ref.get();
    }

};
