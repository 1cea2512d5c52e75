/*
 * Rewrites each method of a class so that its contracts are checked at run time: preconditions,
 * postconditions, class invariants, throws tags and a sequential-access rule. addMethods walks the
 * class-file methods and hands each one with contracts to addInstrumentedMethod. That method emits
 * a proxy under the original name that checks preconditions and invariants, calls the body
 * (renamed with a $dbc$orig suffix), records any thrown exception, runs postcondition and
 * invariant checks and then rethrows or returns. The check code lives in generated private helper
 * methods that return null on success or an exception describing the failure. Static helpers and
 * fields are added through the addExtra hooks, and the concurrency fields registered while methods
 * are emitted are declared afterwards.
 */
package com.ellelia.rcnst;

import COM.ellelia.util.Assert;
import COM.ellelia.util.CF.AttrExceptions;
import COM.ellelia.util.CF.CF;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.ClassFileLoader;
import COM.ellelia.util.CF.LineMapInfo;
import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.Log;
import COM.ellelia.util.Util;

import com.ellelia.dbc.DbcOptions;
import com.ellelia.jp.JavaFile;
import com.ellelia.jp.JavaFileLoader;
import com.ellelia.jp.javadoc.ConcurrencyTag;
import com.ellelia.jp.javadoc.Javadoc;
import com.ellelia.jp.javadoc.PreExpr;
import com.ellelia.jp.javadoc.TaggedParagraph;
import com.ellelia.jp.javadoc.ThrowsTag;
import com.ellelia.jp.nodes.ClassOrInterfaceDefNode;
import com.ellelia.jp.nodes.EmbeddedTagsInstInfo;
import com.ellelia.jp.nodes.MethodDefNode;
import com.ellelia.jp.nodes.NodeWScopeAST;
import com.ellelia.jp.nodes.SlistNode;
import com.ellelia.jp.nodes.WithJavadocNode;

import java.lang.reflect.Modifier;
import java.util.Vector;

// Subclass of RcnstJava that instruments methods with their design-by-contract
// conditions (pre, post, invariant, concurrency and throws) by generating
// proxy and check methods.  Overrides addMethods, addExtraMethods and
// addExtraFields.

public class RcnstDbcJava extends RcnstJava {

  /**
   * Field initializers, including runtimeHandlerName, run after super(...) returns, so the check
   * below sees the configured option value.
   */
  public RcnstDbcJava(
                      JavaFile          jf, 
                      JavaFileLoader    jfl, 
                      ClassFileLoader   cfl, 
                      ClassLoader       cl) {
    super(jf, jfl, cfl, cl);
    // The option value "NONE" is turned into null, and null is what every emitter tests to choose
    // self-contained generated code (a ThreadLocal guard and plain RuntimeException) over calls
    // through the _$dbc$rth handler object.
    if (runtimeHandlerName.equals("NONE"))
      runtimeHandlerName = null;
  }

  /**
   * Emits every method of the class, skipping synthetic methods and the static initializer, then
   * adds the invariant check methods and, for classes only, a marker method.
   */
  protected void addMethods(ClassFile cf) {
    MethodInfo[] mis = cf.getMethods();
    ClassOrInterfaceDefNode cdn = getClassDefNode(cf);

    for (int m = 0; m < mis.length; ++m) {
      MethodInfo mi = mis[m];
      if (mi.isSynthetic() || mi.isClinit())
        // Ignore synthetic methods or static initializers.  Static
        // initialization blocks are handled in addStaticInitMethod.
        continue;
      // The source definition node may be null, for example for a default constructor that has no
      // source text.
      MethodDefNode mdn = _jf.lookupMethod(mi);
      if (mi.isNative()) {
        // Native method - just add it as-is.
        addMethod(mi, mdn, cf);
      } else {
        // A method found in the class file but not in the source is fatal unless it is abstract or
        // a default constructor, because the proxy and the renamed body need its source.
        if (mdn == null && !mi.isDefaultCtor()) {
            if (mi.isClinit() || mi.isAbstract())
                continue;

            throw new RcnstFailedException(
                                           "cannot find method in " + _jf.getPath() + ": " + mi.toString());
        }
        // Any non-native method goes through addInstrumentedMethod, even one without contracts,
        // because that method also decides how to emit such plain methods.
        addInstrumentedMethod(mi, mdn, cf, cdn);
      }
    }
    // Invariant methods are emitted once per class, after all methods, so every proxy can call
    // $dbc$inv().
    addInvariantMethods(cf, cdn);

    // Add dummy method indicating that this class was instrumented...
    if (!cf.isInterface())
      add("private void ps$dbc$instrumented () {}", 1);
  }

  /**
   * Loads the class without initializing it and returns null on any failure rather than passing it
   * on.
   */
  private Class forName(ClassFile cf) {
      try {
          return Class.forName(cf.getClassName(), false, _classLoader);
      } catch (Throwable e) {
          return null;
      }
  }

  /**
   * Instruments the static initializer only when the class file has one and the source defines it;
   * otherwise it is left out.
   */
  protected void addStaticInitMethod(ClassFile cf) {
      MethodInfo mi = cf.getMethod("<clinit>", "()V");
      if (mi == null)
          return;
      MethodDefNode mdn = _jf.lookupMethod(mi);
      if (mdn == null)
          return;

      ClassOrInterfaceDefNode cdn = getClassDefNode(cf);
      addInstrumentedMethod(mi, mdn, cf, cdn);
  }

