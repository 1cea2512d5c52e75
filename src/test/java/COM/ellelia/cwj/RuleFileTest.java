/*
 * Writes a minimal user rule file field by field with DataOutputStream and checks that
 * RuleFile.getHelp splits a non-Latin, multi-line description into lines, with the blank line
 * coming back as null.
 */
package COM.ellelia.cwj;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import junit.framework.TestCase;

public class RuleFileTest extends TestCase
{
    public void testTheHelpOfAUserRuleShowsItsDescriptionInAnyScript() throws Exception
    {
        File file = File.createTempFile("user", ".rule");
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        out.writeByte(2); // version
        out.writeInt(0);  // no properties
        out.writeUTF("author");
        // writeUTF stores the description in modified UTF-8, so the non-Latin characters must
        // survive the reader's decoding.
        out.writeUTF("\u65e5\u672c\u8a9e\n\nsecond");
        out.writeInt(0);
        out.close();
        String[] help = new RuleFile(file).getHelp();
        assertEquals("\u65e5\u672c\u8a9e", help[0]);
        assertNull(help[1]);
        assertEquals("second", help[2]);
    }
}
