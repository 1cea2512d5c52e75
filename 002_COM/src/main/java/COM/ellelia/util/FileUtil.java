/*
 * Canonicalizes two paths, finds where their parent directories diverge and prints the differing
 * tails; every return path yields null, so its result is only the printed diagnostics.
 */
package COM.ellelia.util;

import java.io.File;
import java.io.IOException;

public class FileUtil {
    public static String relativePath(String ref_path, String path) {
       try 
       {
          // An IOException from canonicalization prints a trace and returns null.
          ref_path = new File(ref_path).getCanonicalPath();
          path = new File(path).getCanonicalPath();
       }
       catch(IOException e)
       {
          e.printStackTrace();
          return null;
       }
       File ref_file = new File(ref_path);
       File file = new File(path);
       String ref_name = ref_file.getName();
       String name = file.getName();
       String ref_parent = ref_file.getParent();
       String parent = file.getParent();
       int last_common_slash = -1;
       int length = Math.min(ref_parent.length(), parent.length());
       System.out.println("ref_parent  = " + ref_parent);
       System.out.println("path_parent = " + parent);
       // First charcter in the path which is different
       int first_non_common = length - 1;
       // Finds the first differing index; when the shorter parent is a prefix of the other,
       // first_non_common stays at its last index.
       for(int i = 0; i < length; i++)
       {
          if(ref_parent.charAt(i) != parent.charAt(i))
          {
              first_non_common = i;
              break;
          }
       }
       // No common starting characters
       if(first_non_common == -1)
       {
          // Reached only when the shorter parent is empty, since a mismatch at index 0 gives 0.
          return null;
       }
       // Walks back to the separator at or before the divergence; with '/' separators, parents
       // /a/b/c and /a/d differ at index 3, giving 2.
       for(int i = first_non_common; i >= 0; i--)
       {
           if(ref_parent.charAt(i) == File.separatorChar)
           {
               last_common_slash = i;
               break;
           }
       }
       System.out.println("last_common_dir = " + last_common_slash);
       if(last_common_slash == -1)
       {
           return null;
       }
       // Both tails start at that separator, so /a/b/c yields /b/c/ plus the file name.
       String non_common_ref_parent = ref_parent.substring(last_common_slash, ref_parent.length());
       non_common_ref_parent += File.separatorChar;
       String non_common_ref_file_name = ref_name;
       String non_common_ref_path = non_common_ref_parent + non_common_ref_file_name;
       String non_common_parent = parent.substring(last_common_slash, parent.length());
       non_common_parent += File.separatorChar;
       String non_common_file_name = name;
       String non_common_path = non_common_parent + non_common_file_name;
       System.out.println("non_common_ref  = " + non_common_ref_path);
       System.out.println("non_common_path = " + non_common_path);
       return null;
    }

    public static void main(String [] args)
    {
       System.out.println(relativePath("C:\\users\\bob\\pkg\\A.ctp", "C:\\users\\bob\\all.ptp"));
    }
}