  /**
   * Gathers the method's own and inherited contracts, filters them by options and method kind, and
   * then either emits the method unchanged or emits the proxy plus its helper methods. Inherited
   * contracts arrive as a Vector of Vectors, one inner Vector of paragraphs per ancestor level,
   * and become the chained $s0, $s1, ... helpers.
   */
  private void addInstrumentedMethod(MethodInfo mi, MethodDefNode mdn, ClassFile cf,
                                     ClassOrInterfaceDefNode cdn) {

    String    cfn = mi.getDeclaringClassName();
    boolean   ctor = mi.isCtor();
    // Each inherited list holds one entry per ancestor declaration and is walked in order below,
    // with entry i chaining to entry i + 1.
    Vector    inhPre = getInheritedPre(mi);    // Vector of Vectors of contracts
    Vector    inhPost = getInheritedPost(mi);  // Vector of Vectors of contracts
    Vector    inhPPost = getInheritedPostPre(mi); // Vector of Vectors of contracts
    Vector    inhInv = getInheritedInv(cfn); // Vector of Vectors of contracts

    Javadoc   jd = (mdn != null ?
                    ((WithJavadocNode)mdn).getJavadoc() : null);
    Javadoc   cjd = ((WithJavadocNode)cdn).getJavadoc();
    Vector    inherCLpre = null;
    Vector    inherCLpost = null;
    Vector    inherCLinv = null;
    Vector    inherCLppre = null;
    Vector    inherCLthrows = null;
    ConcurrencyTag inherConc = null;

    // Contracts written on this method's own Javadoc; the inherited ones above are kept apart and
    // checked through separate chained methods.
    if (jd != null) {
      inherCLpre = jd.getPre();
      inherCLpost = jd.getPost();
      inherConc = jd.getConcurrency();
      inherCLppre = jd.getPostPre();
      inherCLthrows = jd.getNonDuplicateThrows();
    }

    // The method's own concurrency tag takes precedence, and an inherited tag is used only when it
    // has none.
    if (inherConc == null)
      inherConc = getInheritedConcurrency(mi);

    if (cjd != null) {
      inherCLinv = cjd.getInvariant();
    }

    // Invariant checks are dropped for static and private methods and finalizers, both the class's
    // own and inherited ones.
    if (mi.isStatic() || mi.isPrivate() || mi.isFinalize()) {
      // - no invariants for static or private methods or finalizers!!
      inhInv = null;
      inherCLinv = null;
    }

    // Each option only nulls the matching lists. A disabled kind then counts as absent in every
    // hasX test below, so no check code or helper method is produced for it.
    if (!_options.getBoolean("Instrumentation.InstrumentThrowsConditions"))
      inherCLthrows = null;

    if (!_options.getBoolean("Instrumentation.InstrumentPreConditions"))
      inherCLpre = inhPre = null;

    if (!_options.getBoolean("Instrumentation.InstrumentPostConditions"))
      inherCLpost = inhPost = inherCLppre = inhPPost = null;

    if (!_options.getBoolean("Instrumentation.InstrumentInvariantConditions"))
      inherCLinv = inhInv = null;

    if (!_options.getBoolean("Instrumentation.InstrumentConcurrencyConditions"))
      inherConc = null;

    // These two flags only affect how embedded assert and verbose tags inside the method body are
    // prepared.
    boolean instAssert = _options.getBoolean("Instrumentation.InstrumentAssertConditions");

    boolean instVerbose = _options.getBoolean("Instrumentation.InstrumentVerboseStatements");

    // Does java method body contain embedded contracts?
    EmbeddedTagsInstInfo etii =
      (mdn != null ? mdn.prepareBodyInstrumentation(instAssert, instVerbose) : null);
    // A non-null result means the body contains embedded tags that must be rewritten even if the
    // method has no contracts.
    boolean needInstBody = (etii != null);

    if (etii != null) {
      if (etii.hasVerboses())
        verbosesUsed = true;
      if (etii.hasAsserts())
        assertsUsed = true;
    }

    // $pre expressions in postconditions need the HashMap $ppre filled before the call and passed
    // to the post checks afterwards.
    boolean hasPpres = inherCLppre != null || inhPPost != null;
    boolean hasCode = false;

    boolean hasPres = false, hasPosts = false, hasInvars = false, hasThrows = false;
    boolean sequential = false;

    // With invariants on, hasPosts is set for constructors too, so a constructor checks invariants
    // on exit only.
    hasInvars = inherCLinv != null || inhInv != null;
    // constructors check invariants on exit only
    boolean preInvars = hasInvars && !ctor;
    // Throws tags count as code even without pre or post conditions; they add catch clauses around
    // the original call.
    hasThrows = (inherCLthrows != null);

    // Abstract methods, the static initializer and classes whose names start with the two listed
    // prefixes get no contract code, though embedded body tags may still be instrumented.
    if (mi.isAbstract() || mi.isClinit() || cfn.startsWith("COM.ellelia.util.UNative")
        || cfn.startsWith("COM.ellelia.util.UString")) {
      hasCode = hasPres = hasPosts = hasThrows = false;
    } else {
      // A SEQUENTIAL method alone forces both a pre part (to take the flag) and a post part (to
      // release it).
      sequential = isSequential(inherConc, mi);

      // Postcondition $pre lists force a pre part because their values must be captured before the
      // original body runs.
      hasPres = (inherCLpre != null || inhPre != null || preInvars
                 || sequential || inherCLppre != null || inhPPost != null);
      hasPosts = (inherCLpost != null || inhPost != null || hasInvars
                  || sequential);
      hasCode = hasPres || hasPosts || hasThrows;
    }

    int aflags = mi.getAccessFlags();
    // Without contracts or embedded tags the method is emitted plainly. Under class merging only a
    // head is emitted: an empty constructor or a native declaration with no body.
    if (!hasCode && !needInstBody) {
      if (DbcOptions.instance().doClassMerging()) {
        if (!mi.isClinit()) {
          if (ctor) {
            addMethodHead(mi, mdn, cf);
            popTab();
            add("}", (mdn != null ? mdn.getRBLine() : cdn.getStartLine()));
          }
          else {
            // native and strictfp cannot be combined in Java source, so STRICT is cleared when the
            // head is made native.
            if (!mi.isAbstract()) {
              aflags |= Modifier.NATIVE;
              aflags &= ~Modifier.STRICT;
            }
            addMethodHead(mi, mdn, cf, false,
                          MethodInfo.getJavaMethodName(mi), aflags);
          }
        }
      }
      else
        addMethod(mi, mdn, cf);
      return;
    }

    // From here on the method has contract code or embedded tags, and either one marks the class
    // as having contract comments.
    if (Log.active())
      Log.println("        " + MethodInfo.getJavaMethodName(mi) + ' ' +
                  mi.javaParameters() + " has contract code");

    dbcCommentsFound = true;

    // Embedded tags alone need no proxy, so the method is emitted through addMethod.
    if (!hasCode && needInstBody) {
      addMethod(mi, mdn, cf);
      return;
    }

    // Moves the constructor's super(...) call out of the body so it can be emitted first in the
    // proxy, since Java requires it to be the first statement of a constructor.
    if (mdn != null)
      mdn.cutAndPasteSuperStatement();

    int nCLpres = (inherCLpre == null ? 0 : inherCLpre.size());
    int nCLposts = (inherCLpost == null ? 0 : inherCLpost.size());
    int nCLinv = (inherCLinv == null ? 0 : inherCLinv.size());

    // Helper names derive from the Java name; for a method foo they are foo$dbc$pre, foo$dbc$orig,
    // foo$dbc$post and foo$dbc$ppre, while invariants share the class-wide $dbc$inv.
    String jname = MethodInfo.getJavaMethodName(mi);
    String mjprefix = jname + "$dbc$pre";
    String mjoriginal = jname + "$dbc$orig";
    String mjpostfix = jname + "$dbc$post";
    String mjppostfix = jname + "$dbc$ppre";
    String mjinvname = "$dbc$inv";
    mi.getSignature();
    String javaReturnType = (mdn != null ?
                             ((NodeWScopeAST)mdn).getReturnTypeCode() :
                             null);

    if (javaReturnType == null)
      javaReturnType = "void";

    // A null or missing return type counts as void, so no $result is declared and no return
    // statement is emitted.
    boolean rvoid = javaReturnType.equals("void");
    String mrprefix;

    // For a constructor $result is typed as the class and holds this, so postconditions see the
    // new object as $result.
    if (ctor)
      mrprefix = CF.toClassnameInSource(cfn);
    else
      mrprefix = (!rvoid ? javaReturnType : null);

    String mrpreargs;

    // Arguments for the pre and orig calls; the trailing ';' lets the string end a generated
    // statement directly.
    mrpreargs = rcnstMethodArgs(mi, mdn, cf) + ';';

    String mrpostargs;
    String mrppostargs = null;
    String mrinvargs = "();";

    // The $ppre filler receives the same arguments plus the map it fills.
    if (hasPpres)
      mrppostargs = rcnstMethodArgs(mi, mdn, cf, "$ppre") + ';';

    // Post checks get $result and/or $ppre in addition to the method's own arguments.
    mrpostargs = buildCallArgs(mi, mdn, cf, mrprefix, hasPpres);

    LineMapInfo mdnLb, mdnLrb;

    // Pre-side code maps to the method's opening brace and post-side code to its closing brace;
    // without a source node both use the class start line.
    if (mdn != null) {
      mdnLb = new LineMapInfo(mdn.getLBLine());
      mdnLrb = new LineMapInfo(mdn.getRBLine());
    } else {
      mdnLb = mdnLrb = new LineMapInfo(cdn.getStartLine());
    }

    String classguardstring = null;
    int mflags;         // modifiers for factored out methods

    // the proxy is never native
    int newaflags = aflags & ~Modifier.NATIVE;

    // the proxy keeps the method's name; the original body goes to $dbc$orig
    addMethodHead(mi, mdn, cf, true, jname, newaflags,
                  (ctor ? null : javaReturnType), null, false, null);

    // The super(...) lines cut out earlier are emitted first in the proxy constructor.
    if (ctor && mdn != null) {

      SlistNode sn = mdn.getSlistNode();
      String[] ssc = sn.getLinesSuper();

      if (ssc != null)
        addMethodBody(mi, mdn, ssc, sn.getStartLine());
    }

    // nrist stays true unless this call re-enters on the thread that already holds the sequential
    // flag; only calls with nrist true release the flag.
    if (sequential)
      add("boolean nrist = true;");

    // The whole pre part runs only when $dbc$rcEnter (or the handler's rcEnter) returns true, so
    // contract code calling instrumented methods on the same thread does not check contracts
    // again.
    if (hasPres) {
      if (hasPpres)
        add("java.util.HashMap $ppre = null;");

      if (runtimeHandlerName != null)
        add("if (_$dbc$rth.rcEnter ()) { try {", mdnLb);
      else
        add("if ($dbc$rcEnter ()) { try {", mdnLb);
      pushTab();

      // Sets the busy flag of a SEQUENTIAL method and returns the flag's field name, or null for
      // concurrent methods.
      classguardstring = concurrencyEnter(inherConc, mdnLb, mi);

      if (classguardstring != null)
        add("try {", mdnLb);

      // Invariants are checked before preconditions; a non-null result is a violation, thrown or
      // passed to the handler.
      if (preInvars) {
        add("RuntimeException iex = " + mjinvname + mrinvargs, mdnLb);
        add("if (iex != null)", mdnLb);
        if (runtimeHandlerName != null)
          add("    _$dbc$rth.contractViolation (iex);", mdnLb);
        else
          add("    throw iex;", mdnLb);
      }

      // The pre helper returns null when the preconditions hold; see addPreMethods for how own and
      // inherited levels combine.
      if (inherCLpre != null || inhPre != null) {
        add("RuntimeException pex = " + mjprefix + mrpreargs, mdnLb);
        add("if (pex != null)", mdnLb);
        if (runtimeHandlerName != null)
          add("    _$dbc$rth.contractViolation (pex);", mdnLb);
        else
          add("    throw pex;", mdnLb);
      }

      // The map is created fresh for each call, and the filler stores the values of the $pre
      // expressions before the body changes state.
      if (hasPpres) {
        add("$ppre = new java.util.HashMap ();");
        add(mjppostfix + mrppostargs, mdnLb);
      }

      // If a check throws after the flag was taken, it is cleared again before rethrowing, so a
      // failed precondition does not leave the method marked busy.
      if (classguardstring != null) {
        add("} catch (RuntimeException $dbc$ce) {", mdnLb);
        add("    if (nrist) " + classguardstring + " = false;", mdnLb);
        add("    throw $dbc$ce;", mdnLb);
        add("} catch (Error $dbc$ce) {", mdnLb);
        add("    if (nrist) " + classguardstring + " = false;", mdnLb);
        add("    throw $dbc$ce;", mdnLb);
        add("}", mdnLb);
      }

      if (runtimeHandlerName != null)
        add("} finally {_$dbc$rth.rcExit ();}", mdnLb);
      else
        add("} finally {$dbc$rcExit ();}", mdnLb);
      popTab();
      add("}", mdnLb);
    }

    // $result and $exception are declared outside the try so the post checks and the final return
    // can read them.
    if (mrprefix != null)
      add(mrprefix + " $result;", mdnLb);
    add("Throwable $exception;", mdnLb);
    if (ctor)
      add("$result = this;", mdnLb);

    // call the original method
    add("try {", mdnLb);
    pushTab();
    // The original body is called as $result.<orig>(...) for constructors, assigned to $result for
    // non-void methods and called bare otherwise.
    StringBuffer call = new StringBuffer();
    if (ctor)
      call.append("$result.");
    else if (!rvoid)
      call.append("$result = ");
    call.append(mjoriginal + mrpreargs);
    add(call.toString(), mdnLb);
    add("$exception = null;", mdnLb);
    popTab();

    // Set when a tag documents Throwable itself, which is then reported from the final catch-all
    // instead of a catch clause of its own.
    boolean throwableDocumented = false;

    // With a runtime handler each documented exception gets its own catch clause that reports it
    // as documented before storing it in $exception.
    if (inherCLthrows != null && runtimeHandlerName != null) {
      for (int t = 0, nThrows = inherCLthrows.size(); t < nThrows; t++) {
        ThrowsTag tt = (ThrowsTag)inherCLthrows.elementAt(t);
        String excname = tt.getException();
        if (!excname.equals("Throwable") && !excname.equals("java.lang.Throwable")) {
          int tline = tt.getStartLine();
          add("} catch (", tline);
          add(excname, tline);
          add(" $dbc$t) {", tline);
          pushTab();
          add("$exception = $dbc$t;", tline);
          add("_$dbc$rth.documentedExceptionThrown ($dbc$t);", tline);
          // $result receives its type's default value in every catch clause, so Java's
          // definite-assignment rule accepts the later reads of $result.
          if (mrprefix != null) {
            String defval = CF.defaultValueForJavaType(mrprefix);
            add("$result = " + defval + ';', tline);
          }
          popTab();
        }
        else
          throwableDocumented = true;
      }
    }

    // Every other throwable is captured, so post checks always run and the rethrow below sends it
    // out afterwards.
    add("} catch (Throwable $dbc$t) {", mdnLb);
    pushTab();
    add("$exception = $dbc$t;", mdnLb);
    if (throwableDocumented)
      add("_$dbc$rth.documentedExceptionThrown ($dbc$t);", mdnLb);
    if (mrprefix != null) {
      String defval = CF.defaultValueForJavaType(mrprefix);
      add("$result = " + defval + ';', mdnLb);
    }
    popTab();
    add("}");

    // The post part is guarded by rcEnter just like the pre part; the sequential flag is released
    // first, before postconditions are evaluated.
    if (hasPosts) {
      if (runtimeHandlerName != null)
        add("if (_$dbc$rth.rcEnter ()) { try {", mdnLrb);
      else
        add("if ($dbc$rcEnter ()) { try {", mdnLrb);
      pushTab();
      concurrencyExit(classguardstring, mdnLrb);

      // Postconditions are checked only when the original returned normally, while invariants
      // below are checked after an exception too.
      if (inherCLpost != null || inhPost != null) {
        add("if ($exception == null) {", mdnLrb);
        pushTab();
        add("RuntimeException tex = " + mjpostfix + mrpostargs, mdnLrb);
        add("if (tex != null)", mdnLrb);
        if (runtimeHandlerName != null)
          add("    _$dbc$rth.contractViolation (tex);", mdnLrb);
        else
          add("    throw tex;", mdnLrb);
        popTab();
        add("}", mdnLrb);
      }

      if (hasInvars) {
        add("RuntimeException iex = " + mjinvname + mrinvargs, mdnLrb);
        add("if (iex != null)", mdnLrb);
        if (runtimeHandlerName != null)
          add("    _$dbc$rth.contractViolation (iex);", mdnLrb);
        else
          add("    throw iex;", mdnLrb);
      }

      if (runtimeHandlerName != null)
        add("} finally {_$dbc$rth.rcExit ();}", mdnLrb);
      else
        add("} finally {$dbc$rcExit ();}", mdnLrb);
      popTab();
      add("}");
    }

    // The captured exception is rethrown only after every post check has run.
    addExceptionRethrow(mi, mdnLrb);

    if (!rvoid)
      add("return $result;", mdnLb);

    popTab();
    add("}", mdnLb);
    addNL();

    // Helper methods drop the original access modifiers and become private; invariant methods
    // instead use PROTECTED, set in addInvariantMethods.
    mflags = CF.removeAccessibilityFlags(newaflags) | Modifier.PRIVATE;

    // Under class merging the renamed original is only a native declaration; otherwise its body is
    // copied when hasBody reports one, and a native original stays native.
    if (DbcOptions.instance().doClassMerging()) {
      addMethodHead(mi, mdn, cf, false, mjoriginal,
                    (mflags | Modifier.NATIVE) & ~Modifier.STRICT,
                    javaReturnType);
    }
    else {
      boolean bOWB = hasBody(mi);
      int origflags = mflags;

      if (mi.isNative())
        origflags |= Modifier.NATIVE;

      addMethodHead(mi, mdn, cf, bOWB, mjoriginal, origflags, javaReturnType);
      if (bOWB) {
          addMethodBody(mi, mdn);
          popTab();
          add("}", mdnLrb);
      }
    }

    addNL();
    // $pre fillers are emitted as a chain: the method's own list with next index 0, then inherited
    // list i with next index i + 1, or -1 on the last. With two inherited levels the names are
    // foo$dbc$ppre, foo$dbc$ppre$s0 and foo$dbc$ppre$s1.
    if (inherCLppre != null || inhPPost != null) {
      // methods that evaluate the $pre expressions used by postconditions
      addPreMethods(mi, mdn, cf, mjppostfix, mrppostargs, mflags, inherCLppre,
                    -1, (inhPPost != null ? 0 : -1), mdnLb, true);
      for (int i = 0, nHCppres = inhPPost != null ? inhPPost.size() : 0;
           i < nHCppres; i++)
        addPreMethods(mi, mdn, cf, mjppostfix, mrppostargs, mflags,
                      (Vector)inhPPost.elementAt(i), i,
                      (i < nHCppres - 1 ? i + 1 : -1), mdnLb, true);
    }

    // Precondition helpers use the same chaining scheme, with the own list first.
    if (inherCLpre != null || inhPre != null) {
      addPreMethods(mi, mdn, cf, mjprefix, mrpreargs, mflags, inherCLpre, -1,
                    (inhPre != null ? 0 : -1), mdnLb, false);
      for (int i = 0, nHCpres = inhPre != null ?
           inhPre.size() : 0; i < nHCpres; i++)
        addPreMethods(mi, mdn, cf, mjprefix, mrpreargs, mflags,
                      (Vector)inhPre.elementAt(i), i,
                      (i < nHCpres - 1 ? i + 1 : -1), mdnLb, false);
    }

    // Postcondition helpers chain the same way, and each receives the $result/$ppre parameters.
    if (inherCLpost != null || inhPost != null) {
      addCheckMethods(mi, mdn, cf, mjpostfix, mrpostargs, mflags, inherCLpost, -1,
                      (inhPost != null ? 0 : -1), "Post", mrprefix, mdnLrb,
                      hasPpres);

      for (int i = 0, nHCposts = inhPost != null ?
           inhPost.size() : 0; i < nHCposts; i++)
        addCheckMethods(mi, mdn, cf, mjpostfix, mrpostargs, mflags,
                        (Vector)inhPost.elementAt(i), i,
                        (i < nHCposts - 1 ? i + 1 : -1), "Post", mrprefix, mdnLrb,
                        hasPpres);
    }
  }

