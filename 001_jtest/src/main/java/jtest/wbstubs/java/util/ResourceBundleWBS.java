/*
 * The three static getBundle overloads call JT.setDoNotRecordWBStub(true) and then try the real
 * ResourceBundle.getBundle. They fall back to JT-made results only when that lookup throws
 * MissingResourceException. The key-based instance methods reject a null key, hand the
 * MissingResourceException class to JT.throwException, and return values made by JT. Class objects
 * needed by JT are loaded lazily through classForName and cached in static fields that every
 * method shares.
 */
package jtest.wbstubs.java.util;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jtest.JT;

public class ResourceBundleWBS extends LWBStub {

	// jtest tag
	static int TAG_ONLY_STUB_EXPLICIT_METHODS;

	/**
	 * Returns false for every name without looking at the argument.
	 */
	protected boolean useStubIfExplicitCtor(String name) { return false; }
	ResourceBundleWBS() {
	}
	/**
	 * Package-private constructor that ignores its Ctor argument.
	 */
	ResourceBundleWBS(Ctor ctor) {
	}

	/**
	 * Each cache starts null and is filled by the first method that needs that class; later calls
	 * reuse the stored value.
	 */
	static Class missingResourceExceptionClass;
	static Class resourceBundleClass;
	static Class enumerationClass;
	static Class localeClass;
	static Class objectClass;

  /**
   * The real lookup runs first, and its result is returned directly on success; only a
   * MissingResourceException leads to the JT-made path.
   */
  public static ResourceBundle getBundle(String baseName) throws MissingResourceException  {
		try {
			JT.setDoNotRecordWBStub(true);
			
			return ResourceBundle.getBundle(baseName);
			
		} catch (MissingResourceException e) {
			// The flag is switched back to false only on this path, so a successful lookup returns
			// with it still set to true.
			JT.setDoNotRecordWBStub(false);
			
			JT.throwException((missingResourceExceptionClass != null)
							  ? missingResourceExceptionClass
							  : (missingResourceExceptionClass = classForName(
								  "java.util.MissingResourceException")));
            // Reached only if JT.throwException returns instead of throwing, in which case a
            // JT-made ResourceBundle replaces the real one.
            return (ResourceBundle)JT.makeNonNullObject(
					(resourceBundleClass != null) ? resourceBundleClass
            		: (resourceBundleClass = classForName("java.util.ResourceBundle")));
		}
	}

  /**
   * Same flow as the one-argument overload, with the locale also passed to the real lookup.
   */
  public static ResourceBundle getBundle(String baseName, Locale locale) throws MissingResourceException  {
		try {
			JT.setDoNotRecordWBStub(true);
			
			return ResourceBundle.getBundle(baseName, locale);

		} catch (MissingResourceException e) {
			JT.setDoNotRecordWBStub(false);
			
			JT.throwException((missingResourceExceptionClass != null)
							  ? missingResourceExceptionClass
							  : (missingResourceExceptionClass = classForName(
								  "java.util.MissingResourceException")));
            return (ResourceBundle)JT.makeNonNullObject(
					(resourceBundleClass != null) ? resourceBundleClass
            		: (resourceBundleClass = classForName("java.util.ResourceBundle")));
		}
	}

  /**
   * Same flow again, with both the locale and the class loader passed to the real lookup.
   */
  public static ResourceBundle getBundle(String baseName, Locale locale, ClassLoader loader) throws MissingResourceException  {
		try {
			JT.setDoNotRecordWBStub(true);
			
			return ResourceBundle.getBundle(baseName, locale, loader);

		} catch (MissingResourceException e) {
			JT.setDoNotRecordWBStub(false);
			
			JT.throwException((missingResourceExceptionClass != null)
							  ? missingResourceExceptionClass
							  : (missingResourceExceptionClass = classForName(
								  "java.util.MissingResourceException")));
            return (ResourceBundle)JT.makeNonNullObject(
					(resourceBundleClass != null) ? resourceBundleClass
            		: (resourceBundleClass = classForName("java.util.ResourceBundle")));
		}
	}

  /**
   * Returns a JT-made Enumeration rather than keys from any loaded bundle.
   */
  public Enumeration getKeys()  {
    return (Enumeration)JT.makeNonNullObject(
      (enumerationClass != null)
      ? enumerationClass
      : (enumerationClass = classForName("java.util.Enumeration")));
  }

	/**
	 * Returns a JT-made Locale, not one tied to how the bundle was loaded.
	 */
	public Locale getLocale()  {
		return (Locale)JT.makeNonNullObject(
      (localeClass != null) ? localeClass
      : (localeClass = classForName("java.util.Locale")));
	}

	public Object getObject(String key) {
		// This check runs before JT.throwException, so a null key always ends in
		// NullPointerException whatever JT would do.
		if (key == null) {
			throw new NullPointerException("'key' is null");
		}

		JT.throwException(
			(missingResourceExceptionClass != null)
			? missingResourceExceptionClass
			: (missingResourceExceptionClass = classForName("java.util.MissingResourceException")));

    return JT.makeNonNullObject(
      (objectClass != null) ? objectClass
      : (objectClass = classForName("java.lang.Object")));
	}

	public String getString(String key) {
		// Same ordering as getObject: the null check comes before the call into JT.
		if (key == null) {
			throw new NullPointerException("'key' is null");
		}

		JT.throwException(
			(missingResourceExceptionClass != null)
			? missingResourceExceptionClass
			: (missingResourceExceptionClass = classForName("java.util.MissingResourceException")));

		return JT.makeNonNullString();
	}

	public String[] getStringArray(String key) {
		if (key == null) {
			throw new NullPointerException("'key' is null");
		}

		JT.throwException(
			(missingResourceExceptionClass != null)
			? missingResourceExceptionClass
			: (missingResourceExceptionClass = classForName("java.util.MissingResourceException")));

		// The array always has exactly three elements, each from JT.makeNonNullString, whatever
		// the key is.
		return new String [] {
			JT.makeNonNullString(),
			JT.makeNonNullString(),
			JT.makeNonNullString()
		};
	}

	/**
	 * Same steps as getObject: null check, then JT.throwException, then a JT-made Object.
	 */
	public Object handleGetObject(String key) {
		if (key == null) {
			throw new NullPointerException("'key' is null");
		}

		JT.throwException(
			(missingResourceExceptionClass != null)
			? missingResourceExceptionClass
			: (missingResourceExceptionClass = classForName("java.util.MissingResourceException")));

		return JT.makeNonNullObject(
			(objectClass != null) ? objectClass
			: (objectClass = classForName("java.lang.Object")));
	}

	/**
	 * Loads the named class, turning a missing class into a
	 * NoClassDefFoundError.
	 *
	 * @param  name the class name
	 *
	 * @return a reference to the class named by the argument
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		}
		catch(ClassNotFoundException e) {
			// Only the message is carried into the Error, so callers can use this inside caching
			// expressions without handling checked exceptions.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
