package COM.ellelia.util;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class Persist implements Serializable {
  private static Hashtable _persist = null;
  private static Properties _property = null;
  private static File _persistFile = null;
  private static File _propertyFile = null;

  public static final long serialVersionUID = -7554115871705049483L;

  
  /**
   * Writes the contents of the Hashtable and the properties to their files.
   * 
   */
  public static synchronized void clend() {

    Hashtable persist = persistTable();
    Properties property = getProperties();

    ObjectOutputStream oos = null;
    FileOutputStream pos = null;
    try {
      UIO.mkdirs(_persistFile.getParent());

      oos = new ObjectOutputStream(new FileOutputStream(_persistFile));
      oos.writeObject(persist);

      pos = new FileOutputStream(_propertyFile);
      property.store(pos, "# PROPERTY FILE");

    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      UIO.close(oos);
      UIO.close(pos);
    }
  }

  /**
   * Gets the names of all existing persistence property keys
   * 
   * @return enumeration of keys
   */
  public static Enumeration keys() {
    Properties property = getProperties();
    if (property == null)
      return null;

    return property.propertyNames();
  }

  /**
   * Removes (un-registers, deletes) a property from this persistence 
   * 
   * @param pName Name of the property
   */
  public static void remove(String pName) {
    getProperties().remove(pName);
  }

  /**
   * Get object from persist table. If none is found, 
   * store the specified object, and return it.
   * 
   * @param pName The property name
   * @param someContent The new object to store if not found
   * @return The object associated with property name
   */
  public static Object get(String pName, String someContent) {
    Object result = get(pName);
    if (result == null) {
      result = someContent;
      put(pName, result);
    }
    return result;
  }

  /**
   * Get object from persist table.
   * 
   * @param pName The property name
 * @return the object value
   */
  public static Object get(String pName) {
    Object obj = getProperties().getProperty(pName);
    if (obj == null) {
      return persistTable().get(pName);
    } else {
      try {
        Object value = Options.parseString((String) obj);

        return value;
      } catch (Exception e) {
        System.out.println("Error in property file: ");
        System.out.println("    " + pName + "=" + (String) obj);
        return null;
      }
    }
    
  }

  /**
   * Insert an object in the persist table with the specified
   * parameter name. If a previous object exists with the same
   * name it will be substituted by this new one.
   * 
   * @param pName The persist property name
   * @param obj The object to store
   */
  public static void put(String pName, Object obj) {
    if (obj == null) {
      if (getProperties().containsKey(pName)) {
        getProperties().remove(pName);
      } else {
        persistTable().remove(pName);
      }
      return;
    }
    Properties property = getProperties();
    
    if (obj instanceof String)
      property.setProperty(pName, (String) obj);
    else if (obj instanceof Color)
      property.setProperty(pName, obj.toString());
    else if (obj instanceof Rectangle)
      property.setProperty(pName, obj.toString());
    else
      persistTable().put(pName, obj);
  }

  /**
   * Gets the color atribute of the Persist object
   *
   * @param pName paremeter value
   * @return the color
   */
  public static Color getColor(String pName) {
    Color result = (Color) get(pName);
    return result;
  }

  /**
   * Associate the color with the specified parameter name. If a previous
   * color exists with the same name it will be substituted by this new one.
   * 
   * @param pName The persist property name
   * @param value the color
   */
  public static void putColor(String pName, Color value) {
    put(pName, value);
  }

  // Convenience methods

  /**
   * Gets the string atribute of the Persist object casting result 
   * to String
   * @param pName
   * @return The string value
   */
  public static final String getString(String pName) {
  	String result;
    try{
      result = (String) get(pName);
    } catch (ClassCastException cce){
      remove(pName);
      return null;
    }
  	return result;
  }

public static String getString(String pName, String someContent) {
    String result = null;
    Object obj = get(pName);
    if (obj == null) {
      result = someContent;
      putString(pName, result);
    } else {
      result = (String) obj;
    }
    return result;
}



public static void putString(String pName, String value) {
    put(pName, value);
}
  /**
   * Get int value from persistence.
   * 
   * @param pName The parameter name of persisted property
   * @param someValue Default value
   * @return Persisted int or the default one if calling method consider it should persist
   */
  public static int getInt(String pName, int someValue) {
    int result = 0;
    Object obj = get(pName);
    if (obj == null) {
      result = someValue;
      putInt(pName, result);
    } else {
      String value = (String) obj;
      result = Integer.parseInt(value);
      
    }
    return result;
  }



public static void putInt(String pName, int aValue) {
  put(pName, Integer.toString(aValue));
}



public static boolean getBoolean(String tName) {
  return getProperties().get(tName) != null;
}


public static void putBoolean(String tName, boolean bool) {
	Hashtable tablero = getProperties();
	if (bool) {
      tablero.put(tName, String.valueOf(bool));
    } else {
      tablero.remove(tName);
    }
}



  private static Hashtable persistTable() {
    if (_persist == null) {
      _persist = readPersistTable();
    }
    return _persist;
  }
  private static Properties getProperties() {
    if (_property == null) {
      _property = readProperties();
    }
    return _property;
  }
  private static Hashtable readPersistTable() {
    ObjectInputStream ois = null;
    Hashtable hash;
    String persistfn = JB.persistDir() + File.separator + "persist.dat";
    _persistFile = new File(persistfn);
    try {
      ois = new ObjectInputStream(new FileInputStream(_persistFile));
      hash = (Hashtable) ois.readObject();
    } catch (Exception e) {
      hash = new Hashtable();
    } finally {
      UIO.close(ois);
    }
    return hash;
  }
  private static Properties readProperties() {
    String propertyfn = JB.userDir() + File.separator + "jtest.properties";
    Properties props = new Properties();
    FileInputStream fin = null;
    _propertyFile = new File(propertyfn);
    try {
      fin = new FileInputStream(_propertyFile);
      props.load(fin);

    } catch (IOException e) {
    } finally {
      UIO.close(fin);
    }

    return props;

  }

}
