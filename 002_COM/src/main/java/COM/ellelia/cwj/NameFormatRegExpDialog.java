/*
 * Prompts for a name-format rule's regular expression at a screen location the caller supplies,
 * with context help attached; the default button always restores the rule's builtin default
 * expression, never $PARENT.
 */
package COM.ellelia.cwj;

import COM.ellelia.util.BasicInputDialog;
import COM.ellelia.util.ContextHelp;
import COM.ellelia.util.JtestGUIRB;

import java.awt.Frame;
import java.awt.Point;

class NameFormatRegExpDialog extends BasicInputDialog {

	NameFormatRegExpDialog(
		Frame parent,
		String initial,
		NameFormatBuiltinRule rule,
		Point location)
	{
		super(
			parent,
			JtestGUIRB.getString("NameFormatBuiltinRuleN.Regular_Expression"),
			rule.getShortDescription());
		// Set before showThisDialog, since desiredLocation and doSetDefault read these fields.
		_rule = rule;
		_location = location;
		setInput(initial);
		addDefaultButton();
		setHelp(ContextHelp.getHelp("NameFormatRegExpr"));
		showThisDialog();
	}
	
	protected Point desiredLocation() { return _location; }
	
	protected void doSetDefault() {
		setInput(_rule.getDefaultRegExp());
	}
	
	private NameFormatBuiltinRule _rule;
	private Point _location;
}
