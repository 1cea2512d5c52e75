/*
 * Holds the built-in rule set as a lazily created shared Rules collection. The constructor first
 * registers the rule groups, each under a localized key and display name. It then adds every
 * built-in rule by id, dotted group-prefixed name, description and a small integer. Helper methods
 * add name-format rules and rules whose impl is then set to 3 or 2. Rule wizard rules from the
 * rules directory and project-level analysis rules are appended last. A static table gives a few
 * rule ids a 1-based priority.
 */
package COM.ellelia.cwj;

import COM.ellelia.pla.ProjectLevelAnalysis;
import COM.ellelia.util.JtestGUIRB;

import java.util.Hashtable;

public class BuiltinRules extends Rules {

  /**
   * theInstance creates this on its first call and returns that same object afterwards, so the
   * constructor's registration runs once for it.
   */
  private static BuiltinRules instance;
  public static BuiltinRules theInstance() {
    if (instance == null) {
      instance = new BuiltinRules();
    }
    return instance;
  }

  BuiltinRules() {
    // The collection's title comes from the localized resource bundle.
    super(JtestGUIRB.getString("JtestCommon.Built-inRules"));

    // Every group is registered before any rule is added. Each call pairs a localized short key,
    // which matches a rule-name prefix such as "PB", with a localized display name.
    addGroup(JtestGUIRB.getString("BuiltinRules.PB"),       JtestGUIRB.getString("BuiltinRules.PossibleBugs"));
    addGroup(JtestGUIRB.getString("BuiltinRules.OOP"),      JtestGUIRB.getString("BuiltinRules.ObjectOrientedProgramming"));
    addGroup(JtestGUIRB.getString("BuiltinRules.UC"),       JtestGUIRB.getString("BuiltinRules.UnusedCode"));
    addGroup(JtestGUIRB.getString("BuiltinRules.INIT"),     JtestGUIRB.getString("BuiltinRules.Initialization"));
    addGroup(JtestGUIRB.getString("BuiltinRules.CODSTA"),   JtestGUIRB.getString("BuiltinRules.CodingStandards"));
    addGroup(JtestGUIRB.getString("BuiltinRules.NAMING"),   JtestGUIRB.getString("BuiltinRules.NamingConventions"));
    addGroup(JtestGUIRB.getString("BuiltinRules.JAVADOC"),  JtestGUIRB.getString("BuiltinRules.JavadocComments"));
    addGroup(JtestGUIRB.getString("BuiltinRules.PORT"),     JtestGUIRB.getString("BuiltinRules.Portability"));
    addGroup(JtestGUIRB.getString("BuiltinRules.OPT"),      JtestGUIRB.getString("BuiltinRules.Optimization"));
    addGroup(JtestGUIRB.getString("BuiltinRules.GC"),       JtestGUIRB.getString("BuiltinRules.GarbageCollection"));
    addGroup(JtestGUIRB.getString("BuiltinRules.TRS"),      JtestGUIRB.getString("BuiltinRules.Threads_Synchronization"));
    addGroup(JtestGUIRB.getString("BuiltinRules.EJB"),      JtestGUIRB.getString("BuiltinRules.EnterpriseJavaBeans"));
    addGroup(JtestGUIRB.getString("BuiltinRules.METRICS"),  JtestGUIRB.getString("BuiltinRules.ClassMetrics"));
    addGroup(JtestGUIRB.getString("BuiltinRules.PMETRICS"), JtestGUIRB.getString("BuiltinRules.ProjectMetrics"));
    addGroup(JtestGUIRB.getString("BuiltinRules.MISC"),     JtestGUIRB.getString("BuiltinRules.Miscellaneous"));
    addGroup(JtestGUIRB.getString("BuiltinRules.DBC"),      JtestGUIRB.getString("BuiltinRules.DesignByContract"));
    addGroup(JtestGUIRB.getString("BuiltinRules.INTER"),    JtestGUIRB.getString("BuiltinRules.Internationalization"));
    addGroup(JtestGUIRB.getString("BuiltinRules.SECURITY"), JtestGUIRB.getString("BuiltinRules.Security"));
    addGroup(JtestGUIRB.getString("BuiltinRules.SERVLET"),  JtestGUIRB.getString("BuiltinRules.Servlet"));
    addGroup(JtestGUIRB.getString("BuiltinRules.GLOBAL"),   JtestGUIRB.getString("BuiltinRules.GlobalStaticAnalysis"));

    // Arguments are a numeric id string, a name prefixed by its group key, a localized description
    // and an integer. In this list the integer ranges from 1 to 5.
    add("3",  "PB.SBC",     JtestGUIRB.getString("BuiltinRules.switch_statement_with_bad_case"), 1);
    add("5",  "OOP.AHF",    JtestGUIRB.getString("BuiltinRules.Avoid_hiding_inherited_instance_fields"),2);
    add("6",  "OOP.AHSM",   JtestGUIRB.getString("BuiltinRules.Avoid_hiding_inherited_static_member_methods"), 1);
    add("7",  "INIT.CSI",   JtestGUIRB.getString("BuiltinRules.Constructor_should_explicitly_initialize_all_fields"), 4);
    add("11", "OOP.LPF",    JtestGUIRB.getString("BuiltinRules.List_all_public_and_package_private_methods_fields_first"), 4);
    add("13", "OOP.IIN",    JtestGUIRB.getString("BuiltinRules.Implement_interfaces_non_trivially_or_abstract"), 5);
    add("16", "PB.PDS",     JtestGUIRB.getString("BuiltinRules.Provide_default_for_each_switch_statement"), 3);

    // Name-format rules also carry a default regular expression and a property key. For example,
    // "^[A-Z]" accepts "Foo" and rejects "foo".
    addNameFormatRule("18", "NAMING.NCL",   JtestGUIRB.getString("BuiltinRules.Enforce_name_format_of_classes"),             3, "^[A-Z]", "ClassNameRegExp");
    addNameFormatRule("22", "NAMING.NITF",  JtestGUIRB.getString("BuiltinRules.Enforce_name_format_of_interfaces"),           3, "^[A-Z]", "InterfaceRegExp");
    // "Exception$" matches only names ending in "Exception", such as "ParseException".
    addNameFormatRule("24", "NAMING.NE",    JtestGUIRB.getString("BuiltinRules.Enforce_name_format_of_exceptions"),           3, "Exception$", "ExceptionRegExp");
    // A null default pattern is passed for instance fields and for the later static-field,
    // static-method, parameter and local-variable rules.
    addNameFormatRule("19", "NAMING.NIF",   JtestGUIRB.getString("BuiltinRules.Enforce_name_format_of_instance_fields"),      3, null, "InstanceVariableRegExp");
    addNameFormatRule("20", "NAMING.NM",    JtestGUIRB.getString("BuiltinRules.Enforce_name_format_of_methods"),              3, "^[a-z]", "MethodRegExp");
    addNameFormatRule("25", "NAMING.NSF",   JtestGUIRB.getString("BuiltinRules.Enforce_name_format_of_static_fields"),        3, null, "ClassVariableRegExp");
    addNameFormatRule("26", "NAMING.NSM",   JtestGUIRB.getString("BuiltinRules.Enforce_name_format_of_static_methods"),       3, null, "ClassMethodRegExp");
    addNameFormatRule("23", "NAMING.NMP",   JtestGUIRB.getString("BuiltinRules.Enforce_name_format_of_method_parameters"),    3, null, "MethodParameterRegExp");
    addNameFormatRule("21", "NAMING.NLV",   JtestGUIRB.getString("BuiltinRules.Enforce_name_format_of_local_variables"),      3, null, "LocalVariableRegExp");

    add("28", "OPT.CS",   JtestGUIRB.getString("BuiltinRules.Close_stream_in_finally_block"), 1);
    add("31", "INIT.SF",  JtestGUIRB.getString("BuiltinRules.Explicitly_initialize_all_static_fields"), 2);

    add("33", "JAVADOC.BT",    JtestGUIRB.getString("BuiltinRules.Bad_tag_in_Javadoc_comments"), 4);

    add("37", "MISC.EFB",      JtestGUIRB.getString("BuiltinRules.Each_for_statement_should_have_a_block"), 5);
    add("38", "PB.ADE",        JtestGUIRB.getString("BuiltinRules.Avoid_dangling_else_statements"), 2);
    add("39", "PB.FEB",        JtestGUIRB.getString("BuiltinRules.Avoid_for_statements_with_empty_bodies"), 1);

    add("42", "PB.IEB",        JtestGUIRB.getString("BuiltinRules.Avoid_if_statements_with_empty_bodies"), 1);
    add("44", "OPT.AAS",       JtestGUIRB.getString("BuiltinRules.Use_abbreviated_assignment_operators"), 3);
    add("47", "CODSTA.PML",    JtestGUIRB.getString("BuiltinRules.BuiltinRules_Put_the_main_method_last"), 4);
    add("48", "NAMING.CVN",    JtestGUIRB.getString("BuiltinRules.Use_conventional_variable_names"), 5);
    // The extra true argument selects the five-argument add overload. Rule 76 below uses it as
    // well.
    add("51", "NAMING.EXC",    JtestGUIRB.getString("BuiltinRules.Names_of_classes_which_inherit_from_Exception_should_end_with_Exception"), 3, true);
    add("52", "CODSTA.NTX",    JtestGUIRB.getString("BuiltinRules.Never_throw_class_Exception_directly"), 4);
    add("54", "CODSTA.OGM",    JtestGUIRB.getString("BuiltinRules.Order_group_member_with_the_same_name_together"), 3);
    add("55", "PB.CLP",        JtestGUIRB.getString("BuiltinRules.Do_not_cast_primitive_data_types_to_lower_precision"), 2);
    add("57", "PB.TLS",        JtestGUIRB.getString("BuiltinRules.Do_not_use_text_labels_in_switch_statements"), 2);
    add("60", "CODSTA.NEA",    JtestGUIRB.getString("BuiltinRules.Do_not_use_embedded_assignment"), 3);
    add("64", "PB.DCP",        JtestGUIRB.getString("BuiltinRules.Do_not_confuse_p__operator_for_String_concatenation"), 4);
    add("65", "CODSTA.NTE",    JtestGUIRB.getString("BuiltinRules.Never_throw_an_Error_directly"), 4);

    add("75", "UC.AAI",        JtestGUIRB.getString("BuiltinRules.Avoid_unnecessary_modifiers_in_interface"), 2);
    add("76", "OPT.CSV",       JtestGUIRB.getString("BuiltinRules.Explicitly_close_stream_at_end_of_visibility"), 1, true);

    // Special ones
    add("DBC.SYNTAX",   "DBC.SYNTAX", "Use correct syntax in the contracts", 1);

    // These two rules have negative ids and get impl 3.
    addRuleImpl3("-4", "PB.IMO",     JtestGUIRB.getString("BuiltinRules.Make_sure_that_the_intended_method_is_overridden"), 1);
    addRuleImpl3("-5", "OOP.OPM",    JtestGUIRB.getString("BuiltinRules.Do_not_override_a_private_method"), 2);

    // Available for Global Static Analysis
    // UPxx "Unused"
    addRuleImpl2("G1",      "GLOBAL.UPAF",  JtestGUIRB.getString("BuiltinRules.Avoid_globally_unused_package-private_fields"),1);
    addRuleImpl2("G2",      "GLOBAL.UPAM",  JtestGUIRB.getString("BuiltinRules.Avoid_globally_unused_package-private_methods"),1);
    addRuleImpl2("G3",      "GLOBAL.UPAC",  JtestGUIRB.getString("BuiltinRules.Avoid_globally_unused_package-private_classes"),1);
    addRuleImpl2("G4",      "GLOBAL.UPPF",  JtestGUIRB.getString("BuiltinRules.Avoid_globally_unused_public_protected_fields"),4);
    addRuleImpl2("G5",      "GLOBAL.UPPM",  JtestGUIRB.getString("BuiltinRules.Avoid_globally_unused_public_protected_methods"),4);
    addRuleImpl2("G6",      "GLOBAL.UPPC",  JtestGUIRB.getString("BuiltinRules.Avoid_globally_unused_public_protected_classes"),4);

    // SPxx "Super"
    addRuleImpl2("G13",       "GLOBAL.SPAC",  "Package-private classes, which have not been subclassed, should be declared \"final\"",2);
    addRuleImpl2("G15",       "GLOBAL.SPAM",  "Package-private methods, which have not been overridden, should be declared \"final\"",2);

    // DPxx "Declare"
    addRuleImpl2("G7",      "GLOBAL.DPAF",  JtestGUIRB.getString("BuiltinRules.Declare_package-private_fields_as_inaccessible_as_possible"),1);
    addRuleImpl2("G8",      "GLOBAL.DPAM",  JtestGUIRB.getString("BuiltinRules.Declare_package-private_methods_as_inaccessible_as_possible"),1);
    addRuleImpl2("G9",      "GLOBAL.DPAC",  JtestGUIRB.getString("BuiltinRules.Declare_package-private_classes_as_inaccessible_as_possible"),1);
    addRuleImpl2("G10",     "GLOBAL.DPPF",  JtestGUIRB.getString("BuiltinRules.Declare_public_protected_fields_as_inaccessible_as_possible"),4);
    addRuleImpl2("G11",     "GLOBAL.DPPM",  JtestGUIRB.getString("BuiltinRules.Declare_public_protected_methods_as_inaccessible_as_possible"),4);
    addRuleImpl2("G12",     "GLOBAL.DPPC",  JtestGUIRB.getString("BuiltinRules.Declare_public_protected_classes_as_inaccessible_as_possible"),4);

    // SPxx - "Super"
    addRuleImpl2("G14",       "GLOBAL.SPPC",  "\"Public/protected\" classes, which have not been subclassed, should be declared \"final\"",5);
    addRuleImpl2("G16",       "GLOBAL.SPPM",  "\"Public/protected\" methods, which have not been overridden, should be declared \"final\"",5);

    // Wizard rules from the rules directory and then project-level analysis rules are added only
    // after every built-in rule is in place.
    addRuleWizardRules(RuleFile.getRulesDir(), true);
    ProjectLevelAnalysis.addRules(this);
  }

