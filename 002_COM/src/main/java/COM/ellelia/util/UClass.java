package COM.ellelia.util;

/**
 * Class objects the program looks methods up with.
 */
public class UClass
{
  public static final Class STRING_ARRAY_CLASS = String[].class;
}
