/*
 * Holds the context-help text for the testing GUI as static String arrays, one array per control
 * or topic. Each element is a line, either fetched by key from JtestGUIRB.getString or written as
 * a literal. Every array is built once, in textual order, while the class initializes. Null
 * elements sit between groups of lines, so any code that reads an array must accept null entries.
 * Flag topics and path-parameter topics get shared trailing notes through concat, which joins two
 * arrays into a new one. Package-private fields can be read by other classes in the package;
 * private ones are reachable only from inside this class, for example through the WithNotes fields
 * near the end.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;

/**
 * Has no instance state, so only its static fields matter, and all of them are set when the class
 * is first initialized. If any JtestGUIRB.getString call throws at that moment, the JVM wraps the
 * exception in ExceptionInInitializerError, and later uses of the class fail with
 * NoClassDefFoundError.
 */
public class HelpText {
    /**
     * Single-line topic. The trailing comma after the one element is legal Java and adds no second
     * element, so the array length is 1.
     */
    static String[] deleteResultsHelp =
        { JtestGUIRB.getString("HelpText.Deletes_all_the_results_currently_displayed"),
          };

    /**
     * Ends with a null element, so the array length is 4 and its last entry is null rather than
     * text. A reader that prints the lines in order must handle a trailing null as well as nulls
     * between lines.
     */
    static String[] resultsListHelp =
        {
            JtestGUIRB.getString("HelpText.This_list_shows_the_results_found_in_this_folder_The_results_are"),
            JtestGUIRB.getString("HelpText.organized_into_a_tree_Each_tree_leaf_corresponds_to_the_results_for"),
            JtestGUIRB.getString("HelpText.results_folder"),
            null
        };

    /**
     * The key HelpText.results_folder is used both here and in resultsListHelp, so both arrays
     * carry whatever text that one key maps to. Changing the resource for that key changes both
     * topics.
     */
    static String[] errorDistributionHelp =
        {
            JtestGUIRB.getString("HelpText.This_is_the_distribution_of_the_errors_found_in_the"),
            JtestGUIRB.getString("HelpText.results_folder"),
            null,
            JtestGUIRB.getString("HelpText.Use_the_popup_menus_to_select_which_distribution"),
            JtestGUIRB.getString("HelpText.of_errors_to_view_in_the_bottom_panel")
        };

    /**
     * Help for the main-arguments control. The two null elements split the nine entries into
     * groups of one, three and three lines.
     */
    static String[] mainArgumentsHelp =
        {
            JtestGUIRB.getString("HelpText.Arguments_to_'main'_are_specified_here"),
            null,
            JtestGUIRB.getString("HelpText.By_default_Jtest_automatically_generates_program"),
            JtestGUIRB.getString("HelpText.arguments_To_specify_arguments_to_main_select_the"),
            JtestGUIRB.getString("HelpText.checkbox_and_enter_the_program_arguments"),
            null,
            JtestGUIRB.getString("HelpText.Jtest_will_not_attempt_to_generate_program_arguments"),
            JtestGUIRB.getString("HelpText.when_the_checkbox_is_selected_it_will_use_the_ones"),
            JtestGUIRB.getString("HelpText.provided_in_this_textfield")
        };

    /**
     * Applet-mode help: seven entries, with nulls at indexes 1 and 4 separating the groups.
     */
    static String[] appletModeHelp =
        {
            JtestGUIRB.getString("HelpText.Select_to_enter_Applet_bug-finding_mode"),
            null,
            JtestGUIRB.getString("HelpText.An_application_is_a_Java_program_using_public_void_init_as"),
            JtestGUIRB.getString("HelpText.the_entry_point_into_the_program"),
            null,
            JtestGUIRB.getString("HelpText.For_applets_Jtest_generates_1_1_awt_component_events"),
            JtestGUIRB.getString("HelpText.and_Applet_getParameter_input")
        };

    /**
     * Application-mode counterpart of appletModeHelp, with one more line in its middle group. That
     * gives eight entries, with nulls at indexes 1 and 5.
     */
    static String[] applicationModeHelp =
        {
            JtestGUIRB.getString("HelpText.Select_to_enter_Application_bug-finding_mode"),
            null,
            JtestGUIRB.getString("HelpText.An_application_is_a_Java_program_using_a_static_method"),
            JtestGUIRB.getString("HelpText.public_void_main_String_argv_as_the_entry_point"),
            JtestGUIRB.getString("HelpText.into_the_program"),
            null,
            JtestGUIRB.getString("HelpText.For_applications_Jtest_generates_1_1_awt_components_ev"),
            JtestGUIRB.getString("HelpText.ents_and_program_argument_input")
        };

    /**
     * The longest of the three mode topics: thirteen entries in four groups, with nulls at indexes
     * 1, 4 and 8.
     */
    static String[] classModeHelp =
        {
            JtestGUIRB.getString("HelpText.Select_to_enter_module_or_class_bug-finding_mode"),
            null,
            JtestGUIRB.getString("HelpText.To_test_classes_Jtest_will_call_the_methods_of_the"),
            JtestGUIRB.getString("HelpText.class_by_generating_argument_input_for_the_methods"),
            null,
            JtestGUIRB.getString("HelpText.For_classes_Jtest_generates_1_1_awt_component_events"),
            JtestGUIRB.getString("HelpText.method_argument_input_and_Applet_getParameter"),
            JtestGUIRB.getString("HelpText.input"),
            null,
            JtestGUIRB.getString("HelpText.Note_that_the_classes_called_by_the_class_under_test_are"),
            JtestGUIRB.getString("HelpText.tested_indirectly_if_they_are_not_in_the_set_of_classes"),
            JtestGUIRB.getString("HelpText.that_are_not_tested_by_default_see-include_parameter"),
            JtestGUIRB.getString("HelpText.in_Advanced_testing_options_window")
        };

