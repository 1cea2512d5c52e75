/*
 * Tests the class-file library against CFSample.class, which setUp loads from the test classpath
 * both as a path and as raw bytes. The checks cover disassembly and method lookup,
 * pretty-printing, byte-exact rewriting, constructor trimming with CtorCodeVisitor, rejection of
 * malformed or misplaced files, and class lookup through Classpath over directories and jars. The
 * helper opcodes turns a method body into a mnemonic string, which the tests match by prefix.
 */
package COM.ellelia.util.CF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import COM.ellelia.util.ExtendedClassLoader;

import junit.framework.TestCase;

public class ClassFileTest extends TestCase {
    private File sample;
    /**
     * These are the original bytes of CFSample.class, used to build corrupt copies and to compare
     * with rewritten output.
     */
    private byte[] bytes;

    protected void setUp() throws Exception {
        sample = new File(getClass().getResource("CFSample.class").toURI());
        bytes = Files.readAllBytes(sample.toPath());
    }

    private static String opcodes(MethodInfo m) {
        short[] code = m.getAttrCode().getCode();
        StringBuffer s = new StringBuffer();
        int pc = 0;
        // Steps through the code array by each instruction's size, as ByteCode.size reports it,
        // rather than byte by byte.
        for (; pc < code.length; pc += ByteCode.size(code, pc)) {
            s.append(ByteCode.mnemonic(code[pc])).append(' ');
        }
        // If any size were wrong, pc would overshoot or miss the end of the array.
        assertEquals("instruction sizes add up to the code length", code.length, pc);
        return s.toString().trim();
    }

    public void testDisassemblesACompiledClass() throws Exception {
        ClassFile cf = new ClassFile(sample.getPath());
        assertEquals("COM.ellelia.util.CF.CFSample", cf.getClassName());
        // The five methods are the constructor, get, set, describe and pick.
        assertEquals(5, cf.getMethods().length);
        MethodInfo get = cf.getMethod("get", "()I");
        assertEquals("aload_0 getfield ireturn", opcodes(get));
        assertTrue(get.isGetMethod());
        assertTrue(cf.getMethod("set", "(I)V").isSetMethod());
        MethodInfo pick = cf.getMethod("pick", "(I)I");
        // The switch over 1..3 compiles to a tableswitch, and each case pushes 10, 20 or 30 with
        // bipush and returns.
        assertTrue(opcodes(pick), opcodes(pick).startsWith("iload_1 tableswitch bipush ireturn bipush ireturn"));
        assertEquals("java.io.IOException", pick.getAttrExceptions().getExceptionName(0));
        assertEquals("(int)", pick.javaParameters());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cf.accept(new PPVisitor(new PrintStream(out, true)));
        String pp = out.toString();
        // The printed output must show constant-pool references and qualified method names.
        assertTrue(pp, pp.indexOf("getfield #") != -1 && pp.indexOf("pick.(I)I") != -1);
        // written back, the class file is unchanged
        assertTrue(java.util.Arrays.equals(bytes, new ClassFile(bytes).toByteArray()));
    }

    public void testAConstructorCutAfterItsSuperCallKeepsItsTablesOnItsCode() throws Exception {
        MethodInfo init = new ClassFile(sample.getPath()).getMethod("<init>", "()V");
        AttrCode code = init.getAttrCode();
        code.accept(new CtorCodeVisitor());
        // The constructor code must now begin with the try body that parses "1" and stores count,
        // followed by the catch.
        assertTrue(opcodes(init), opcodes(init).startsWith("aload_0 ldc invokestatic putfield goto astore_1"));
        AttrCode.ExceptionEntry handler = code.getExceptionTable()[0];
        // The exception range must start at 0 and its handler must land on astore_1, so the table
        // still points into the rewritten code.
        assertEquals(0, handler.startPc);
        assertEquals("astore_1", ByteCode.mnemonic(code.getCode()[handler.handlerPc]));
        AttributeInfo[] attributes = code.getAttributes();
        for (int i = 0; i < attributes.length; i++)
            if (attributes[i] instanceof AttrLineNumberTable) {
                AttrLineNumberTable.LineNumber[] lines = ((AttrLineNumberTable) attributes[i]).getTable();
                for (int j = 0; j < lines.length; j++)
                    assertTrue(lines[j].startPc < code.getCode().length);
            }
    }

    /**
     * Passes only when parsing fails with a message that contains the given text.
     */
    private static void assertInvalid(byte[] b, String message) {
        try {
            new ClassFile(b);
            fail(message);
        } catch (InvalidClassFileException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf(message) != -1);
        }
    }

    public void testRejectsInvalidClassFiles() throws Exception {
        assertInvalid("not a class".getBytes(), "invalid magic");
        // Forty bytes ends inside the constant pool, so reading runs out of input.
        assertInvalid(java.util.Arrays.copyOf(bytes, 40), "EOFException");
        byte[] badTag = java.util.Arrays.copyOf(bytes, bytes.length);
        // Offset 10 follows 4 bytes of magic, 2 of minor version, 2 of major version and 2 of pool
        // count.
        badTag[10] = 99; // the tag of the first constant pool entry
        assertInvalid(badTag, "unknown tag: 99");

        // A valid class in a directory that does not match its package must be rejected for its
        // location.
        File dir = Files.createTempDirectory("cf").toFile();
        File misplaced = new File(dir, "CFSample.class");
        Files.write(misplaced.toPath(), bytes);
        try {
            new ClassFile(misplaced.getPath());
            fail();
        } catch (InvalidClassFileException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Incorrect location"));
        }
    }

    public void testClasspathFindsClassesInDirectoriesAndJars() throws Exception {
        String name = "COM.ellelia.util.CF.CFSample";
        File jar = File.createTempFile("cfjar", ".jar");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar));
        zip.putNextEntry(new ZipEntry("COM/ellelia/util/CF/CFSample.class"));
        zip.write(bytes);
        zip.close();
        // The missing directory comes first, so lookup must go on to the jar.
        Classpath cp = new Classpath("/no/such/dir" + File.pathSeparator + jar.getPath());
        ExtendedClassLoader loader = new ExtendedClassLoader();
        loader.setClasspath(jar.getPath());
        assertEquals(name, new ClassFile(loader.getResource("COM/ellelia/util/CF/CFSample.class")).getClassName());
        ClassFileHandle h = cp.forName(name);
        assertEquals(name, h.getClassName());
        assertEquals(5, h.getClassFile().getMethods().length);
        String path = sample.getCanonicalPath();
        // The path ends with a separator plus the class name with slashes and ".class". For the
        // 28-character name that is 28 + 6 + 1 = 35 characters, so cutting them leaves the root.
        String root = path.substring(0, path.length() - (name.length() + 7));
        assertEquals(root, new Classpath(root).forName(name).getClassFile().getRoot());
        try {
            cp.forName("no.Such");
            fail();
        } catch (ClassNotFoundException e) {
        }
    }
}