  // Rethrows the $exception caught around the original call, cast to
  // RuntimeException, Error or one of the method's declared exceptions.
  private void addExceptionRethrow(MethodInfo    mi, LineMapInfo lbLine) {
    // $exception is typed Throwable, so it must be cast to an unchecked type or to a declared
    // exception before Java accepts the throw; the instanceof chain tries RuntimeException, Error
    // and then each declared exception in order.
    add("if ($exception != null) {", lbLine);
    pushTab();
    add("if ($exception instanceof RuntimeException)", lbLine);
    pushTab();
    add("throw (RuntimeException) $exception;", lbLine);
    popTab();
    add("else if ($exception instanceof Error)", lbLine);
    pushTab();
    add("throw (Error) $exception;", lbLine);
    popTab();

    // add one more check per declared exception
    AttrExceptions methexcs = mi.getAttrExceptions();
    // Without an Exceptions attribute only the two unchecked branches are emitted.
    int nExcs = (methexcs == null ?
                 0 : methexcs.numberOfExceptions());

    for (int ei = 0; ei < nExcs; ei++) {
      String javacn = CF.toClassnameInSource(methexcs.getExceptionName(ei));
      add("else if ($exception instanceof " + javacn + ')', lbLine);
      pushTab();
      add("throw (" + javacn + ") $exception;", lbLine);
      popTab();
    }

    popTab();
    add("}", lbLine);
  }