    /**
     * Mixes keyed lines with literal ones. The first example entry is a fixed string with its own
     * leading spaces, and the entry after it prefixes four spaces to a keyed line by string
     * concatenation, so both examples come out indented whatever the key text is. The array also
     * ends in a null element.
     */
    static String[] includeFilterHelp =
        {
            JtestGUIRB.getString("HelpText.This_parameter_tells_jtest_to_only_test_classes_matching"),
            JtestGUIRB.getString("HelpText.the_provided_regular_expression"),
            null,
            JtestGUIRB.getString("HelpText.This_regular_expression_works_like_the_file_matching"),
            JtestGUIRB.getString("HelpText.utility_of_a_Unix_shell"),
            JtestGUIRB.getString("HelpText.For_example"),
            JtestGUIRB.getString("HelpText.To_test_only_classes_with_the_string_XYZ_in_the_class_name"),
            "    type:    XYZ",
            JtestGUIRB.getString("HelpText.To_test_only_classes_in_the_packages_com_util_or_com_lib"),
            "    "+JtestGUIRB.getString("HelpText.type_com_util_com_lib"),
            null,
            JtestGUIRB.getString("HelpText.When_the_field_is_empty_all_classes_are_included"),
            null
        };

    /**
     * The line about the installation-directory token is a literal rather than a keyed lookup, so
     * it stays the same whatever JtestGUIRB returns. The same literal appears in ctpFilesHelp and
     * parameterNotes, and all three copies have to be edited together to keep them in step.
     */
    static String[] searchInHelp =
        {
            JtestGUIRB.getString("HelpText.This_parameter_specifies_where_Jtest_should_start_looking_for_classes_to_test"),
            JtestGUIRB.getString("HelpText.The_parameter_can_be_a_directory_a_class_file_a_jar_file_or_a_zip_file"),
            null,
            JtestGUIRB.getString("HelpText.If_the_parameter_is_a_directory_Jtest_will_recursively_traverse_the_path_s"),
            JtestGUIRB.getString("HelpText.subdirectories_zipfiles_and_jarfiles_searching_for_and_testing_any_classes"),
            JtestGUIRB.getString("HelpText.it_finds"),
            null,
            JtestGUIRB.getString("HelpText.If_the_parameter_is_a_jar_or_zip_file_Jtest_will_open_the_file_and_search_it"),
            JtestGUIRB.getString("HelpText.for_classes_in_which_to_find_errors"),
            null,
            JtestGUIRB.getString("HelpText.Tokens_of_the_form_NAME_are_replaced_by_the_value_of_the_environment"),
            JtestGUIRB.getString("HelpText.variable_NAME_If_the_environment_variable_PARMS_DIR_is_not_set_the_token"),
            JtestGUIRB.getString("HelpText.PARMS_DIR_is_replaced_by_the_directory_where_the_parameter_s_file_resides"),
            null,
            "- $INSTALL_DIR: is replaced by the Jtest installation directory.",
            null,
            JtestGUIRB.getString("HelpText.In_all_those_cases_the_actual_value_that_will_be_used_is_shown_in_parenthesis")
        };

    /**
     * Pause help for testing; findPauseHelp holds separate text for the pause used while
     * searching.
     */
    static String[] pauseHelp =
        {
            JtestGUIRB.getString("HelpText.Click_Pause_to_temporarily_halt"),
            null,
            JtestGUIRB.getString("HelpText.Note_Jtest_will_finish_testing_the_current_class_before"),
            JtestGUIRB.getString("HelpText.pausing")
        };

    /**
     * One-line help for the counter of tested classes. Like the other one-line topics below, it
     * still has the String[] type shared by every topic here.
     */
    static String[] classesTestedCountHelp =
        {
            JtestGUIRB.getString("HelpText.Number_of_classes_tested")
        };

    static String[] errorsFoundCountHelp =
        {
            JtestGUIRB.getString("HelpText.Number_of_errors_found")
        };

    static String[] classBeingTestedHelp =
        {
            JtestGUIRB.getString("HelpText.The_class_being_tested_is_shown_here")
        };

    /**
     * Help for the three test-kind checkboxes; each of these arrays has exactly one element.
     */
    static String[] testClassesCheckboxHelp =
        {
            JtestGUIRB.getString("HelpText.Select_this_checkbox_to_test_classes")
        };

    static String[] testAppletsCheckboxHelp =
        {
            JtestGUIRB.getString("HelpText.Select_this_checkbox_to_test_applets")
        };

    static String[] testApplicationsCheckboxHelp =
        {
            JtestGUIRB.getString("HelpText.Select_this_checkbox_to_test_applications")
        };

