package COM.ellelia.util.CF;

/** Input of ClassFileTest: a small class compiled by the build. */
public class CFSample {
    private int count;

    public CFSample() {
        try {
            count = Integer.parseInt("1");
        } catch (NumberFormatException e) {
            count = -1;
        }
    }

    public int get() { return count; }

    public void set(int c) { count = c; }

    // javac 17 joins the strings with invokedynamic: newer constant pool entries
    public String describe() { return "count=" + count; }

    public int pick(int n) throws java.io.IOException {
        switch (n) {
        case 1: return 10;
        case 2: return 20;
        case 3: return 30;
        default: throw new java.io.IOException();
        }
    }
}
