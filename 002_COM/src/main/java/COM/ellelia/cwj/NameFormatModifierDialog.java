/*
 * Prompts for the modifier to which a name-format rule's regular expression applies, titled with
 * the rule's short description and with context help attached; the default button clears the input
 * to an empty string.
 */
package COM.ellelia.cwj;

import COM.ellelia.util.BasicInputDialog;
import COM.ellelia.util.ContextHelp;
import COM.ellelia.util.JtestGUIRB;

import java.awt.Frame;

class NameFormatModifierDialog extends BasicInputDialog {

	NameFormatModifierDialog(
		Frame parent,
		String initial,
		NameFormatBuiltinRule rule)
	{
		super(
			parent,
			JtestGUIRB.getString("NameFormatBuiltinRuleN.Modifier_to_which_reg-expr_applies"),
			rule.getShortDescription());
		setInput(initial);
		addDefaultButton();
		setHelp(ContextHelp.getHelp("NameFormatMod"));
		showThisDialog();
	}

	protected void doSetDefault() { setInput(""); }
}
