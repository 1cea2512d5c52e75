/*
 * Keeps one rule's editable name-format regular expression and its optional modifier. The literal
 * $PARENT means the expression is inherited from the global rule. writeRule turns the values into
 * a CodeWizardJava config line. saveProperties and loadProperties round-trip them through a
 * Hashtable, keyed by a prefix plus the rule id. Two popup menu items open dialogs, store the
 * entered text directly in the fields, then refresh the node and mark it dirty.
 */
package COM.ellelia.cwj;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JPopupMenu;

class NameFormatBuiltinRuleN extends RuleN {

	public static final long serialVersionUID = 1L;
		
	
	NameFormatBuiltinRuleN(NameFormatBuiltinRule rule,
		RulesParametersN parameters)
	{
		super(rule,parameters);

		// Global parameters start from the builtin default, and every other parameter set starts
		// out inheriting through $PARENT.
		if ( parameters.isGlobal() ) {
			_regExp = rule.getDefaultRegExp();
		}
		else {
			_regExp = PARENT;
		}

		_modifier = null;		// Unknown => no modifier.
	}

	String getRegExp() {
		return _regExp;
	}
	
	String getEffectiveRegExp() {
		// Follows $PARENT up the global chain recursively. For example, a local $PARENT over a
		// global ^m_ yields ^m_, and with no global rule the marker itself is returned.
		if ( _regExp != null && _regExp.equals(PARENT) ) {
			NameFormatBuiltinRuleN parent = (NameFormatBuiltinRuleN)getGlobalRuleN();
			if ( parent != null ) {
				return parent.getEffectiveRegExp();
			}
		}
		return _regExp;
	}
	
	void writeRule(BufferedWriter writer) throws IOException {
		String regExp = getEffectiveRegExp();
		// A null expression writes nothing. Otherwise, with config name X and modifier private,
		// the line reads CodeWizardJava.X ^m_ private.
		if ( regExp == null)
			return;
		String configName = getBuiltinRule().getConfigName();
		writer.write("CodeWizardJava."
			+ configName
			+ " "
			+ regExp);
		if ( _modifier != null ) {
			writer.write(" "+_modifier);
		}
		writer.write('\n');
	}
	
	void saveProperties(Hashtable parameters) {
		String regExp = _regExp;
		// Hashtable rejects null values, so null is stored as the empty string, and loading it
		// back gives "" rather than null.
		if ( regExp == null )
			regExp = "";
		parameters.put(KEY_REG_EXP + getId(),regExp);
		String modifier = _modifier;
		if ( modifier == null ) {
			modifier = "";
		}
		parameters.put(KEY_MODIFIER + getId(),modifier);
	}
	
	void loadProperties(Hashtable parameters) {
		String regExp = (String)parameters.get(KEY_REG_EXP + getId());
		// Keys missing from the table leave the current value unchanged.
		if ( regExp != null ) {
			_regExp = regExp;
		}
		String modifier = (String)parameters.get(KEY_MODIFIER + getId());
		if ( modifier != null ) {
			_modifier = modifier;
		}
	}
	
	private NameFormatBuiltinRule getBuiltinRule() {
		return (NameFormatBuiltinRule)super.getRule();
	}
	
	public String toString() {
		String string = super.toString();
		if ( _regExp != null ) {
			string += ": " + _regExp;
			if ( ! Util.isEmptyString(_modifier) )
				string += " [" + _modifier + "]";
			// The resolved value is appended only for an inherited expression that resolves to
			// something else, giving for example ": $PARENT [private] (^m_)" after the base text.
			if ( _regExp.equals(PARENT) ) {
				String effective = getEffectiveRegExp();
				if ( effective != null && !effective.equals(_regExp) ) {
					string += " (" + effective + ')';
				}
			}
		}
		return string;
	}
	
	public JPopupMenu getPopupMenu() {
		JPopupMenu menu = super.getPopupMenu();
		
		menu.addSeparator();
		menu.add(new EditRegExprMI(this));
		menu.add(new EditOptModMI(this));
		
		return menu;
	}
	
	// If our own value matches the parent's, go back to inheriting it.
	private void resetIfInherited() {
		String defaultRegExp = _regExp;
		NameFormatBuiltinRuleN rule;
		rule = (NameFormatBuiltinRuleN)getGlobalRuleN();
		if ( rule != null ) {
			String inherited = rule.getRegExp();
			if ( _regExp.equals(inherited) ) {
				_regExp = PARENT;
			}
		}
	}
	
	
	private static class EditOptModMI extends GMenuItem {
		EditOptModMI(NameFormatBuiltinRuleN ruleN) {
			super(JtestGUIRB.getString("NameFormatBuiltinRuleN.Edit_Optional_Modifier"),ruleN.getTreeObjectParentFrame());
			_owner = ruleN;
		}
		
		protected void action() {
			String input;
			// The dialog is seeded with the raw modifier, which may be null.
			NameFormatModifierDialog dialog = new NameFormatModifierDialog(
				_owner.getParentFrame(),
				_owner._modifier,
				_owner.getBuiltinRule()
			);
			input = dialog.getInput();
			// A null input leaves the modifier untouched and skips the refresh.
			if ( input == null )
				return;
			_owner._modifier = input;
			_owner.nodeChanged();
			_owner.setDirty();
		}
		
		protected String[] getHelp() {
			return getHelp("EditOptModMI");
		}
		
		private final NameFormatBuiltinRuleN _owner;
	}
	
	private static class EditRegExprMI extends GMenuItem {
		EditRegExprMI(NameFormatBuiltinRuleN ruleN) {
			super(JtestGUIRB.getString("NameFormatBuiltinRuleN.Edit_Regular_Expression"),ruleN.getTreeObjectParentFrame());
			_owner = ruleN;
		}
		
		protected void action() {
			String input;
			// The dialog is seeded with the raw value, so an inherited rule shows $PARENT rather
			// than the resolved expression, and it opens below this node.
			NameFormatRegExpDialog dialog = new NameFormatRegExpDialog(
				_owner.getParentFrame(),
				_owner._regExp,
				_owner.getBuiltinRule(),
				_owner.getLocationOnScreenBelow()
			);
			input = dialog.getInput();
			if ( input == null )
				return;
			_owner._regExp = input;
			_owner.nodeChanged();
			_owner.setDirty();
		}

		protected String[] getHelp() {
			return getHelp("EditRegExprMI");
		}
		
		private final NameFormatBuiltinRuleN _owner;
	}
	
	
	private String _regExp;
	private String _modifier;
	
	private static final String PARENT = "$PARENT";
	
	private static final String KEY_REG_EXP = "KEY:nfbr_regexp:";
	private static final String KEY_MODIFIER = "KEY:nfbr_modifier:";
}
