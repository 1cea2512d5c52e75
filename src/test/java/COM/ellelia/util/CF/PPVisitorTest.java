package COM.ellelia.util.CF;

import COM.ellelia.util.UIO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import junit.framework.Assert;
import junit.framework.TestCase;

/** The disassembler: a class file read by ClassFile and printed by PPVisitor, as PPVisitor.main does. */
public class PPVisitorTest extends TestCase
{
    public void testPrintsTheMethodsAndTheirOpcodes() throws Exception
    {
        // a real class of that era's format: junit's Assert (class file version 46)
        File dir = File.createTempFile("ppvisitor", "");
        dir.delete();
        File f = new File(dir, "junit/framework/Assert.class");
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(UIO.toByteArray(Assert.class.getResourceAsStream("Assert.class")));
        out.close();

        ClassFile cf = new ClassFile(f.getPath());
        assertEquals("junit.framework.Assert", cf.getClassName());
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        cf.accept(new PPVisitor(new PrintStream(text, true)));
        String s = text.toString();

        assertTrue(s.startsWith("PP for " + f.getPath() + " = {\n    access_flags = PUBLIC"));
        assertTrue(s, s.indexOf("    this  = junit.framework.Assert\n    super = java.lang.Object\n") != -1);
        int fail = s.indexOf("        fail.(Ljava/lang/String;)V = {\n            access_flags = PUBLIC STATIC\n");
        assertTrue(s, fail != -1);
        // new AssertionFailedError(message); throw it
        String code = "                    new #";
        int at = s.indexOf(code, fail);
        assertTrue(s, at != -1 && s.substring(at).matches(
            "(?s)\\Q" + code + "\\E\\d+;\\s+operand --> P\n\\s+dup;\\s+operand --> null\n\\s+aload_0;.*"
            + "\n\\s+invokespecial #\\d+;\\s+operand --> P\n\\s+athrow;.*"));
        assertTrue(s, s.indexOf("assertEquals.(Ljava/lang/String;II)V = {") != -1);
    }
}
