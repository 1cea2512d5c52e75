package COM.ellelia.util.CF;

/**
 * The JVM instruction set, for walking the code of an AttrCode (one
 * unsigned byte per array element): mnemonic, operand kind and size
 * of each instruction, and access to its operands.
 * <p>operands: null (none), "p" constant pool index u1, "P" constant
 * pool index u2, "b" byte, "s" short, "l" local u1, "lb" local u1 and
 * byte, "t" array type u1, "o" branch s2, "O" branch s4,
 * "T" tableswitch, "K" lookupswitch, "w" wide.
 */
public final class ByteCode {

  private static final String[] MNEMONICS = {
    "nop", "aconst_null", "iconst_m1", "iconst_0", "iconst_1", "iconst_2", "iconst_3", "iconst_4",
    "iconst_5", "lconst_0", "lconst_1", "fconst_0", "fconst_1", "fconst_2", "dconst_0", "dconst_1",
    "bipush", "sipush", "ldc", "ldc_w", "ldc2_w", "iload", "lload", "fload",
    "dload", "aload", "iload_0", "iload_1", "iload_2", "iload_3", "lload_0", "lload_1",
    "lload_2", "lload_3", "fload_0", "fload_1", "fload_2", "fload_3", "dload_0", "dload_1",
    "dload_2", "dload_3", "aload_0", "aload_1", "aload_2", "aload_3", "iaload", "laload",
    "faload", "daload", "aaload", "baload", "caload", "saload", "istore", "lstore",
    "fstore", "dstore", "astore", "istore_0", "istore_1", "istore_2", "istore_3", "lstore_0",
    "lstore_1", "lstore_2", "lstore_3", "fstore_0", "fstore_1", "fstore_2", "fstore_3", "dstore_0",
    "dstore_1", "dstore_2", "dstore_3", "astore_0", "astore_1", "astore_2", "astore_3", "iastore",
    "lastore", "fastore", "dastore", "aastore", "bastore", "castore", "sastore", "pop",
    "pop2", "dup", "dup_x1", "dup_x2", "dup2", "dup2_x1", "dup2_x2", "swap",
    "iadd", "ladd", "fadd", "dadd", "isub", "lsub", "fsub", "dsub",
    "imul", "lmul", "fmul", "dmul", "idiv", "ldiv", "fdiv", "ddiv",
    "irem", "lrem", "frem", "drem", "ineg", "lneg", "fneg", "dneg",
    "ishl", "lshl", "ishr", "lshr", "iushr", "lushr", "iand", "land",
    "ior", "lor", "ixor", "lxor", "iinc", "i2l", "i2f", "i2d",
    "l2i", "l2f", "l2d", "f2i", "f2l", "f2d", "d2i", "d2l",
    "d2f", "i2b", "i2c", "i2s", "lcmp", "fcmpl", "fcmpg", "dcmpl",
    "dcmpg", "ifeq", "ifne", "iflt", "ifge", "ifgt", "ifle", "if_icmpeq",
    "if_icmpne", "if_icmplt", "if_icmpge", "if_icmpgt", "if_icmple", "if_acmpeq", "if_acmpne", "goto",
    "jsr", "ret", "tableswitch", "lookupswitch", "ireturn", "lreturn", "freturn", "dreturn",
    "areturn", "return", "getstatic", "putstatic", "getfield", "putfield", "invokevirtual", "invokespecial",
    "invokestatic", "invokeinterface", "invokedynamic", "new", "newarray", "anewarray", "arraylength", "athrow",
    "checkcast", "instanceof", "monitorenter", "monitorexit", "wide", "multianewarray", "ifnull", "ifnonnull",
    "goto_w", "jsr_w"
  };

  private static final String[] OPERANDS = new String[MNEMONICS.length];
  private static final int[] SIZES = new int[MNEMONICS.length];