  /**
   * Emits $dbc$inv and its chained $s helpers from the class's own and inherited invariants; there
   * is no method info, so the heads get null and take no $result or $ppre.
   */
  private void addInvariantMethods(ClassFile cf, ClassOrInterfaceDefNode cdn) {
    String cfn = cf.getClassName();
    Vector HCinvs = getInheritedInv(cfn);
    Javadoc jd = ((WithJavadocNode)cdn).getJavadoc();
    Vector inherCLinv = (jd != null ? jd.getInvariant() : null);

    if (!_options.getBoolean("Instrumentation.InstrumentInvariantConditions"))
      inherCLinv = HCinvs = null;

    String mjinvname = "$dbc$inv", mrinvargs = "();";
    int mflags = Modifier.PROTECTED;
    LineMapInfo mdnLb = new LineMapInfo(cdn.getStartLine());

    // With no invariants anywhere nothing is emitted, and no proxy calls $dbc$inv in that case
    // because hasInvars is then false.
    if (inherCLinv != null || HCinvs != null) {
      addCheckMethods(null, null, cf, mjinvname, mrinvargs, mflags, inherCLinv,
                      -1, (HCinvs != null ? 0 : -1), "Invariant", null, mdnLb,
                      false);

      for (int i = 0, nHCinvs = HCinvs != null ? HCinvs.size() : 0; i <
           nHCinvs;
           i++)
        addCheckMethods(null, null, cf, mjinvname, mrinvargs, mflags,
                        (Vector)HCinvs.elementAt(i), i,
                        (i < nHCinvs - 1 ? i + 1 : -1), "Invariant", null, mdnLb,
                        false);
    }
  }

  /**
   * Decides whether a method is SEQUENTIAL: an explicit tag wins; otherwise the listed method
   * kinds are CONCURRENT and the rest use the configured default.
   */
  private boolean isSequential(ConcurrencyTag inconc, MethodInfo mi) {
    String conc;

    if (inconc == null) {
      // Synchronized methods, constructors, static initializers, finalizers,
      // empty bodies, main and get/set methods default to CONCURRENT.
      if (mi.isSynchronized() || mi.isCtor() || mi.isClinit() || mi.isFinalize()
          || mi.isEmptyBody() || mi.isMain() || mi.isGetMethod() ||
          mi.isSetMethod()) {
        conc = "CONCURRENT";
      }
      else
        conc = DbcOptions.instance().defaultConcurrency();
    }
    else
      conc = inconc.getConcurrency();

    // compared by identity
    return conc == "SEQUENTIAL";
  }