  /**
   * Relies on add returning the created rule so that its impl can be overwritten right away.
   */
  private void addRuleImpl3(String id, String name, String desc, int n) {
    add(id, name, desc, n).setImpl(3);
  }

  private void addRuleImpl2(String id, String name, String desc, int n) {
    add(id, name, desc, n).setImpl(2);
  }

  /**
   * Builds the NameFormatBuiltinRule itself and hands it to the add overload that takes a rule
   * object.
   */
  private void addNameFormatRule(String id, String name, String desc, int n, String defaultPattern, String jprop) {
    add(new NameFormatBuiltinRule(id, name, desc, n, defaultPattern, jprop));
  }

  /**
   * Returns the rule's index in priorityRules plus one, or -1 if it is not listed. For example,
   * "CODSTA.MVOS" gives 1, "CODSTA.OGM" gives 2 and "PB.SBC" gives -1. A null id makes
   * Hashtable.get throw NullPointerException.
   */
  static int priority(String ruleId) {
    Integer ii = (Integer)priorities.get(ruleId);
    return ii != null ? ii.intValue() + 1 : -1;
  }

  /**
   * Both static fields are declared before the static block, so they are already initialized when
   * the block fills the table.
   */
  private static Hashtable priorities = new Hashtable();
  private static final String[] priorityRules = new String[] {
      "CODSTA.MVOS",
      "CODSTA.OGM",
  };
  static {
    // Each id maps to its array index. If an id were listed twice, its later index would win.
    for (int ii = 0; ii < priorityRules.length; ii++) {
      priorities.put(priorityRules[ii], new Integer(ii));
    }
  }
}