    /**
     * Private, so only code inside this class can reach it. It ends with a keyed example line
     * after a null, for eleven entries in total.
     */
    private static String[] excludeHelp =
        {
            JtestGUIRB.getString("HelpText.Exclude_a_class_or_set_of_classes_from_the_test"),
            null,
            JtestGUIRB.getString("HelpText.Use_this_parameter_to_tell_Jtest_not_to_test_classes"),
            JtestGUIRB.getString("HelpText.starting_with_the_given_prefix"),
            null,
            JtestGUIRB.getString("HelpText.Mutiple_prefixes_may_be_specified_by_separating"),
            JtestGUIRB.getString("HelpText.them_with_spaces"),
            null,
            JtestGUIRB.getString("HelpText.Example"),
            null,
            JtestGUIRB.getString("HelpText.ClassA_libs_util_ClassB")
        };

    /**
     * Private, and passed to withParameterNotes further down. systemPropertiesWithNotes is its
     * package-visible form with the fifteen parameter notes added: twelve plus fifteen gives 27
     * entries.
     */
    private static String[] systemPropertiesHelp =
        {
            JtestGUIRB.getString("HelpText.Define_system_properties"),
            null,
            JtestGUIRB.getString("HelpText.This_parameter_is_equivalent_to_the-D_flag_of_the_java_interpreter_and_is_used"),
            JtestGUIRB.getString("HelpText.to_define_properties_to_the_class_being_tested"),
            null,
            JtestGUIRB.getString("HelpText.System_properties_are_defined_by_naming_the_property_and_assigning_a_value"),
            JtestGUIRB.getString("HelpText.to_the_property_Use_a_space_ti_separate_properties_if_multiple_properties_are"),
            JtestGUIRB.getString("HelpText.defined"),
            null,
            JtestGUIRB.getString("HelpText.Example"),
            null,
            JtestGUIRB.getString("HelpText.property_one_On_PROPERTY_TWO_d_temp")
        };

    /**
     * Private base text for prependClasspathWithNotes; its six entries become 21 once
     * parameterNotes is appended.
     */
    private static String[] prependClasspathHelp =
        {
            JtestGUIRB.getString("HelpText.Pretend_to_the_CLASSPATH_environment_variable_or_to_the-classpath_if_set"),
            null,
            JtestGUIRB.getString("HelpText.Using_this_parameter_prepends_the_CLASSPATH_environment_variable_with"),
            JtestGUIRB.getString("HelpText.the_list_of_entries_specified_here_an_entry_is_a_directory_zipfile_or_jarfile"),
            null,
            JtestGUIRB.getString("HelpText.This_option_is_equivalent_to_the_jre_s-cp_flag")
        };

    /**
     * Private base text for overrideClasspathWithNotes. It also has six entries, or 21 with the
     * notes.
     */
    private static String[] overrideClasspathHelp =
        {
            JtestGUIRB.getString("HelpText.Override_the_CLASSPATH_environment_variable"),
            null,
            JtestGUIRB.getString("HelpText.Using_this_parameter_overrides_the_CLASSPATH_environment_variable_with"),
            JtestGUIRB.getString("HelpText.the_list_of_entries_specified_here_an_entry_is_a_directry_zipfule_or_jarfile"),
            null,
            JtestGUIRB.getString("HelpText.This_option_is_equivalent_to_the_java_interpreter_s-classpath_flag")
        };

    /**
     * Private base text for resultsDirectoryWithNotes. It has eight entries, so the combined array
     * has 23, and the first appended element, at index 8, is the null that opens parameterNotes.
     */
    private static String[] resultsDirectoryHelp =
        {
              JtestGUIRB.getString("HelpText.This_is_the_directory_where_the_results_of_the_testing_will_be_stored"),
              null,
              JtestGUIRB.getString("HelpText.To_view_results_from_previous_tests"),
              JtestGUIRB.getString("HelpText.From_the_Class_Testing_UI_use_the_Results_menu_in_the_menu_bar"),
              JtestGUIRB.getString("HelpText.From_the_Project_Testing_UI_push_the_Results_button"),
              null,
              JtestGUIRB.getString("HelpText.The_token_DEFAULT_is_treated_specially_for_Project_tests_and_is_replaced_by"),
              JtestGUIRB.getString("HelpText.a_unique_path_relative_to_the_location_of_the_Project_test_parameters_ptp_file")
        };

    /**
     * Private, and exposed to the package only through the ctpDirectoryHelp alias; the final
     * trailing comma adds no element. It carries its own list of special tokens instead of using
     * parameterNotes, so the token lines here and in parameterNotes are maintained separately.
     */
    private static String[] ctpFilesHelp =
        {
            JtestGUIRB.getString("HelpText.When_testing_classes,_the_Project_Testing_UI_automatically_creates_the"),
            JtestGUIRB.getString("HelpText.Class_Test_Parameters_for_the_individual_classes_found"),
            null,
            JtestGUIRB.getString("HelpText.The_individual_cpt_files_are_stored_in_this_directory"),
            null,
            JtestGUIRB.getString("HelpText.The_following_tokens_are_treated_specially"),
            null,
            JtestGUIRB.getString("HelpText.DEFAULT_is_replaced_by_a_unique_path_relative_to_the_location_of_the"),
            JtestGUIRB.getString("HelpText.Project_test_parameters_ptp_file"),
            null,
            JtestGUIRB.getString("HelpText.JAVA_FILE_the_ctp_file_will_be_located_in_the_same_directory_as_the"),
            JtestGUIRB.getString("HelpText.java_file_for_the_class_For_example_if_the_source_for_the_class_is_located_in"),
            JtestGUIRB.getString("HelpText.src_com_xyz_test_java_the_ctp_file_will_be_located_in_src_com_xyz_test_ctp"),
            null,
            JtestGUIRB.getString("HelpText.PARMS_DIR_is_replaced_by_the_directory_where_the_parameter_s_file_resides"),
            null,
            "- $INSTALL_DIR: is replaced by the Jtest installation directory.",
            null,
            JtestGUIRB.getString("HelpText.NAME_is_replaced_by_the_value_of_the_environment_variable_NAME"),
            null,
            JtestGUIRB.getString("HelpText.The_actual_value_that_will_be_used_is_shown_in_parenthesis"),
        };