  static {
    for (int op = 0; op < SIZES.length; op++) SIZES[op] = 1;
    set(16, "b", 2);                                   // bipush
    set(17, "s", 3);                                   // sipush
    set(18, "p", 2);                                   // ldc
    set(19, "P", 3); set(20, "P", 3);                  // ldc_w, ldc2_w
    for (int op = 21; op <= 25; op++) set(op, "l", 2); // iload..aload
    for (int op = 54; op <= 58; op++) set(op, "l", 2); // istore..astore
    set(132, "lb", 3);                                 // iinc
    for (int op = 153; op <= 168; op++) set(op, "o", 3); // if*, goto, jsr
    set(169, "l", 2);                                  // ret
    set(170, "T", 0); set(171, "K", 0);                // switches: size from the code
    for (int op = 178; op <= 184; op++) set(op, "P", 3); // get/put field/static, invoke*
    set(185, "P", 5); set(186, "P", 5);                // invokeinterface, invokedynamic
    set(187, "P", 3);                                  // new
    set(188, "t", 2);                                  // newarray
    set(189, "P", 3);                                  // anewarray
    set(192, "P", 3); set(193, "P", 3);                // checkcast, instanceof
    set(196, "w", 0);                                  // wide: size from the code
    set(197, "P", 4);                                  // multianewarray
    set(198, "o", 3); set(199, "o", 3);                // ifnull, ifnonnull
    set(200, "O", 5); set(201, "O", 5);                // goto_w, jsr_w
  }

  private static void set(int op, String operands, int size) {
    OPERANDS[op] = operands;
    SIZES[op] = size;
  }

  public static String mnemonic(int opcode) {
    return opcode < MNEMONICS.length ? MNEMONICS[opcode] : "<" + opcode + ">";
  }

  public static String operands(int opcode) {
    return opcode < OPERANDS.length ? OPERANDS[opcode] : null;
  }

  // length in bytes of the instruction at pc
  public static int size(short[] code, int pc) {
    int opcode = code[pc];
    if (opcode >= SIZES.length) return 1;
    if (opcode == 196) { // wide iinc has a 2-byte local and a 2-byte constant
      return code[pc + 1] == 132 ? 6 : 4;
    }
    if (opcode == 170 || opcode == 171) {
      int p = pc + 1 + (3 - pc % 4); // operands are 4-byte aligned
      if (opcode == 170) {
        int low = s4(code, p + 4);
        int high = s4(code, p + 8);
        return p + 12 + 4 * (high - low + 1) - pc;
      }
      return p + 8 + 8 * s4(code, p + 4) - pc;
    }
    return SIZES[opcode];
  }

  public static boolean isReturn(int opcode) {
    return opcode >= 172 && opcode <= 177; // ireturn..return
  }

  public static boolean isLoad(int opcode) {
    return opcode >= 21 && opcode <= 45; // iload..aload_3
  }

  public static boolean isConstant(int opcode) {
    return opcode >= 1 && opcode <= 20; // aconst_null..ldc2_w
  }

  // unsigned 2-byte operand n bytes after the opcode at pc
  public static int code_P(short[] code, int pc, int n) {
    return (code[pc + 1 + n] << 8) | code[pc + 2 + n];
  }

  public static byte byteOperand(short[] code, int pc, int n) {
    return (byte) code[pc + 1 + n];
  }

  public static short getByteOperand(short[] code, int pc, int n) {
    return code[pc + 1 + n];
  }

  public static void setByteOperand(short[] code, int pc, int n, short value) {
    code[pc + 1 + n] = (short) (value & 0xff);
  }

  public static void setShortOperand(short[] code, int pc, int n, int value) {
    code[pc + 1 + n] = (short) ((value >> 8) & 0xff);
    code[pc + 2 + n] = (short) (value & 0xff);
  }

  private static int s4(short[] code, int p) {
    return (code[p] << 24) | (code[p + 1] << 16) | (code[p + 2] << 8) | code[p + 3];
  }
}
