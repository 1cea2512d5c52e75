package COM.ellelia.util;

/** Modifies messages before they are printed
 */

public interface JavacEM_filter {
  /** returns the error to print in place of err.
   */
  JavacEM_error filter(JavacEM_error err);
}