  // Emits the SEQUENTIAL concurrency check and returns the name of the
  // flag field, or null if the method is not sequential.

  private String concurrencyEnter(ConcurrencyTag t, LineMapInfo ltext,
                                  MethodInfo mi) {
    // Receives the field name of the busy flag.
    String etf;

    // Concurrent methods get no code or fields and the caller receives null, which also turns off
    // the flag handling in the catch and in concurrencyExit.
    if (!isSequential(t, mi))
      return null;

    LineMapInfo firstLine;

    // The code maps to the concurrency tag's line when there is one, otherwise to the method's
    // opening brace.
    if (t != null)
      firstLine = new LineMapInfo(t.getStartLine());
    else
      firstLine = ltext;

    // Registers the method and returns its flag field; concurrencyThreadField must be called right
    // after, because both names use the index of the last registered method.
    etf = concurrencyFlagField(mi);

    String eti = concurrencyThreadField();

    // Callback to the runtime handler, if any.
    if (runtimeHandlerName != null)
      add("_$dbc$rth.concurrencyEnter ();", firstLine);

    // A set flag means another call is in progress; the loop waits until the owner field is filled
    // in, since the owner sets the flag before it stores its thread.
    add("if (" + etf + ") {", firstLine);
    pushTab();
    add("while (" + eti + " == null) Thread.yield ();", firstLine);

    // With a handler the owner field holds a ContractException whose getThread gives the owning
    // thread; otherwise it holds the Thread itself.
    if (runtimeHandlerName != null)
      add("nrist = Thread.currentThread () != " + eti + ".getThread ();", firstLine);
    else
      add("nrist = Thread.currentThread () != " + eti + ';', firstLine);

    // A second thread entering a busy SEQUENTIAL method is reported with both thread names; the
    // same thread re-entering only clears nrist.
    add("if (nrist) {", firstLine);
    pushTab();

    if (runtimeHandlerName != null) {
      add("String $dbc$m = \"executing in \\\"\" + " + eti + ".getThread().getName () + \"\\\" and \\\"\" + Thread.currentThread().getName() + \"\\\"\";",
          firstLine);

      add("RuntimeException ex = new zalmenix.ConcurrencyException ($dbc$m, " + eti + ");",
          firstLine);
    }
    else {
      add("String $dbc$m = \"executing in \\\"\" + " + eti + ".getName () + \"\\\" and \\\"\" + Thread.currentThread().getName() + \"\\\"\";",
          firstLine);

      add("RuntimeException ex = new RuntimeException(\"@concurrency: \" + $dbc$m);",
          firstLine);
    }

    if (runtimeHandlerName != null)
      add("_$dbc$rth.contractViolation (ex);", firstLine);
    else
      add("throw ex;", firstLine);

    popTab();

    add("}", firstLine);
    popTab();
    add("} else {", firstLine);
    pushTab();
    // No call is in progress, so this call takes the flag and records its own thread as the owner.
    add(etf + " = true;", firstLine);

    if (runtimeHandlerName != null)
      add(eti + " = new zalmenix.ContractException ();", firstLine);
    else
      add(eti + " = Thread.currentThread ();", firstLine);

    popTab();
    add("}", firstLine);

    return etf;
  }

  /**
   * Emits the release of the busy flag, done only by the call that took it (nrist true); with a
   * null name nothing is emitted.
   */
  private void concurrencyExit(String etf, LineMapInfo ltext) {
    if (etf == null) return;
    add("if (nrist) " + etf + " = false;", ltext);
  }

  // parameter list for check methods: $result and/or the $ppre map
  private static String resultAndPpreParams(String preresult, boolean hasPpres) {
    // Builds the extra formal parameters of check methods; for example "int" and true give "int
    // $result, java.util.HashMap $ppre", and null with false gives null.
    String rv = null;
    if (preresult != null)
      rv = preresult + " $result";
    if (hasPpres)
      rv = rv != null ? rv + ", java.util.HashMap $ppre" : "java.util.HashMap $ppre";
    return rv;
  }

  // Adds the check code for a single precondition (or $pre expression)
  // paragraph.
  private void addPreParagraph(TaggedParagraph pg, LineMapInfo ltext,
                               boolean hasppost) {
    // Emits one precondition paragraph. A passing paragraph returns null from the helper, while a
    // failure leaves $dbc$ex set for the code that follows. For $pre paragraphs (hasppost) a
    // failure is reported right away and nothing is returned.
    LineMapInfo firstLine;

    // Paragraphs inherited from another source file are mapped to their own file and line, and
    // this file's line is kept as well.
    if (_jf.getURL().equals(pg.getSourceURL()))
      firstLine = new LineMapInfo(pg.getStartLine());
    else
      firstLine = new LineMapInfo(pg.getStartLine(),
                                  pg.getSourceURL(), ltext.getLine());

    // The handler's preEnter callback is skipped for $pre filler paragraphs.
    if (runtimeHandlerName != null && hasppost == false)
      add("_$dbc$rth.preEnter ();", firstLine);

    String msg = pg.getMessage();

    // A block paragraph passes when its lines run without throwing; $assert reports failure by
    // storing a message in _$dbc$afm and throwing.
    if (pg.isBlock()) {
      add("RuntimeException $dbc$ex = null;", firstLine);
      add("try {", firstLine);
      pushTab();
      addParagraphLines(pg, firstLine);
      preBlockUsed = true;
      popTab();
      add("} catch (Throwable $dbc$t) {", firstLine);
      pushTab();
      // The stored message decides the text: the marker from a message-less $assert is replaced by
      // the paragraph message, a real $assert message is kept, and null (another throwable) gives
      // the paragraph message plus the throwable's text.
      add("String $dbc$afm = (String) _$dbc$afm.get ();", firstLine);
      add("if ($dbc$afm != null) {", firstLine);
      add("    if ($dbc$afm.equals (\"" + ASSERT_MESSAGE_MARKER + "\"))",
          firstLine);
      add("        $dbc$afm = " + msg + ";", firstLine);
      add("} else {", firstLine);
      add("    $dbc$afm = " + msg + "+ \": generated: \" + $dbc$t.toString ();",
          firstLine);
      add("}", firstLine);

      if (runtimeHandlerName != null)
        add("$dbc$ex = new zalmenix.PreException ($dbc$afm);", firstLine);
      else
        add("$dbc$ex = new RuntimeException (\"@pre: \" + $dbc$afm);", firstLine);

      popTab();
      add("}", firstLine);

      if (hasppost) {
        // For $pre expressions we do NOT return, but report the exception
        // thrown by the paragraph:
        if (runtimeHandlerName != null)
          add("if ($dbc$ex != null) _$dbc$rth.contractViolation ($dbc$ex);",
              firstLine);
        else
          add("if ($dbc$ex != null) throw $dbc$ex;", firstLine);
      }
      else
        add("if ($dbc$ex == null) return null;", firstLine);
    }
    else {
      if (hasppost) {
        // should never occur
        Assert.assertFailed();
      }

      // An expression paragraph is evaluated into $dbc$z. An exception during evaluation counts as
      // false and keeps its text in the message, and a plain false gets the paragraph message
      // alone.
      add("RuntimeException $dbc$ex = null;", firstLine);
      add("boolean $dbc$z;", firstLine);
      add("try {", firstLine);
      pushTab();
      add("$dbc$z =", firstLine);
      add(pg.getCode(), firstLine);
      add(";", firstLine);
      popTab();
      add("} catch (Throwable $dbc$t) {", firstLine);
      pushTab();
      add("$dbc$z = false;", firstLine);
      String exc = msg + " + \": generated: \" + $dbc$t.toString ()";

      if (runtimeHandlerName != null)
        add("$dbc$ex = new zalmenix.PreException (" + exc + ");", firstLine);
      else
        add("$dbc$ex = new RuntimeException (\"@pre: \" + " + exc + ");",
            firstLine);

      popTab();
      add("}", firstLine);

      add("if ($dbc$ex == null) {", firstLine);
      pushTab();
      add("if ($dbc$z) return null;", firstLine);

      if (runtimeHandlerName != null)
        add("$dbc$ex = new zalmenix.PreException (" + msg + ");", firstLine);
      else
        add("$dbc$ex = new RuntimeException (\"@pre: \" + " + msg + ");",
            firstLine);

      popTab();
      add("}", firstLine);
    }
  }

