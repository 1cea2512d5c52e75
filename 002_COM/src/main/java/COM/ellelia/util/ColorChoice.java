/*
 * Drop-down list of named colors loaded from the misc/colors.txt resource on the class path. Each
 * line gives red, green and blue values followed by a name. The name is added to the list and
 * mapped to its Color in the shared static _table, which ColorTester looks up on selection.
 */
package COM.ellelia.util;

import java.awt.Choice;
import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;

//*************************************************************************************

   class ColorChoice extends Choice {

      ColorChoice() throws IOException {
         // Read color list stored in a text file.
         InputStream  is = ClassLoader.getSystemResourceAsStream("misc/colors.txt");
         InputStreamReader isr = new InputStreamReader(is);
         BufferedReader br = new BufferedReader(isr);
         String row;
         while ( (row = br.readLine()) != null) {
            StringTokenizer st = new StringTokenizer(row);
            int r = Integer.parseInt(st.nextToken());
            int g = Integer.parseInt(st.nextToken());
            int b = Integer.parseInt(st.nextToken());
            // Only the first token after the three numbers is used, so a name cannot contain
            // spaces.
            String name = st.nextToken();
            _table.put(name, new Color(r,g,b));
            add(name);
         }
      }

      static Hashtable  _table = new Hashtable();
   }
