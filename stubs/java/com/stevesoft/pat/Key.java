/*
 * Stand-in for com.stevesoft.pat.Key, the registration class of older
 * releases of the pat regular expression package; the release on Maven
 * Central (com.stevesoft.pat:pat:1.5.3) no longer has it. It only records
 * the name the package is registered to.
 */
package com.stevesoft.pat;

public class Key
{
    private static String _registeredTo;

    public static void registeredTo(String name)
    {
        _registeredTo = name;
    }
}