    /**
     * Testing-mode overview help. The key HelpText.test appears twice, once ending the third group
     * and once ending the fourth, so both places show the same text.
     */
    static String[] testingModeHelp =
        {
          JtestGUIRB.getString("HelpText.This_window_selects_the_testing_mode"),
          null,
          JtestGUIRB.getString("HelpText.Jtest_is_an_automatic_bug-finder_To_find_bugs_Jtest"),
          JtestGUIRB.getString("HelpText.repeatedly_generates_input_and_tests_the_Java_code_with"),
          JtestGUIRB.getString("HelpText.those_inputs"),
          null,
          JtestGUIRB.getString("HelpText.Jtest_uses_path_and_condition_coverage_criteria_to_check"),
          JtestGUIRB.getString("HelpText.if_input_data_exists_which_will_cause_uncaught_runtime"),
          JtestGUIRB.getString("HelpText.exceptions_to_be_thrown_by_statements_of_the_class_under"),
          JtestGUIRB.getString("HelpText.test"),
          null,
          JtestGUIRB.getString("HelpText.Input_data_is_not_specified_it_is_automatically_generated"),
          JtestGUIRB.getString("HelpText.test"),
          null,
          JtestGUIRB.getString("HelpText.When_Jtest_discovers_that_a_set_of_inputs_cause_the_Java"),
          JtestGUIRB.getString("HelpText.code_to_throw_an_uncaught_runtime_exception_a_bug_exists"),
          JtestGUIRB.getString("HelpText.in_the_code_and_its_location_will_be_reported")
        };

    static String[] appletParamsHelp =
        {
            JtestGUIRB.getString("HelpText.Specify_the_applet_and_its_test_parameters_here"),
            null,
            JtestGUIRB.getString("HelpText.Jtest_generates_1_1_java.awt_component_event_input"),
            JtestGUIRB.getString("HelpText.and_Applet_getParameter()_input_for_applets")
        };

    /**
     * Shares its third entry's key with appletParamsHelp, so the two topics differ in their first
     * and last lines only.
     */
    static String[] applicationParamsHelp =
        {
            JtestGUIRB.getString("HelpText.Specify_the_application_and_its_test_parameters_here"),
            null,
            JtestGUIRB.getString("HelpText.Jtest_generates_1_1_java.awt_component_event_input"),
            JtestGUIRB.getString("HelpText.and_program_argument_input_for_applications")
        };

    /**
     * Private help for the advanced-parameter window of a single class. The per-set version below
     * differs in every keyed line but has the same four-entry shape, with a null at index 1.
     */
    private static String[] classAdvancedHelp =
        {
            JtestGUIRB.getString("HelpText.Specify_advanced_parameters_for_testing_this_class"),
            null,
            JtestGUIRB.getString("HelpText.The_parameters_specified_here_will_apply_to_the"),
            JtestGUIRB.getString("HelpText.testing_of_this_class_only")
        };

    private static String[] classSetAdvancedHelp =
        {
            JtestGUIRB.getString("HelpText.Specify_advanced_parameters_for_testing_this_set_of_classes"),
            null,
            JtestGUIRB.getString("HelpText.The_parameters_specified_here_will_apply_to_each_class_test"),
            JtestGUIRB.getString("HelpText.ed_by_the_agent")
        };

    private static String[] interfaceControlsHelp =
        {
            JtestGUIRB.getString("HelpText.These_are_the_bug-finder_s_interface_controls")
        };

    private static String[] testParamsHelp =
        {
            JtestGUIRB.getString("HelpText.Specify_parameters_for_the_test_here")
        };

    /**
     * Iterations help: thirteen entries in four groups. Some keys split one word across two
     * entries, as the _iter and ation keys do here, so those entries must stay adjacent and in
     * order.
     */
    static String[] iterationsHelp =
        {
            JtestGUIRB.getString("HelpText.Specifies_the_number_of_iterations_Jtest_should_try"),
            null,
            JtestGUIRB.getString("HelpText.An_iteration_tests_the_program_through_a_single_path"),
            JtestGUIRB.getString("HelpText.Jtest_automatically_choose_what_paths_to_try_based"),
            JtestGUIRB.getString("HelpText.on_generated_input_At_each_iteration_Jtest_attempts"),
            JtestGUIRB.getString("HelpText.to_use_a_different_path"),
            null,
            JtestGUIRB.getString("HelpText.For_a_given_iteration_Jtest_attempts_to_test_the_program"),
            JtestGUIRB.getString("HelpText.for_all_inputs_that_are_compatible_with_that_path"),
            null,
            JtestGUIRB.getString("HelpText.Any_uncaught_runtime_exceptions_found_during_an_iter"),
            JtestGUIRB.getString("HelpText.ation_are_bugs_and_are_reported_in_the_Exceptions"),
            JtestGUIRB.getString("HelpText.window")
        };

