/*
 * Singleton options store that reads and writes values by path name through Persist. Integers and
 * editor inputs are stored as strings and converted on write and on read.
 */
package COM.ellelia.util;

import java.awt.Rectangle;

public class JtestOptions extends Options
{
    public static JtestOptions instance() { return _instance; }
    /**
     * Created eagerly when the class loads, so instance() returns this same object every time.
     */
    private static JtestOptions _instance = new JtestOptions();

    public Options getDefaultOptions()
    {
        // Calls Util.NYI and then returns the singleton itself, not a separate defaults object.
        Util.NYI ();
        return _instance;
    }

    public Rectangle getRectangle (String pathName)
    {
        // Throws ClassCastException if the value stored under this path is not a Rectangle.
        return ((Rectangle) Persist.get (pathName));
    }

    public void setRectangle (String pathName, Rectangle rect)
    {
        Persist.put (pathName, rect);
    }

    public boolean getBoolean (String pathName)
    {
        return (Persist.getBoolean (pathName));
    }

    public void setBoolean (String pathName, boolean b)
    {
        Persist.putBoolean (pathName, b);
    }

    public int getInteger (String pathName)
    {
        String i = Persist.getString (pathName);
        // A missing key reads as 0. A stored non-numeric string makes Integer.valueOf throw
        // NumberFormatException.
        if (i == null)
            {
                return (0);
            }

        return (Integer.valueOf (i).intValue ());
    }

    public void setInteger (String pathName, int i)
    {
        Persist.putString (pathName, Integer.toString (i));
    }

    public void setOption(String key,String s)
    {
         Persist.putString(key,s);
    }

    public String getOption(String key)
    {
         return (Persist.getString(key));
    }

    public void setEditorInputs (String pathname, EditorInputs inputs)
    {
        // A null inputs throws NullPointerException. The stored text must be a form that
        // EditorInputs.parseString accepts when it is read back.
        Persist.putString(pathname,inputs.toString());
        return;
    }

    public EditorInputs getEditorInputs (String pathname)
    {
        return (EditorInputs.parseString (Persist.getString (pathname)));
    }
}