  // Adds the check code for a post- or invariant-condition paragraph.
  private void addParagraphCheck(TaggedParagraph pg, String passert,
                                 LineMapInfo ltext) {
    // Emits one postcondition or invariant paragraph into a helper that returns an exception on
    // failure and falls through on success. passert names the kind, such as "Post" or "Invariant",
    // and chooses the handler exception class and the message prefix.
    LineMapInfo firstLine;

    if (_jf.getURL().equals(pg.getSourceURL()))
      firstLine = new LineMapInfo(pg.getStartLine());
    else
      firstLine = new LineMapInfo(pg.getStartLine(),
                                  pg.getSourceURL(), ltext.getLine());

    String msg = pg.getMessage();
    boolean ps = pg.isPost();

    // Without a handler the message prefix is built from the lowercased kind; for "Post" the
    // exception reads RuntimeException("@post: " + message).
    String passertlc = passert.toLowerCase();
    String exc_start, exc_cn;

    if (runtimeHandlerName != null) {
      exc_start = "zalmenix." + passert + "Exception (";
      exc_cn = exc_start;
    }
    else {
      exc_start = "@" + passertlc + ": ";
      exc_cn = "RuntimeException (\"" + exc_start + "\" + ";
    }

    // With a handler the kind also picks the callback, for example postEnter or invariantEnter.
    if (runtimeHandlerName != null)
      add("_$dbc$rth." + passertlc + "Enter ();", firstLine);

    // Block paragraphs follow the same _$dbc$afm message rules as in addPreParagraph but return
    // the exception right away.
    if (pg.isBlock()) {
      add("try {", firstLine);
      pushTab();
      addParagraphLines(pg, firstLine);
      if (ps)
        postBlockUsed = true;
      else
        invariantBlockUsed = true;
      popTab();
      add("} catch (Throwable $dbc$t) {", firstLine);
      pushTab();
      add("String $dbc$afm = (String) _$dbc$afm.get ();", firstLine);
      add("if ($dbc$afm != null) {", firstLine);
      add("    if ($dbc$afm.equals (\"" + ASSERT_MESSAGE_MARKER + "\"))",
          firstLine);
      add("        $dbc$afm = " + msg + ";", firstLine);
      add("} else {", firstLine);
      add("    $dbc$afm = " + msg + "+ \": generated: \" + $dbc$t.toString ();",
          firstLine);
      add("}", firstLine);
      add("return new " + exc_cn + "$dbc$afm);", firstLine);
      popTab();
      add("}", firstLine);
    }
    else {
      // Postcondition code has its $pre expressions rewritten by PreExpr before it is emitted;
      // invariant code is left unchanged.
      String code = pg.getCode();
      // For postconditions, replace the $pre expressions
      if (ps)
        code = PreExpr.replacePreExprs(code);
      add("RuntimeException $dbc$ex = null;", firstLine);
      add("boolean $dbc$z;", firstLine);
      add("try {", firstLine);
      pushTab();
      add("$dbc$z =", firstLine);
      add(code, firstLine);
      add(";", firstLine);
      popTab();
      add("} catch (Throwable $dbc$t) {", firstLine);
      add("    $dbc$z = false;", firstLine);
      add("    return new " + exc_cn + msg + "+ \": generated: \" + $dbc$t.toString ());",
          firstLine);
      add("}", firstLine);
      // The message is emitted on its own line between the constructor opening and the closing
      // ");".
      add("if (!$dbc$z) return new " + exc_cn, firstLine);
      add(msg, firstLine);
      add(");", firstLine);
    }
  }

  // Calls the per-paragraph methods in turn, keeping the first exception
  // returned.

  private void addMultiParagraphChecks(int np, String ereturnType,
                                       String mjname, String mpostargs,
                                       LineMapInfo ltext) {
    // Emits the calls to the per-paragraph methods m1..mnp, keeping the first non-null result. For
    // np = 3 this gives "T $dbc$ex = xm1(args);" and then "if ($dbc$ex == null) $dbc$ex =
    // xm2(args);" and the same for m3; the declaration happens only on the first line.
    for (int i = 0; i < np; i++) {
      StringBuffer sb = new StringBuffer();
      if (i == 0) {
        sb.append(ereturnType);
        sb.append(' ');
      }
      else {
        add("if ($dbc$ex == null)", ltext);
        sb.append("    ");
      }
      sb.append("$dbc$ex = ");
      sb.append(mjname);
      sb.append('m');
      sb.append(i + 1);
      sb.append(mpostargs);

      add(sb.toString(), ltext);
    }
  }

  /**
   * Joins $result and $ppre when present and passes them to rcnstMethodArgs as extra arguments;
   * with neither, null is passed.
   */
  private String buildCallArgs(MethodInfo mi, MethodDefNode mdn,
                               ClassFile cf, String mrprefix,
                               boolean hasPpres) {
    String mrpostargs = null;
    if (mrprefix != null)
      mrpostargs = "$result";
    if (hasPpres) {
      if (mrpostargs != null)
        mrpostargs = mrpostargs + "," + "$ppre";
      else
        mrpostargs = "$ppre";
    }
    return rcnstMethodArgs(mi, mdn, cf, mrpostargs) + ';';
  }

  // Adds the post- or invariant-condition check methods.
  private void addCheckMethods(MethodInfo mi, MethodDefNode md,
                               ClassFile cf, String mjname,
                               String mpostargs, int mflags, Vector HCposts,
                               int i, int nix, String passert,
                               String mrprefix, LineMapInfo ltext,
                               boolean hasppost) {
    // Emits one level of postcondition or invariant checks (i == -1 for the class's own level,
    // else inherited level i) and chains to level nix unless nix is -1. Each level must pass: the
    // first failing paragraph's exception is returned, otherwise the call goes on down the chain.
    int np = 0;
    TaggedParagraph onepg = null;

    // A null list (an own level with no paragraphs) still produces a method that only forwards to
    // the next level.
    if (HCposts != null) {
      np = HCposts.size();
      onepg = (TaggedParagraph)HCposts.elementAt(0);
    }

    String mjpostname;

    // Inherited level i is named with the suffix $s followed by i, for example foo$dbc$post$s0.
    if (i != -1) {
      mjpostname = mjname + '$' + 's' + i;

      // inherited paragraphs use the arguments of the method they were
      // written on
      if (np > 0 && (passert.equals("Post") || passert.equals("Postall"))) {
        md = (MethodDefNode)onepg.getTargetNode();
        mpostargs = buildCallArgs(mi, md, cf, mrprefix, hasppost);
      }
    }
    else
      mjpostname = mjname;

    // The helper returns RuntimeException, so null means the checks passed.
    addMethodHead(mi, md, cf, true, mjpostname, mflags, "RuntimeException",
                  resultAndPpreParams(mrprefix, hasppost), false);

    // A single paragraph is emitted inline; several are each moved into an m-numbered method that
    // the loop below emits.
    if (np > 0) {
      if (np == 1)
        addParagraphCheck(onepg, passert, ltext);
      else {
        addMultiParagraphChecks(np, "RuntimeException", mjpostname,
                                mpostargs, ltext);
        add("if ($dbc$ex != null) return $dbc$ex;", ltext);
      }
    }

    // The chain continues only after this level's checks passed, because each failure already
    // returned above.
    if (nix != -1)
      add("return " + mjname + '$' + 's' + nix + mpostargs, ltext);
    else if (np == 1)
      add("return null;", ltext);
    else
      add("return $dbc$ex;", ltext);

    popTab();
    add("}", ltext);
    addNL();

    // Each paragraph method returns null when its paragraph passes.
    if (np > 1) {
      for (int p = 0; p < np; p++) {
        addMethodHead(mi, md, cf, true, mjpostname + 'm' + (p + 1), mflags,
                      "RuntimeException", resultAndPpreParams(mrprefix, hasppost),
                      false);
        addParagraphCheck((TaggedParagraph)HCposts.elementAt(p), passert, ltext);
        add("return null;", ltext);
        popTab();
        add("}", ltext);
        addNL();
      }
    }
  }