    /**
     * The set and ting keys split one word across two consecutive entries, so reordering these
     * lines would break the sentence they form.
     */
    static String[] browseClassHelp =
        {
            JtestGUIRB.getString("HelpText.Use_the_browse_button_to_locate_and_enter_the_name_of"),
            JtestGUIRB.getString("HelpText.the_class_to_be_tested"),
            null,
            JtestGUIRB.getString("HelpText.It_is_recommended_the_class_to_be_tested_is_selected"),
            JtestGUIRB.getString("HelpText.using_the_browse_button_as_this_has_the_effect_of_set"),
            JtestGUIRB.getString("HelpText.ting_the_working_directory_to_the_root_directory_of_the"),
            JtestGUIRB.getString("HelpText.class_package")
        };

    /**
     * Calling-sequence help. The text speaks of sequence lengths 1, 2 and on up to a chosen N, but
     * no such number is read or checked here; it is only shown.
     */
    static String[] callingSequenceHelp =
        {
            JtestGUIRB.getString("HelpText.By_default_Jtest_tests_each_method_by_calling_it_independently"),
            JtestGUIRB.getString("HelpText.and_generating_arguments_to_it_That_is_Jtest_basically_tries"),
            JtestGUIRB.getString("HelpText.calling_sequences_of_length_1"),
            null,
            JtestGUIRB.getString("HelpText.This_option_can_be_used_to_tell_Jtest_to_try_calling_sequences"),
            JtestGUIRB.getString("HelpText.longer_than_1_If_a_calling_sequence_of_length_N_is_specified"),
            JtestGUIRB.getString("HelpText.Jtest_will_first_try_all_calling_sequences_of_length_1_then"),
            JtestGUIRB.getString("HelpText.all_calling_sequences_of_length_2_and_so_on"),
            null,
            JtestGUIRB.getString("HelpText.NOTE_Jtest_will_attempt_to_show_the_errors_with_the_shortest"),
            JtestGUIRB.getString("HelpText.calling_sequences_that_shows_them_Most_errors_should"),
            JtestGUIRB.getString("HelpText.show_up_with_calling_sequences_of_length_1_or_2")
        };

    /**
     * Private help for the public-classes checkbox. findPublicCheckboxHelp holds separate text for
     * the find tool's public-only checkbox.
     */
    private static String[] publicClassesHelp =
        {
            JtestGUIRB.getString("HelpText.If_this_checkbox_is_checked_Jtest_will_only_test_the"),
            JtestGUIRB.getString("HelpText.classes_found_that_are_public"),
            null,
            JtestGUIRB.getString("HelpText.Uncheck_this_checkbox_to_test_the_calsses_with_default"),
            JtestGUIRB.getString("HelpText.access_as_well")
        };

    /**
     * Like searchInHelp, it explains where the search starts, but with its own keys and without
     * the token notes. It ends in a null element, giving eleven entries.
     */
    static String[] classSearchPathHelp =
        {
            JtestGUIRB.getString("HelpText.This_parameter_specifies_where_Jtest_should_start_looking"),
            JtestGUIRB.getString("HelpText.for_classes_to_test_The_parameter_can_be_a_directory"),
            JtestGUIRB.getString("HelpText.a_class_file_a_jar_file_or_a_zip_file"),
            null,
            JtestGUIRB.getString("HelpText.If_the_parameter_is_a_directory_Jtest_will_recursively"),
            JtestGUIRB.getString("HelpText.traverse_the_path_s_subdirectories_searching_classes_to"),
            JtestGUIRB.getString("HelpText.test"),
            null,
            JtestGUIRB.getString("HelpText.If_the_parameter_is_a_jar_or_zip_file_Jtest_will_open"),
            JtestGUIRB.getString("HelpText.the_file_and_search_it_for_classes_in_which_to_find_errors"),
            null
        };

    static String[] findButtonHelp =
        {
            JtestGUIRB.getString("HelpText.Press_this_button_to_begin_finding_and_testing_classes"),
            JtestGUIRB.getString("HelpText.starting_in_the_Search_In_parameter")
        };

    /**
     * Pause help for searching: three entries, the middle one null.
     */
    static String[] findPauseHelp =
        {
            JtestGUIRB.getString("HelpText.Press_Pause_to_temporarily_halt_searching"),
            null,
            JtestGUIRB.getString("HelpText.Press_Pause_again_to_continue_searching")
        };

    static String[] foundCountHelp =
        {
            JtestGUIRB.getString("HelpText.The_number_of_classes_found")
        };

    /**
     * Found-classes list help: four entries, with a null at index 1.
     */
    static String[] foundClassesListHelp =
        {
          JtestGUIRB.getString("HelpText.The_list_of_classes_that_were_located"),
          null,
          JtestGUIRB.getString("HelpText.Double-click_on_the_name_of_the_class_to_setup_the_test_for"),
          JtestGUIRB.getString("HelpText.that_class_in_the_main_Jtest_UI")
        };

    static String[] searchPathHelp =
        {
            JtestGUIRB.getString("HelpText.The_current_search_path_is_shown_here")
        };

