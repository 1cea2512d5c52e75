/*
 * Stand-in for jtest0, the native test engine that the GUI starts (COM.ellelia.jtestgui.VM with the
 * arguments of Jtest.buildArgs / Jtest.buildCommand); bin/jtest0 runs it. The real engine cannot be had.
 *
 * -module (dynamic analysis): loads the class under test from the classpath given (-classpath, -cp),
 *   calls its constructors and methods (of the accessibilities the -flag options ask for) with simple
 *   inputs by reflection, records the uncaught runtime exceptions with their stack traces and which
 *   members it covered, and writes the results with the project's own classes: the JB of the class
 *   (<results>/<class>.rst/jt0, one more iteration) and its test cases (<class>.rst/stc); the first run's
 *   test cases become the reference test cases of the .ctp given with -test.
 * -static (-sa_ruleson <rules> -sa_jtest <file>): checks the rules PB.IMO (-4) and OOP.OPM (-5) by
 *   reflection and writes their violations to <file> in the format COM.ellelia.cwj.RuleViolations reads.
 * -report -report_file <file>: appends the coverage and the test cases of the last run to the report.
 * Exit status 0, or 2 when the class cannot be tested.
 */
package jtest0;

import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.JB;
import COM.ellelia.util.JBCoverage;
import COM.ellelia.util.JBCoverageInfo;
import COM.ellelia.util.JBException;
import COM.ellelia.util.JBTestCase;
import COM.ellelia.util.JBTestCases;
import COM.ellelia.util.JtestGUIRB;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Jtest0 {

  private static final String VALUED = " install_dir report_file sa_jtest sa_ruleson test id jsp flag Xbootclasspath"
      + " classpath cp sp results locale lcs test_class jdk_java stubs_class include pl_stubs_class port ";
  private static final long CALL_TIMEOUT = 5000;

  private Hashtable _options = new Hashtable();   // name -> Vector of values
  private Vector _names = new Vector();
  private String _className, _results;
  private Class _class;

  public static void main(String[] args) {
    System.exit(new Jtest0(args).run());
  }

  Jtest0(String[] args) {
    for (int i = 0; i < args.length; i++) {
      String a = args[i];
      if (a.startsWith("-D") || !a.startsWith("-")) {
        _names.addElement(a);
        continue;
      }
      String name = a.substring(1);
      Vector values = (Vector)_options.get(name);
      if (values == null)
        _options.put(name, values = new Vector());
      if (VALUED.indexOf(" " + name + " ") != -1 && i + 1 < args.length)
        values.addElement(args[++i]);
    }
  }

  private String option(String name) {
    Vector values = (Vector)_options.get(name);
    return values == null || values.isEmpty() ? null : (String)values.lastElement();
  }

  private Vector options(String name) {
    Vector values = (Vector)_options.get(name);
    return values == null ? new Vector() : values;
  }

  int run() {
    for (int i = 0; i < _names.size() && _className == null; i++)
      if (!((String)_names.elementAt(i)).startsWith("-D"))
        _className = (String)_names.elementAt(i);
    if (_className == null) {
      System.err.println("jtest0: no class to test");
      return 2;
    }
    _results = option("results");
    if (_results != null)
      JB.setFlagResults(_results);
    try {
      Vector urls = new Vector();
      String path = "";
      for (int i = 0; i < options("classpath").size(); i++)
        path += File.pathSeparator + options("classpath").elementAt(i);
      for (int i = 0; i < options("cp").size(); i++)
        path += File.pathSeparator + options("cp").elementAt(i);
      for (StringTokenizer st = new StringTokenizer(path + File.pathSeparator + ".", File.pathSeparator); st.hasMoreTokens();)
        urls.addElement(new File(st.nextToken()).toURI().toURL());
      URL[] array = new URL[urls.size()];
      urls.copyInto(array);
      _class = Class.forName(_className, false, new URLClassLoader(array, Jtest0.class.getClassLoader()));
    }
    catch (Throwable ex) {
      System.err.println("jtest0: cannot load " + _className + ": " + ex);
      return 2;
    }
    try {
      if (_options.get("static") != null)
        runStatic();
      else if (_options.get("report") != null)
        appendReport(option("report_file"));
      else
        runModule();
      return 0;
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return 2;
    }
  }

  //--------------------------------------------------------------------
  // -static: PB.IMO and OOP.OPM

  private void runStatic() throws IOException {
    Vector rules = readLines(option("sa_ruleson"));
    PrintWriter out = new PrintWriter(new FileWriter(mkParent(option("sa_jtest"))));
    Method[] methods = _class.getDeclaredMethods();
    for (int i = 0; i < methods.length; i++) {
      Method m = methods[i];
      if (m.isSynthetic() || Modifier.isStatic(m.getModifiers()))
        continue;
      for (Class s = _class.getSuperclass(); s != null; s = s.getSuperclass()) {
        Method[] supers = s.getDeclaredMethods();
        for (int j = 0; j < supers.length; j++) {
          Method sm = supers[j];
          if (Modifier.isStatic(sm.getModifiers()) || sm.isSynthetic())
            continue;
          boolean sameParams = sameParameters(m, sm);
          if (Modifier.isPrivate(sm.getModifiers())) {
            if (rules.contains("-5") && sameParams && m.getName().equals(sm.getName()))
              violation(out, "-5", "Method \"" + label(m) + "\" overrides the private method \""
                        + s.getName() + "." + label(sm) + "\"", m);
          }
          else if (rules.contains("-4") && !overrides(sm) && !Modifier.isPrivate(m.getModifiers())
                   && (sameParams ? !m.getName().equals(sm.getName()) && m.getName().equalsIgnoreCase(sm.getName())
                       : m.getName().equals(sm.getName())
                         && m.getParameterTypes().length == sm.getParameterTypes().length))
            violation(out, "-4", "Method \"" + label(m) + "\" does not override \"" + s.getName() + "."
                      + label(sm) + "\"", m);
        }
      }
    }
    out.close();
  }

  private boolean overrides(Method sm) {
    try {
      return !Modifier.isPrivate(_class.getDeclaredMethod(sm.getName(), sm.getParameterTypes()).getModifiers());
    }
    catch (NoSuchMethodException ex) {
      return false;
    }
  }

  private static boolean sameParameters(Method a, Method b) {
    Class[] pa = a.getParameterTypes(), pb = b.getParameterTypes();
    if (pa.length != pb.length)
      return false;
    for (int i = 0; i < pa.length; i++)
      if (pa[i] != pb[i])
        return false;
    return true;
  }

  private void violation(PrintWriter out, String rule, String message, Method m) {
    out.println("I:" + rule);
    out.println("M:" + message);
    out.println("C:" + _className);
    out.println("F:" + sourceOf(_className));
    int line = firstLine(m);
    out.println("L:" + (line > 0 ? Integer.toString(line) : "unknown"));
    out.println("D:F");
  }

  /** the first source line of m, from the class file */
  private int firstLine(Method m) {
    try {
      URL url = _class.getClassLoader().getResource(_className.replace('.', '/') + ".class");
      MethodInfo[] infos = new ClassFile(url).getMethods();
      for (int i = 0; i < infos.length; i++)
        if (infos[i].getName().equals(m.getName()) && infos[i].getType().equals(descriptor(m)))
          return infos[i].firstLine();
    }
    catch (Exception ex) {
    }
    return 0;
  }

  private static String descriptor(Member m) {
    String d = "(";
    for (int i = 0; i < parameterTypes(m).length; i++)
      d += descriptor(parameterTypes(m)[i]);
    return d + ")" + descriptor(m instanceof Method ? ((Method)m).getReturnType() : void.class);
  }

  private static String descriptor(Class c) {
    if (c.isArray())
      return c.getName().replace('.', '/');
    if (!c.isPrimitive())
      return "L" + c.getName().replace('.', '/') + ";";
    String[] names = { "boolean", "byte", "char", "short", "int", "long", "float", "double", "void" };
    for (int i = 0; i < names.length; i++)
      if (names[i].equals(c.getName()))
        return "ZBCSIJFDV".substring(i, i + 1);
    return "V";
  }

  //--------------------------------------------------------------------
  // -module: calls with simple inputs

  private void runModule() throws Exception {
    JB jb = JB.read(_className, _results);
    if (jb == null)
      jb = JB.make(_className);
    Vector members = new Vector();
    if (!Modifier.isAbstract(_class.getModifiers()))
      addTestable(members, _class.getDeclaredConstructors());
    addTestable(members, _class.getDeclaredMethods());

    JBTestCases cases = (JBTestCases)make("JBTestCases", new Object[] {
      "_table", new Hashtable(), "_className", _className, "_array", new Vector() });
    Hashtable reported = new Hashtable();
    Vector partials = new Vector();
    int covered = 0;
    for (int i = 0; i < members.size(); i++) {
      Member member = (Member)members.elementAt(i);
      Class[] types = parameterTypes(member);
      boolean ran = false;
      for (int variant = -1; variant < types.length; variant++) {
        Object[] args = new Object[types.length];
        boolean differs = variant == -1;
        for (int k = 0; k < types.length; k++) {
          args[k] = input(types[k], k == variant);
          differs |= k == variant && !equal(args[k], input(types[k], false));
        }
        if (!differs)
          continue;
        ran |= testCase(cases, member, args, reported);
      }
      if (ran)
        covered++;
      partials.addElement(coverage(label(member), ran ? 1 : 0, 1));
    }

    Vector iterations = (Vector)get(jb, "_iterations");
    if (iterations == null)
      set(jb, "_iterations", iterations = new Vector());
    Object info = make("JBCoverageInfo", new Object[] {
      "_total", coverage(_className, covered, members.size()), "_partials", partials });
    iterations.addElement(make("JBIteration", new Object[] {
      "_items", new Vector(), "_cumulativeCoverage", info, "_parent", jb }));
    set(jb, "_isDynamic", Boolean.TRUE);
    set(jb, "_hasRun", Boolean.TRUE);
    set(jb, "_testingDone", Boolean.TRUE);
    set(jb, "_automaticProgress", new Float(100));
    set(jb, "_numAutomaticTestCases", new Integer(cases.numElements()));
    set(jb, "_timeTestRun", new Long(System.currentTimeMillis()));
    int modifiers = _class.getModifiers();
    jb.setClassAccessibility(Modifier.isPublic(modifiers) ? 8 : Modifier.isProtected(modifiers) ? 4
                             : Modifier.isPrivate(modifiers) ? 1 : 2);
    set(jb, "_isPublicClass", Boolean.valueOf(Modifier.isPublic(modifiers)));
    jb.setIsInterface(_class.isInterface());
    jb.write(_className, _results);
    cases.writeRunCases(null);
    // the first run's test cases become the reference (regression) test cases kept in the .ctp (-test)
    String ctp = option("test");
    if (ctp != null && JBTestCases.readFile(ctp, true) == null)
      cases.write(ctp, true);
  }

  private void addTestable(Vector members, Member[] declared) {
    for (int i = 0; i < declared.length; i++) {
      Member m = declared[i];
      int mod = m.getModifiers();
      String access = Modifier.isPublic(mod) ? "Public" : Modifier.isProtected(mod) ? "Protected"
          : Modifier.isPrivate(mod) ? "Private" : "Default";
      if (m.isSynthetic() || Modifier.isAbstract(mod) || !flag("_test" + access, access.equals("Public")))
        continue;
      if (m instanceof Method && m.getName().equals("main") && Modifier.isStatic(mod))
        continue;
      members.addElement(m);
    }
  }

  /** -flag -Module::<name>=T|F */
  private boolean flag(String name, boolean dflt) {
    Vector flags = options("flag");
    for (int i = 0; i < flags.size(); i++) {
      String f = (String)flags.elementAt(i);
      if (f.startsWith("-Module::" + name + "="))
        return f.endsWith("=T");
    }
    return dflt;
  }

  private static Class[] parameterTypes(Member m) {
    return m instanceof Method ? ((Method)m).getParameterTypes() : ((Constructor)m).getParameterTypes();
  }

  /** a simple input of a type; the other one: null for objects, -1 for numbers, true for booleans */
  private static Object input(Class t, boolean other) {
    if (t == boolean.class)
      return Boolean.valueOf(other);
    if (t == char.class)
      return new Character('a');
    int n = other ? -1 : 0;
    if (t == int.class) return new Integer(n);
    if (t == long.class) return new Long(n);
    if (t == short.class) return new Short((short)n);
    if (t == byte.class) return new Byte((byte)n);
    if (t == float.class) return new Float(n);
    if (t == double.class) return new Double(n);
    if (other)
      return null;
    if (t == String.class) return "";
    if (t.isArray()) return Array.newInstance(t.getComponentType(), 0);
    if (t == Object.class) return new Object();
    try {
      return t.getConstructor(new Class[0]).newInstance(new Object[0]);
    }
    catch (Throwable ex) {
      return null;
    }
  }

  private static boolean equal(Object a, Object b) {
    return a == null ? b == null : b != null && a.getClass() == b.getClass()
        && (a.equals(b) || (a.getClass().isArray() && Array.getLength(a) == Array.getLength(b)));
  }

  /** runs one test case; false if it could not run (no instance) */
  private boolean testCase(JBTestCases cases, Member member, Object[] args, Hashtable reported) throws Exception {
    Vector lines = new Vector();
    Object target = null;
    String call;
    if (member instanceof Constructor)
      call = _className + " RETVAL = new " + _className + " (" + text(args, parameterTypes(member)) + ");";
    else {
      if (!Modifier.isStatic(member.getModifiers())) {
        Constructor c = instanceConstructor();
        if (c == null)
          return false;
        Object[] cargs = new Object[c.getParameterTypes().length];
        for (int k = 0; k < cargs.length; k++)
          cargs[k] = input(c.getParameterTypes()[k], false);
        lines.addElement(_className + " THIS = new " + _className + " (" + text(cargs, c.getParameterTypes()) + ");");
        Throwable t = invoke(c, null, cargs);
        if (t != null)
          return false;
        target = _lastResult;
      }
      Class r = ((Method)member).getReturnType();
      call = (r == void.class ? "" : r.getName() + " RETVAL = ")
          + (target == null ? _className : "THIS") + "." + member.getName() + " (" + text(args, parameterTypes(member)) + ");";
    }
    lines.addElement(call);
    Throwable thrown = invoke(member, target, args);

    String key = "";
    Vector elements = new Vector();
    for (int i = 0; i < lines.size(); i++) {
      key += lines.elementAt(i) + "\n";
      elements.addElement(make("cobj.u_String", new Object[] { "_value", lines.elementAt(i) }));
    }
    Object sequence = make("JBCallingSequence", new Object[] { "_elements", elements, "_key", key });
    JBException exception = exception(thrown, member, args, sequence, reported);
    Object outcomes = make("JBOutcomes", new Object[] {
      "_table", new Hashtable(), "_exceptionFound", exception, "_array", new Vector() });
    // the name and JVM signature of the member, as JBTestCasesP looks its test cases up
    String methodKey = (member instanceof Method ? member.getName() : "<init>") + descriptor(member);
    JBTestCase testCase = (JBTestCase)make("JBTestCase", new Object[] {
      "_callingSequenceText", key, "_outcomes", outcomes, "_methodName", methodName(member),
      "_methodKey", methodKey, "_className", _className, "_callingSequence", sequence });
    Hashtable table = (Hashtable)get(cases, "_table");
    Object methodCases = table.get(methodKey);
    if (methodCases == null)
      table.put(methodKey, methodCases = make("JBMethodTestCases", new Object[] {
        "_table", new Hashtable(), "_methodName", methodName(member), "_signature", methodKey,
        "_array", new Vector(), "_parent", cases }));
    ((Hashtable)get(methodCases, "_table")).put(key, testCase);
    ((Vector)get(methodCases, "_array")).addElement(testCase);
    ((Vector)get(cases, "_array")).addElement(testCase);
    return true;
  }

  private Constructor instanceConstructor() {
    if (Modifier.isAbstract(_class.getModifiers()) || _class.isInterface())
      return null;
    Constructor[] cs = _class.getDeclaredConstructors();
    for (int i = 0; i < cs.length; i++)
      if (Modifier.isPublic(cs[i].getModifiers()) && cs[i].getParameterTypes().length == 0)
        return cs[i];
    for (int i = 0; i < cs.length; i++)
      if (!Modifier.isPrivate(cs[i].getModifiers()))
        return cs[i];
    return null;
  }

  private Object _lastResult;

  /** calls m in a thread of its own (so that a hang does not stop the run); returns what it threw */
  private Throwable invoke(final Member m, final Object target, final Object[] args) throws InterruptedException {
    final Throwable[] thrown = new Throwable[1];
    _lastResult = null;
    Thread t = new Thread("jtest0 test case") {
      public void run() {
        try {
          ((java.lang.reflect.AccessibleObject)m).setAccessible(true);
          _lastResult = m instanceof Method ? ((Method)m).invoke(target, args) : ((Constructor)m).newInstance(args);
        }
        catch (InvocationTargetException ex) {
          thrown[0] = ex.getTargetException();
        }
        catch (Throwable ex) {
          thrown[0] = ex;
        }
      }
    };
    t.setDaemon(true);
    t.start();
    t.join(CALL_TIMEOUT);
    return thrown[0];
  }

  private JBException exception(Throwable thrown, Member member, Object[] args, Object sequence,
                                Hashtable reported) throws Exception {
    if (thrown == null)
      return (JBException)make("JBException", new Object[] {
        "_name", JtestGUIRB.getString("JBException.NO-Exception"), "_state", new Integer(1) });
    StackTraceElement[] trace = thrown.getStackTrace();
    Vector frames = new Vector();
    for (int i = 0; i < trace.length; i++) {
      StackTraceElement e = trace[i];
      if (e.getClassName().startsWith("jdk.internal.reflect.") || e.getClassName().startsWith("java.lang.reflect."))
        break;
      frames.addElement(make("JBSrcInfo", new Object[] {
        "_file", e.getFileName() == null ? null : sourceOf(e.getClassName()), "_line", new Integer(e.getLineNumber()),
        "_method", e.getClassName() + "." + e.getMethodName(), "_args", "", "_methodSignature", "" }));
    }
    boolean runtime = thrown instanceof RuntimeException || thrown instanceof Error;
    Class[] declared = member instanceof Method ? ((Method)member).getExceptionTypes()
        : ((Constructor)member).getExceptionTypes();
    boolean inThrows = false;
    for (int i = 0; i < declared.length; i++)
      inThrows |= declared[i].isInstance(thrown);
    boolean direct = trace.length > 0 && trace[0].getClassName().equals(_className)
        && trace[0].getMethodName().equals(member instanceof Method ? member.getName() : "<init>");
    boolean nullArgument = false;
    for (int i = 0; i < args.length; i++)
      nullArgument |= args[i] == null;
    boolean directNPE = direct && nullArgument && thrown instanceof NullPointerException;
    boolean directIAE = direct && thrown instanceof IllegalArgumentException;
    String where = thrown.getClass().getName() + (trace.length > 0 ? " " + trace[0] : "");
    boolean reportable = runtime && reported.get(where) == null
        && !(inThrows && category("exceptionsInThrows"))
        && !(directNPE && category("trivialNPE"))
        && !(directIAE && category("illegalArgumentExceptions"));
    if (reportable)
      reported.put(where, where);
    return (JBException)make("JBException", new Object[] {
      "_name", thrown.getClass().getName(), "_message", thrown.getMessage(),
      "_stackTrace", make("JBStackTrace", new Object[] { "_frames", frames }),
      "_callingSequenceKey", get(sequence, "_key"), "_callingSequence", sequence,
      "_inThrowsClause", Boolean.valueOf(inThrows), "_directIllegalArgument", Boolean.valueOf(directIAE),
      "_directNullPointer", Boolean.valueOf(directNPE), "_state", new Integer(2),
      "_reportable", Boolean.valueOf(reportable) });
  }

  /** the suppression categories set in the global test parameters (COM.ellelia.util.JBC) */
  private static boolean category(String name) throws Exception {
    Method m = Class.forName("COM.ellelia.util.JBC").getDeclaredMethod(name, new Class[0]);
    m.setAccessible(true);
    return ((Boolean)m.invoke(null, new Object[0])).booleanValue();
  }

  private static String text(Object[] args, Class[] types) {
    String s = "";
    for (int i = 0; i < args.length; i++) {
      Object a = args[i];
      s += (i > 0 ? ", " : "") + (a == null ? "(" + types[i].getName() + ") null"
          : a instanceof String ? "\"" + a + "\"" : a instanceof Character ? "'" + a + "'"
          : a.getClass().isArray() ? "new " + a.getClass().getComponentType().getName() + "[0]"
          : types[i].isPrimitive() ? a.toString() : "new " + a.getClass().getName() + " ()");
    }
    return s;
  }

  private String methodName(Member m) {
    return m instanceof Constructor ? _class.getName().substring(_class.getName().lastIndexOf('.') + 1) : m.getName();
  }

  private String label(Member m) {
    Class[] types = parameterTypes(m);
    String s = methodName(m) + "(";
    for (int i = 0; i < types.length; i++)
      s += (i > 0 ? ", " : "") + types[i].getName();
    return s + ")";
  }

  private static JBCoverage coverage(String name, int covered, int total) throws Exception {
    return (JBCoverage)make("JBCoverage", new Object[] { "_name", name, "_total", new Integer(total),
      "_covered", new Integer(covered), "_percent", new Float(total == 0 ? 0 : 100f * covered / total) });
  }

  /** the source file of a class, found in the -sp folders; else its plain file name */
  private String sourceOf(String className) {
    String cls = className.indexOf('$') == -1 ? className : className.substring(0, className.indexOf('$'));
    String rel = cls.replace('.', File.separatorChar) + ".java";
    Vector sp = options("sp");
    for (int i = 0; i < sp.size(); i++) {
      File f = new File((String)sp.elementAt(i), rel);
      if (f.exists())
        return f.getAbsolutePath();
    }
    return rel.substring(rel.lastIndexOf(File.separatorChar) + 1);
  }

  //--------------------------------------------------------------------
  // -report: the coverage and the test cases of the last run, appended to the report

  private void appendReport(String file) throws Exception {
    JB jb = JB.read(_className, _results);
    if (jb == null || file == null || jb.getLastIteration() == null)
      return;
    PrintWriter out = new PrintWriter(new FileWriter(file, true));
    JBCoverageInfo info = jb.getLastIteration().getCumulativeCoverage();
    out.println();
    out.println("Coverage: " + info.getTotal());
    out.println("Lines that start with '>' have not been covered/tested.");
    out.println("###Class " + _className);
    for (int i = 0; i < info.getNumPartials(); i++)
      out.println((info.getPartial(i).getCovered() > 0 ? " " : ">") + info.getPartial(i).getName());
    JBTestCases cases = JBTestCases.readRunCases(_className, null);
    out.println();
    out.println(JtestGUIRB.getString("JtestCommon.Automatic") + " test cases: "
                + (cases == null ? 0 : cases.numElements()));
    for (int i = 0; cases != null && i < cases.numElements(); i++) {
      JBTestCase tc = cases.elementAt(i);
      out.println("###Method " + tc.getMethodKey());
      out.println("Input {");
      out.print(tc.getCallingSequence());
      out.println("}");
      out.println(JtestGUIRB.getString("JtestCommon.Outcomes") + " {");
      out.println(tc.getOutcomes().getExceptionFound().getName()
                  + (tc.getOutcomes().getExceptionFound().getMessage() == null ? ""
                     : ": " + tc.getOutcomes().getExceptionFound().getMessage()));
      out.println("}");
    }
    out.close();
  }

  //--------------------------------------------------------------------
  // the results classes have no setters: their fields are filled as the engine's stream would

  private static Object make(String cls, Object[] fields) throws Exception {
    Constructor c = Class.forName("COM.ellelia.util." + cls).getDeclaredConstructor(new Class[0]);
    c.setAccessible(true);
    Object o = c.newInstance(new Object[0]);
    for (int i = 0; i < fields.length; i += 2)
      set(o, (String)fields[i], fields[i + 1]);
    return o;
  }

  private static Field field(Object o, String name) throws Exception {
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f;
  }

  private static void set(Object o, String name, Object value) throws Exception {
    field(o, name).set(o, value);
  }

  private static Object get(Object o, String name) throws Exception {
    return field(o, name).get(o);
  }

  private static File mkParent(String path) {
    File f = new File(path);
    if (f.getAbsoluteFile().getParentFile() != null)
      f.getAbsoluteFile().getParentFile().mkdirs();
    return f;
  }

  private static Vector readLines(String path) throws IOException {
    Vector lines = new Vector();
    if (path == null || !new File(path).exists())
      return lines;
    BufferedReader in = new BufferedReader(new FileReader(path));
    for (String l; (l = in.readLine()) != null;)
      lines.addElement(l.trim());
    in.close();
    return lines;
  }
}