  // Adds the precondition (or $pre expression) methods.

  private void addPreMethods(MethodInfo mi, MethodDefNode md,
                             ClassFile cf, String mjname,
                             String mpostargs, int mflags, Vector HCposts,
                             int i, int nix, LineMapInfo ltext,
                             boolean isppre) {
    // Emits one level of preconditions or, with isppre, of $pre fillers. Preconditions across
    // levels are alternatives: the helper returns null as soon as its own level passes or the next
    // level returns null, and otherwise returns this level's exception. For example, if the own
    // precondition fails and level $s0 holds, the proxy sees null.
    int np = 0;
    TaggedParagraph onepg = null;

    if (HCposts != null) {
      np = HCposts.size();
      onepg = (TaggedParagraph)HCposts.elementAt(0);
    }

    String mjpostname;

    // Inherited paragraphs take their call arguments from the method definition they were written
    // on.
    if (i != -1) {
      mjpostname = mjname + '$' + 's' + i;

      if (np > 0) {
        // Recalculate the call args for the method the paragraphs were
        // written on:
        md = (MethodDefNode)onepg.getTargetNode();
        if (isppre)
          mpostargs = rcnstMethodArgs(mi, md, cf, "$ppre") + ';';
        else
          mpostargs = rcnstMethodArgs(mi, md, cf) + ';';
      }
    }
    else
      mjpostname = mjname;

    String exc;

    // A $pre filler returns the HashMap it filled instead of an exception.
    if (isppre) exc = "java.util.HashMap";
    else exc = "RuntimeException";

    addMethodHead(mi, md, cf, true, mjpostname, mflags, exc,
                  isppre ? "java.util.HashMap $ppre" : null, false);

    if (np > 0) {
      if (np == 1)
        addPreParagraph(onepg, ltext, isppre);
      else {
        // multiple paragraphs with $pre expressions are not supported
        if (isppre)
          Util.NYI();
        addMultiParagraphChecks(np, exc, mjpostname, mpostargs, ltext);
      }
    }

    // For preconditions the next level's result is kept in $dbc$sex and null ends with success.
    // $pre fillers simply call every level so that all of them store into the same map.
    if (nix != -1) {
      StringBuffer sb = new StringBuffer();

      if (!isppre)
        sb.append("RuntimeException $dbc$sex = ");

      sb.append(mjname);
      sb.append("$s");
      sb.append(nix);
      sb.append(mpostargs);

      add(sb.toString(), ltext);

      if (!isppre)
        add("if ($dbc$sex == null) return null;", ltext);
    }

    // A level with no paragraphs of its own returns the next level's result.
    if (isppre) add("return $ppre;");
    else if (HCposts != null) add("return $dbc$ex;", ltext);
    else add("return $dbc$sex;", ltext);

    popTab();
    add("}", ltext);

    // Per-paragraph precondition methods are emitted after the level method, each returning the
    // paragraph's exception or null.
    if (np > 1) {
      for (int p = 0; p < np; p++) {
        addMethodHead(mi, md, cf, true, mjpostname + 'm' + (p + 1), mflags,
                      "RuntimeException", null, false);
        addPreParagraph((TaggedParagraph)HCposts.elementAt(p), ltext, false);
        add("return $dbc$ex;", ltext);
        popTab();
        add("}", ltext);
        addNL();
      }
    }

    addNL();
  }

  // Emits the lines of a block paragraph, resetting the assert message first.

  private void addParagraphLines(TaggedParagraph pg, LineMapInfo ltext) {
    // The assert message is cleared first so that a message left by an earlier check is not read
    // as this paragraph's failure.
    add("_$dbc$afm.set (null);", ltext);

    Vector lines = pg.getLines();
    int nLines = lines.size();

    for (int l = 0; l < nLines; l++) {
      String line = (String)lines.elementAt(l);
      if (pg.isPost())
        line = PreExpr.replacePreExprs(line);

      LineMapInfo lin;
      // Line l of the paragraph maps to the paragraph's first line shifted by l.
      if (ltext != null) lin = ltext.copyWithLineShift(l);
      else lin = null;

      add(line, lin);
    }
  }
  
  /**
   * Reports whether any method of this class received contract code or embedded tag
   * instrumentation.
   */
  public boolean hasDbcComments() {
    return dbcCommentsFound;
  }

  /**
   * Set while methods are instrumented; the block flags record which kinds of block paragraphs
   * were emitted.
   */
  private boolean dbcCommentsFound = false;
  private boolean assertsUsed = false;
  private boolean verbosesUsed = false;
  private boolean preBlockUsed = false;
  private boolean postBlockUsed = false;
  private boolean invariantBlockUsed = false;

  /**
   * $assert without a message stores this marker, and the catch code replaces it with the
   * paragraph's message.
   */
  private static final String ASSERT_MESSAGE_MARKER = "$dbc$banm";
  /**
   * Prefixes of the per-method concurrency fields; a number is added to each, so the first
   * SEQUENTIAL method uses field index 0.
   */
  private static final String CONCURRENCY_FLAG_PREFIX = "_$dbc$eTF";
  private static final String CONCURRENCY_THREAD_PREFIX = "_$dbc$etI";

  /**
   * Helper methods are emitted only into top-level classes; interfaces and inner classes are
   * skipped.
   */
  protected void addExtraMethods(ClassFile cf) {
    if (cf.isInterface())
      return;
    if (cf.isInner())
      return;

    addRcEnterMethods(cf);
    addAssertMethods(cf);
    addAssertionHelpers(cf);
    addVerboseMethods(cf);
  }

  /**
   * Without a runtime handler the generated $dbc$rcEnter and $dbc$rcExit guard against nested
   * checking through the ThreadLocal _$dbc$rc: enter fails while a value is set for the current
   * thread, otherwise it sets one. Exit clears it and runs only in the finally of a successful
   * enter.
   */
  private void addRcEnterMethods(ClassFile cf) {
    if (runtimeHandlerName != null)
      return;

    addNL();
    add("private static boolean $dbc$rcEnter () {");
    add("    if (_$dbc$rc.get () != null) return false;");
    add("    _$dbc$rc.set (\"\");");
    add("    return true;");
    add("}");

    add("private static void $dbc$rcExit () {");
    add("    _$dbc$rc.set (null);");
    add("}");
  }