    /**
     * Lists the default excluded prefixes as five keyed lines between nulls. The qual/ified and
     * inc/lude key pairs each split one word over two adjacent entries, so those pairs must stay
     * together.
     */
    private static String[] includePrefixHelp =
        {
          JtestGUIRB.getString("HelpText.Include_a_class_or_set_of_classes_in_the_test"),
          null,
          JtestGUIRB.getString("HelpText.By_default_Jtest_does_not_test_classes_whose_fully_qual"),
          JtestGUIRB.getString("HelpText.ified_names_start_with"),
          null,
          JtestGUIRB.getString("HelpText.com_or_COM"),
          JtestGUIRB.getString("HelpText.java_or_JAVA"),
          JtestGUIRB.getString("HelpText.sun_or_SUN"),
          JtestGUIRB.getString("HelpText.sunw_or_SUNW"),
          JtestGUIRB.getString("HelpText.symantec_or_SYMANTEC"),
          null,
          JtestGUIRB.getString("HelpText.If_you_want_Jtest_to_test_one_class_or_a_set_of_classes"),
          JtestGUIRB.getString("HelpText.starting_with_one_of_the_above_prefixs_other_than_java"),
          JtestGUIRB.getString("HelpText.or_JAVA_enter_the_prefix_of_the_class_you_want_to_inc"),
          JtestGUIRB.getString("HelpText.lude_in_the_test"),
          null,
          JtestGUIRB.getString("HelpText.Multiple_prefixes_may_be_specified_by_separating_them"),
          JtestGUIRB.getString("HelpText.with_spaces"),
          null,
          JtestGUIRB.getString("HelpText.Example"),
          null,
          JtestGUIRB.getString("HelpText.COM_MyCompany_symantec_tpl_com_cmpB_ThisClass")
        };

    /**
     * Find-tool overview. Of the four checkbox topics below, the first three end with the key
     * HelpText.button_is_pressed; the public-only one uses its own ending key.
     */
    static String[] findClassesToolHelp =
        {
            JtestGUIRB.getString("HelpText.This_is_the_Find_Classes_Tool__It_will_search_for"),
            JtestGUIRB.getString("HelpText.classes_starting_in_the_Search_In_parameter"),
            null,
            JtestGUIRB.getString("HelpText.Select_the_checkbox_appropriate_for_the_types_of"),
            JtestGUIRB.getString("HelpText.classes_you_would_like_to_find_and_press_the_Find"),
            JtestGUIRB.getString("HelpText.button_to_begin_finding")
        };

    static String[] findClassesCheckboxHelp =
        {
            JtestGUIRB.getString("HelpText.Select_this_checkbox_to_find_classes_when_the_Find"),
            JtestGUIRB.getString("HelpText.button_is_pressed")
        };

    static String[] findAppletsCheckboxHelp =
        {
            JtestGUIRB.getString("HelpText.Select_this_checkbox_to_find_applets_when_the_Find"),
            JtestGUIRB.getString("HelpText.button_is_pressed")
        };

    static String[] findApplicationsCheckboxHelp =
        {
            JtestGUIRB.getString("HelpText.Select_this_checkbox_to_find_applications_when_the_Find"),
            JtestGUIRB.getString("HelpText.button_is_pressed")
        };

    static String[] findPublicCheckboxHelp =
        {
            JtestGUIRB.getString("HelpText.Select_this_checkbox_to_only_find_public_classes_when"),
            JtestGUIRB.getString("HelpText.the_Find_button_is_pressed")
        };

    /**
     * Reset button help: two lines with no null separator.
     */
    static String[] resetButtonHelp =
        {
            JtestGUIRB.getString("HelpText.Press_the_Reset_button"),
            JtestGUIRB.getString("HelpText.to_clear_the_panel_below")
        };

    /**
     * Two entries here are literals rather than keyed lookups: the one-word line after the first
     * keyed sentence, and the line that opens the next group. They read the same whatever
     * JtestGUIRB returns.
     */
    static String[] summaryReportHelp =
        {
            JtestGUIRB.getString("HelpText.Shows_the_summary_report_of_the_test"),
            null,
            JtestGUIRB.getString("HelpText.After_a_test_Jtest_generates_a_summary_report_of_the_testing"),
            "session.",
            null,
            "The report is generated for the single class that was just",
            JtestGUIRB.getString("HelpText.tested_and_whose_name_is_in_the_Class_Name_panel"),
            null,
            JtestGUIRB.getString("HelpText.Among_other_information_the_report_file_contains_the_annotated"),
            JtestGUIRB.getString("HelpText.source_for_the_tested_class_This_may_be_used_to_determine_what"),
            JtestGUIRB.getString("HelpText.lines_Jtest_tested_and_what_lines_it_didn_t"),
            null,
            JtestGUIRB.getString("HelpText.By_default_Jtest_does_not_show_the_source_of_every_accessed"),
            JtestGUIRB.getString("HelpText.class_unless_told_to_do_so_Use_the_Preferences_Report"),
            JtestGUIRB.getString("HelpText.File_Show_All_Classes_Accessed_option_to_tell_Jtest_to"),
            JtestGUIRB.getString("HelpText.show_the_annotated_source_of_each_class_accessed_by_the_class"),
            JtestGUIRB.getString("HelpText.under_test")
        };

