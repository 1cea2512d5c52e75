package COM.ellelia.util;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Options of a tool: named values kept in a properties file,
 * with the defaults of the tool for the names the file does not hold.
 */
public abstract class Options extends Properties
{
    /** Options that are kept nowhere. */
    protected Options()
    {
    }

    protected Options(File file)
    {
        this(file, true);
    }

    /**
     * Reads the options from a file, on top of the defaults.
     * @param file the properties file
     * @param ignoreIfMissingFile whether a missing file goes unreported
     */
    protected Options(File file, boolean ignoreIfMissingFile)
    {
        _file = file;
        putAll(getDefaultOptions());
        if (!file.exists())
        {
            if (!ignoreIfMissingFile)
                System.err.println("Options file not found: " + file.getPath());
            return;
        }
        InputStream in = null;
        try
        {
            in = new FileInputStream(file);
            load(in);
        }
        catch (IOException e)
        {
            System.err.println("Cannot read options file " + file.getPath() + ": " + e);
        }
        finally
        {
            UIO.close(in);
        }
    }

    /** Options holding the default value of every option. */
    protected abstract Options getDefaultOptions();

    /** The options set as default; options kept nowhere until a tool sets its own. */
    public static Options getDefault()
    {
        if (_default == null)
            _default = new Options() { protected Options getDefaultOptions() { return this; } };
        return _default;
    }

    public static void setDefaultOptionsObject(Options options) { _default = options; }

    public String getOption(String key) { return getProperty(key); }

    public void setOption(String key, String value) { setProperty(key, value); }

    public boolean getBoolean(String key) { return "true".equals(getOption(key)); }

    public void setBoolean(String key, boolean b) { setOption(key, String.valueOf(b)); }

    public int getInteger(String key)
    {
        String s = getOption(key);
        return s == null ? 0 : Integer.parseInt(s.trim());
    }

    public void setInteger(String key, int i) { setOption(key, Integer.toString(i)); }

    public Rectangle getRectangle(String key)
    {
        Object r = parseString(getOption(key));
        return r instanceof Rectangle ? (Rectangle) r : null;
    }

    public void setRectangle(String key, Rectangle rect) { setOption(key, rect.toString()); }

    /**
     * Turns an option value back into the object it was written from:
     * the <code>toString()</code> of a <code>Color</code> or a <code>Rectangle</code>
     * gives that object, any other text stays a <code>String</code>.
     */
    public static Object parseString(String s)
    {
        if (s == null)
            return null;
        int open = s.indexOf('[');
        if (open < 0 || !s.endsWith("]"))
            return s;
        String type = s.substring(0, open);
        if (!type.equals(Color.class.getName()) && !type.equals(Rectangle.class.getName()))
            return s;
        StringTokenizer t = new StringTokenizer(s.substring(open + 1, s.length() - 1), ",");
        int[] v = new int[4];
        for (int i = 0; t.hasMoreTokens() && i < v.length; i++)
        {
            String field = t.nextToken();
            v[i] = Integer.parseInt(field.substring(field.indexOf('=') + 1).trim());
        }
        if (type.equals(Color.class.getName()))
            return new Color(v[0], v[1], v[2]);
        return new Rectangle(v[0], v[1], v[2], v[3]);
    }

    public void listSorted(PrintStream out)
    {
        listSorted(out, "");
    }

    /** Prints <code>key = value</code> lines, sorted by key; a release shows only what it may show. */
    public void listSorted(PrintStream out, String indent)
    {
        String[] keys = sortedKeys();
        for (int i = 0; i < keys.length; i++)
            if (Util.isDevelopment() || showInRelease(keys[i]))
                out.println(indent + keys[i] + " = " + getOption(keys[i]));
    }

    /** Writes the options to their file; a release writes only what it may store. */
    public void storeOptionsFile()
    {
        if (_file == null)
            return;
        Properties stored = new Properties();
        String[] keys = sortedKeys();
        for (int i = 0; i < keys.length; i++)
            if (Util.isDevelopment() || storeInRelease(keys[i]))
                stored.setProperty(keys[i], getOption(keys[i]));
        OutputStream out = null;
        try
        {
            File dir = _file.getAbsoluteFile().getParentFile();
            if (dir != null)
                dir.mkdirs();
            out = new FileOutputStream(_file);
            stored.store(out, null);
        }
        catch (IOException e)
        {
            System.err.println("Cannot write options file " + _file.getPath() + ": " + e);
        }
        finally
        {
            UIO.close(out);
        }
    }

    protected boolean showInRelease(String key) { return true; }

    protected boolean storeInRelease(String key) { return true; }

    private String[] sortedKeys()
    {
        Vector v = new Vector();
        for (Enumeration e = keys(); e.hasMoreElements(); )
            v.addElement(e.nextElement());
        String[] keys = UString.toStringArray(v);
        java.util.Arrays.sort(keys);
        return keys;
    }

    private static Options _default;
    private File _file;
}