  /**
   * Declares the handler, looked up by its configured name, or else the ThreadLocal that the
   * generated rcEnter methods use; like the helpers, it is skipped for interfaces and inner
   * classes.
   */
  private void addRuntimeHandlerField(ClassFile cf) {
    if (cf.isInterface())
      return;
    if (cf.isInner())
      return;
    if (runtimeHandlerName != null)
      add("private static final zalmenix.RuntimeHandler _$dbc$rth = " +
          "zalmenix.RuntimeHandler.getRuntimeHandler (" +
          '\"' + runtimeHandlerName + '\"' + ");");
    else
      add("private static final ThreadLocal _$dbc$rc = " +
          "new ThreadLocal ();");
  }

  /**
   * $assert records its message in the thread-local before throwing a bare RuntimeException, so
   * the catch in block paragraphs can find the message.
   */
  private void addAssertMethods(ClassFile cf) {
    addNL();
    add("private static final ThreadLocal _$dbc$afm = new ThreadLocal ();");
    add("private static void $assert (boolean z, String m) {");
    add("    if (z) return;");
    add("    _$dbc$afm.set (m);");
    add("    throw new RuntimeException ();");
    add("}");

    // The one-argument form passes the marker, which tells the catch code to use the paragraph's
    // own message.
    add("private static void $assert (boolean z) {");
    add("    $assert (z, \"" + ASSERT_MESSAGE_MARKER + "\");");
    add("}");
  }

  /**
   * $dbc$ae returns true when an embedded assertion fails, calling the handler's assertEnter first
   * when a handler is in use; $dbc$a then reports the failure with its message.
   */
  private void addAssertionHelpers(ClassFile cf) {
    addNL();
    add("private static boolean $dbc$ae (boolean z) {");

    if (runtimeHandlerName != null)
      add("  _$dbc$rth.assertEnter ();");
    add("  return !z;");
    add("}");

    add("private static void $dbc$a(String m) {");

    if (runtimeHandlerName != null)
      add("    _$dbc$rth.contractViolation (new zalmenix.AssertException (m));");
    else
      add("    throw new RuntimeException (\"@assert: \" + m);");
    add("}");
  }

  /**
   * $dbc$va decides per declaring class whether verbose output is on, using a system property that
   * must equal "ON". The answer is cached in a Hashtable, and since only the two Boolean constants
   * are stored, the identity comparison is enough.
   */
  private void addVerboseMethods(ClassFile cf) {
    addNL();
    add("private static boolean $dbc$va (String decl_cl) {");
    add("    Boolean b = (Boolean) _$dbc$va.get (decl_cl);");
    add("    if (b == null) {");
    add("        String key = \"zalmenix.verbose.\" + decl_cl;");
    add("        String prop = System.getProperty (key);");
    add("        if (prop != null && prop.equals (\"ON\"))");
    add("            b = java.lang.Boolean.TRUE;");
    add("        else");
    add("            b = java.lang.Boolean.FALSE;");
    add("        _$dbc$va.put (decl_cl, b);");
    add("    }");
    add("    return b == java.lang.Boolean.TRUE;");
    add("}");

    add("private static final java.util.Hashtable _$dbc$va = " +
        "new java.util.Hashtable ();");

    // method to print the message
    add("private static void $dbc$v (" +
        "String m, String decl_cl, String mn) {");

    // Verbose output goes to standard output with the declaring class and method name; the
    // handler, if any, is told first.
    if (runtimeHandlerName != null)
      add("    _$dbc$rth.verboseEnter ();");

    add("    System.out.println (\"@verbose: \" + decl_cl + '.' + mn + \": \" + m);");
    add("}");
  }

  // fields added at the beginning of the field list
  protected void addExtraFieldsBeginning(ClassFile cf) {
    // The handler (or ThreadLocal) field must come first because the class-id field initializer
    // reads _$dbc$rth.
    addRuntimeHandlerField(cf);
    addCidField(cf);
  }

  /**
   * Concurrency fields can be declared only here, after all methods have been emitted and have
   * registered their SEQUENTIAL methods.
   */
  protected void addExtraFields(ClassFile cf) {
    addConcurrencyFields(cf);
  }

  /**
   * Declares _$dbc$cid, whose value comes from the handler's getCID for the class name; it is only
   * needed when a handler is configured.
   */
  private void addCidField(ClassFile cf) {
    if (cf.isInterface())
      return;
    if (runtimeHandlerName == null)
      return;

    addNL();
    StringBuffer sb = new StringBuffer();

    sb.append("private");

    // non-static inner classes cannot declare this field static
    if (cf.isInner() && !cf.isStatic()) {
      // A non-static inner class gets a transient instance field instead, since Java does not
      // allow it to declare the static field.
      sb.append(" transient");
    }
    else
      sb.append(" static");

    sb.append(" final int _$dbc$cid = _$dbc$rth.getCID (\"");
    sb.append(cf.getClassName());
    sb.append("\");");

    add(sb.toString(), 1);
  }

  /**
   * Declares one busy flag and one owner field per registered SEQUENTIAL method. Both are
   * volatile, so other threads see the change, and both are static for a static method, so the
   * check then covers the whole class rather than one instance. The list is reset afterwards so
   * that the next class starts again at index 0.
   */
  private void addConcurrencyFields(ClassFile cf) {
    int nfields = concurrencyMethods.size();
    for (int i = 0; i < nfields; i++) {
      boolean bStatic = ((MethodInfo)concurrencyMethods.elementAt(i)).isStatic();
      StringBuffer sb = new StringBuffer();

      sb.append("private transient volatile ");
      if (bStatic)
        sb.append("static ");

      sb.append("boolean ");
      sb.append(CONCURRENCY_FLAG_PREFIX);
      sb.append(i);
      sb.append(';');
      add(sb.toString(), 1);

      sb.setLength(0);
      sb.append("private transient volatile ");
      if (bStatic)
        sb.append("static ");
      if (runtimeHandlerName != null)
        sb.append("zalmenix.ContractException ");
      else
        sb.append("Thread ");
      sb.append(CONCURRENCY_THREAD_PREFIX);
      sb.append(i);
      sb.append(';');
      add(sb.toString(), 1);
    }

    concurrencyMethods = new Vector<>();
  }

  /**
   * The method's index in concurrencyMethods gives the field number; for the third SEQUENTIAL
   * method of a class the field is _$dbc$eTF2.
   */
  private String concurrencyFlagField(MethodInfo m) {
    concurrencyMethods.addElement(m);
    return CONCURRENCY_FLAG_PREFIX + (concurrencyMethods.size() - 1);
  }

  /**
   * Relies on concurrencyFlagField having just been called, so it uses the same index.
   */
  private String concurrencyThreadField() {
    return CONCURRENCY_THREAD_PREFIX + (concurrencyMethods.size() - 1);
  }

  /**
   * Filled during method emission and emptied in addConcurrencyFields.
   */
  private Vector concurrencyMethods = new Vector<>();

  private DbcOptions _options = DbcOptions.instance();
  /**
   * Read when the object is created; the constructor maps "NONE" to null.
   */
  private String runtimeHandlerName = _options.getOption("Instrumentation.RuntimeHandler");

  private static final String PRE_SUFFIX = "$dbc$pre";
  private static final String ORIG_SUFFIX = "$dbc$orig";
  private static final String POST_SUFFIX = "$dbc$post";
  private static final String PPRE_SUFFIX = "$dbc$ppre";
  private static final String INVARIANT_SUFFIX = "$dbc$inv";

}