    /**
     * Starts as null and is filled only by the static block below. Class initialization runs field
     * initializers and static blocks in textual order, so coverageHelp is still null while
     * summaryReportHelp is being built and already holds the array before flagNotes is built.
     */
    static String[] coverageHelp = null;

    static {
        // Builds the coverage text in a static block instead of the declaration, which has the
        // same result once initialization finishes: nineteen entries in five groups of two, four,
        // two, three and four lines.
        coverageHelp = new String[] {
            JtestGUIRB.getString("HelpText.The_cumulative_coverage_attained_by_Jtest_is_shown"),
            JtestGUIRB.getString("HelpText.here"),
            null,
            JtestGUIRB.getString("HelpText.Jtest_performs_data_coverage_for_the_generated_input"),
            JtestGUIRB.getString("HelpText.categories_this_means_that_the_parts_of_the_class"),
            JtestGUIRB.getString("HelpText.that_have_been_covered_are_thoroughly_tested_with"),
            JtestGUIRB.getString("HelpText.respect_to_those_inputs"),
            null,
            JtestGUIRB.getString("HelpText.The_coverage_reported_is_relative_to_the_classes_that"),
            JtestGUIRB.getString("HelpText.have_been_accessed_for_the_paths_Jtest_has_tried"),
            null,
            JtestGUIRB.getString("HelpText.If_some_part_of_the_class_is_not_covered_it_means_Jtest"),
            JtestGUIRB.getString("HelpText.hasn_t_yet_found_a_path_leading_to_those_statements_or"),
            JtestGUIRB.getString("HelpText.there_is_no_path_to_those_statements"),
            null,
            JtestGUIRB.getString("HelpText.In_class_testing_mode_on_average_50_of_a_class_code"),
            JtestGUIRB.getString("HelpText.can_be_tested_by_Jtest_Sometimes_Jtest_will_be_able"),
            JtestGUIRB.getString("HelpText.to_test_100_of_the_class_and_sometimes_it_will_test"),
            JtestGUIRB.getString("HelpText.less_than_50_of_the_class")
        };
    }

    // appended to the help text of each flag
    private static final String[] flagNotes = new String[] {
        null,
        JtestGUIRB.getString("HelpText.This_flag_appears_in_all_parameter_levels_Global_Project_and_Class"),
        JtestGUIRB.getString("HelpText.When_testing_a_class_Jtest_uses_the_value_in_the_Class_Test_Parameters"),
        JtestGUIRB.getString("HelpText.If_a_value_is_set_to_inherit_the_value_of_the_parent_parameter_i_e_the"),
        JtestGUIRB.getString("HelpText.one_in_Global_Test_Parameters_is_used_The_icon_shows_the_actual"),
        JtestGUIRB.getString("HelpText.value_used"),
        null,
        JtestGUIRB.getString("HelpText.When_creating_a_new_test_the_value_in_the_parent_parameter_is_used"),
        JtestGUIRB.getString("HelpText.For_example_when_creating_a_Project_test_the_value_of_the_flag_in_the"),
        JtestGUIRB.getString("HelpText.Global_parameters_is_used_as_the_initial_value")
    };

    // appended to the help text of path-like parameters
    private static final String[] parameterNotes = new String[] {
        null,
        JtestGUIRB.getString("HelpText.This_parameters_appears_in_most_parameter_levels_Global_Project_and_Class"),
        JtestGUIRB.getString("HelpText.When_testing_a_class,_Jtest_uses_the_value_in_the_Class_Test_Parameters"),
        null,
        JtestGUIRB.getString("HelpText.The_following_tokens_are_treated_specially"),
        null,
        JtestGUIRB.getString("HelpText.PARENT_is_replaced_by_the_parent_parameter_value"),
        null,
        JtestGUIRB.getString("HelpText.PARMS_DIR_is_replaced_by_the_directory_where_the_parameter_s_file_resides"),
        null,
        "- $INSTALL_DIR: is replaced by the Jtest installation directory.",
        null,
        JtestGUIRB.getString("HelpText.NAME_is_replaced_by_the_value_of_the_environment_variable_NAME"),
        null,
        JtestGUIRB.getString("HelpText.The_actual_value_that_will_be_used_is_shown_in_parenthesis")
    };

    /**
     * Returns a new array holding every element of a1 followed by every element of a2, nulls
     * included. It copies element references, so the String objects are shared but the arrays are
     * not. Index i tracks the next free slot across both loops: with an a1 of length 2 and
     * flagNotes of length 10, the first loop fills slots 0 and 1, the second fills 2 through 11,
     * and i ends at 12, equal to the new length. An empty input just yields a copy of the other; a
     * null input throws NullPointerException at its length read.
     */
    private static String[] concat(String[] a1, String[] a2) {
        String[] a = new String[a1.length + a2.length];
        int i = 0;
        for (int j = 0; j < a1.length; j++) {
            a[i++] = a1[j];
        }
        for (int j = 0; j < a2.length; j++) {
            a[i++] = a2[j];
        }
        return a;
    }

    /**
     * Appends the ten flagNotes entries, which begin with a null separator, to a flag's own text.
     * Because it reads flagNotes, any field that calls it must be declared after flagNotes.
     * Earlier in textual order, flagNotes would still be null and concat would throw
     * NullPointerException during class initialization.
     */
    private static String[] withFlagNotes(String[] a) {
        return concat(a, flagNotes);
    }

