/*
 * Adds to a builtin rule its default regular expression and the config name that
 * NameFormatBuiltinRuleN writes after the CodeWizardJava. prefix.
 */
package COM.ellelia.cwj;

class NameFormatBuiltinRule extends BuiltinRule {

	NameFormatBuiltinRule(
		String id,
		String shortDescription,
		String longDescription,
		int severity,
		String defaultRegExp,
		String configName)
	{
		super(id,shortDescription,longDescription,severity);

		_defaultRegExp = defaultRegExp;
		_configName = configName;
	}

	String getDefaultRegExp() {
		return _defaultRegExp;
	}

	String getConfigName() {
		return _configName;
	}
	
	private String _defaultRegExp;
	private String _configName;
}