    /**
     * Works like withFlagNotes but appends the fifteen parameterNotes entries, which cover the
     * special path tokens. The same ordering rule applies: parameterNotes must already be set when
     * a field initializer calls this.
     */
    private static String[] withParameterNotes(String[] a) {
        return concat(a, parameterNotes);
    }

    /**
     * Each flag topic is a short keyed description wrapped by withFlagNotes. This one has two
     * lines of its own, so the result has 12 entries, with the flag notes starting at index 2.
     */
    static String[] staticAnalysisFlagHelp = withFlagNotes(new String[] {
            JtestGUIRB.getString("HelpText.Flag_that_controls_if_the_Static_Analysis_is_done_or_not_every_time_a"),
            JtestGUIRB.getString("HelpText.class_is_tested")
    });

    /**
     * The trailing comma inside the inner initializer adds no element, so this topic also has two
     * lines of its own and 12 entries in total.
     */
    static String[] dynamicAnalysisFlagHelp = withFlagNotes(new String[] {
            JtestGUIRB.getString("HelpText.Flag_that_controls_if_the_Dynamic_Analysis_is_done_or_not_every_time_a"),
            JtestGUIRB.getString("HelpText.class_is_tested"),
    });

    static String[] autoTestCasesFlagHelp = withFlagNotes(new String[] {
            JtestGUIRB.getString("HelpText.Flag_that_controls_if_the_automatic_test_cases_are_analyzed_or_not_every"),
            JtestGUIRB.getString("HelpText.time_a_class_is_tested")
    });

    /**
     * The automatic and user-defined test-case flags both end their own text with the key
     * HelpText.time_a_class_is_tested.
     */
    static String[] userTestCasesFlagHelp = withFlagNotes(new String[] {
            JtestGUIRB.getString("HelpText.Flag_that_controls_if_the_user-defined_test_cases_are_analyzed_or_not_every"),
            JtestGUIRB.getString("HelpText.time_a_class_is_tested")
    });

    static String[] uncaughtExceptionsFlagHelp = withFlagNotes(new String[] {
            JtestGUIRB.getString("HelpText.Flag_that_controls_if_Jtest_will_report_Uncaught_Runtime_Exceptions_that"),
            JtestGUIRB.getString("HelpText.occur_in_the_tested_class")
    });

    /**
     * The longest flag topic: nine entries of its own, including one null. withFlagNotes therefore
     * yields 19 entries, and the appended notes begin with their null at index 9.
     */
    static String[] regressionFlagHelp = withFlagNotes(new String[] {
            JtestGUIRB.getString("HelpText.Flag_that_controls_if_Jtest_will_perform_Automatic_Regression_Testing_for"),
            JtestGUIRB.getString("HelpText.the_tested_class"),
            null,
            JtestGUIRB.getString("HelpText.To_do_automatic_regression_testing_Jtest_compares_the_outcomes_of_a_class"),
            JtestGUIRB.getString("HelpText.with_those_of_previous_tests_and_reports_an_error_if_the_outcomes_differ"),
            JtestGUIRB.getString("HelpText.If_this_flag_is_turned_off_Jtest_will_still_do_regression_testing_but"),
            JtestGUIRB.getString("HelpText.will_only_compare_and_report_errors_for_outcomes_that_have_been_explicity"),
            JtestGUIRB.getString("HelpText.verified_by_the_user_See_Class_Test_Parameters-Dynamic_Analysis"),
            JtestGUIRB.getString("HelpText.Test_Case_Eveluation-Specification_and_Regression_Test_Cases")
    });

    /**
     * Working-directory help has four entries of its own, so it has 19 with parameterNotes. Unlike
     * the WithNotes fields below, its base text is built inline rather than taken from a named
     * private array.
     */
    static String[] workingDirHelp = withParameterNotes(new String[] {
            JtestGUIRB.getString("HelpText.This_is_the_directory_that_will_be_used_as_the_current_working_directory_when"),
            JtestGUIRB.getString("HelpText.testing_tha_class"),
            null,
            JtestGUIRB.getString("HelpText.For_example_this_directory_will_be_used_as_on_the_CLASSPATH")
    });

    /**
     * Built after resultsDirectoryHelp and parameterNotes are both set, which textual order
     * guarantees. The result is a separate array, so changing an element of resultsDirectoryHelp
     * afterward does not show up here.
     */
    static String[] resultsDirectoryWithNotes = withParameterNotes(resultsDirectoryHelp);

    /**
     * Same pattern for the classpath-override text: 6 plus 15 gives 21 entries.
     */
    static String[] overrideClasspathWithNotes = withParameterNotes(overrideClasspathHelp);

    /**
     * Same pattern for the prepend text, also 21 entries; its base array is read here, after its
     * own declaration.
     */
    static String[] prependClasspathWithNotes = withParameterNotes(prependClasspathHelp);

    /**
     * System-properties text with notes: 12 plus 15 entries, 27 in all.
     */
    static String[] systemPropertiesWithNotes = withParameterNotes(systemPropertiesHelp);

    /**
     * Assigns the same array object, not a copy, so ctpDirectoryHelp and ctpFilesHelp refer to one
     * array. An element changed through either name is seen through the other, and no parameter
     * notes are appended.
     */
    static String[] ctpDirectoryHelp = ctpFilesHelp;

}
