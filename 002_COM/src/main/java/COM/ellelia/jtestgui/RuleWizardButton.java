/*
 * Static helpers that build and share the Rules toolbar buttons and their popup menus. Two lazily
 * created TheButton instances are held in static fields, and setEnabled on one copies the state to
 * the other. Each popup menu offers items that show built-in or user-defined rules, show the rules
 * directory, reload user rules, and launch the Rule Wizard. The launch runs as a Work on a hidden
 * SneakyButton, whose setEnabled only updates the shared ruleWizardEnabled flag that later launch
 * items read when they are built.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.cwj.RuleWizard;
import COM.ellelia.cwj.RulesParametersN;
import COM.ellelia.cwj.UserDefinedRules;
import COM.ellelia.cwj.UserDefinedRulesN;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.MsgDialog;
import COM.ellelia.util.PSStickyImageButtonWithPopupMenu;
import COM.ellelia.util.Work;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * Buttons for the Rule Wizard.
 * There are at most two buttons on the screen, the "Main" and the "Secondary";
 * enabling or disabling one of them does the same to the other.
 */

class RuleWizardButton {
	/**
	 * The frame from the first call is kept; frames passed on later calls are ignored once the
	 * button exists.
	 */
	static TheButton getMainButton(Frame mainFrame) {
		if(mainButton == null)  {
			mainButton = new TheButton(mainFrame);
		}
		return mainButton;
	}


	static TheButton getSecondaryButton(Frame mainFrame) {
		if(secondaryButton == null)  {
			secondaryButton = new TheButton(mainFrame);
		}
		return secondaryButton;
	}

	
	/**
	 * Runs RuleWizard.invokeIt() as Work tied to the given button, with no end action.
	 */
	private static class RuleWizardWork extends Work {
		RuleWizardWork(JButton button) {
			super(button);
		}
			
		protected Object work() {
			RuleWizard.invokeIt();
			return null;
		}
		
		protected void workEndAction() {
		}
	}
	
	private static class ShowUserDefinedRulesMI extends GMenuItem {
		ShowUserDefinedRulesMI(Frame parent) {
			super("Show User-Defined Rules", parent);
		}
			
		protected void action() {
			GlobalParmsN.getInstance().showTree();
			UserDefinedRulesN userDefinedRulesN = GlobalParmsN.getInstance().getRulesParametersN().getUserDefinedRulesN();
			userDefinedRulesN.expandChilds();
			userDefinedRulesN.setHighlighted(true);
		}
	}
	private static class ShowBuiltInRulesMI extends GMenuItem {
		ShowBuiltInRulesMI(Frame parent) {
			super("Show Built-in Rules", parent);
		}
			
		protected void action() {
			GlobalParmsN.getInstance().showTree();
			TreeObject builtinRulesN = GlobalParmsN.getInstance().getRulesParametersN().getBuiltinRulesN();
			builtinRulesN.expand();
			builtinRulesN.setHighlighted(true);
			
			//unselect the button
			mainButton.setSelected(false);
			if(secondaryButton != null) {
				secondaryButton.setSelected(false);
			}
		}
	}
	private static class ShowRulesDirectoryMI extends GMenuItem {
		ShowRulesDirectoryMI(Frame parent) {
			// The behaviour is passed as a Thread whose run calls showRulesDirectory, rather than
			// by overriding action.
			super("Show Rules Directory", parent, new Thread() { public void run() {RuleWizardButton.showRulesDirectory();}});
		}
	}
	private static void showRulesDirectory() {
		// The message shows the absolute path of the current rules directory and where the user
		// can change it.
		String msg = "" +
			"Current Rules Directory:\n" +
			"    \"" + UserDefinedRules.getRulesDir().getAbsolutePath() + "\"\n" +
			" to change it use:\n" +
			"     RuleWizard -> MenuBar -> File -> Customize Preferences... -> Rule Files";
		
		MsgDialog showRulesDirectoryDialog = new MsgDialog(null, "Rules Directory", msg, -1L, false, false);
		showRulesDirectoryDialog.showThisDialog(null);
	
	}

	private static class ReloadRulesMI extends GMenuItem {
		private Frame _parent;
		ReloadRulesMI(Frame parent) {
			super("Reload User-Defined Rules", parent);
			_parent = parent;
		}

		protected void action() {
			TreeObjectBranch parentNode = GlobalParmsN.getInstance().getRulesParametersN().getUserDefinedRulesN().getParent();
			// Rules are reloaded only when the parent node is a RulesParametersN, but the
			// confirmation dialog is shown in every case.
			if(parentNode instanceof RulesParametersN) {
				((RulesParametersN)parentNode).reloadUserDefinedRulesN();
			}
			String text = "Rules Re-loaded";
			MsgDialog dialog = new MsgDialog(_parent, "", text, -1L, true, false);
			dialog.showThisDialog(null);
		
		}
	}

	/**
	 * Shared enabled state for the launch item, written only through SneakyButton.setEnabled.
	 */
	private static boolean ruleWizardEnabled = true;
	
	// Only records the enabled state for the launch menu item
	private static class SneakyButton extends JButton {
		/**
		 * Does not call super, so the button itself never changes state; the value only goes into
		 * ruleWizardEnabled.
		 */
		public void setEnabled(boolean value) {
			ruleWizardEnabled = value;
		}

	}
	
	private static TheButton mainButton = null;
	private static TheButton secondaryButton = null;
	
	private static SneakyButton sneakyButton = null;
	private static class LaunchRuleWizardMI extends GMenuItem {
		LaunchRuleWizardMI(TheButton button, Frame parent) {
			super("Launch Rule Wizard", parent);
				// The flag is read once, at construction, so the item reflects the state at the
				// time its menu was built.
				setEnabled(ruleWizardEnabled);
			// One SneakyButton is created and then shared by every launch item.
			if(sneakyButton == null) {
				sneakyButton= new SneakyButton();
			}
		
		}
		
		protected void action() {
			// The work is tied to the hidden SneakyButton instead of a visible button, so any
			// enable changes on it only update ruleWizardEnabled.
			RuleWizardWork theWork = new RuleWizardWork(sneakyButton);
			theWork.start();
			RuleWizard.waitForLoaded();
		}
	}
	
	public static class TheButton extends PSStickyImageButtonWithPopupMenu {
		private Frame _parent;
		
		TheButton(Frame parent) {
			super("rulewizardm.gif", null, null, "disabled_rulewizardm.gif", "Rules");
			_parent = parent;
		}
		
		public JPopupMenu getPopupMenu() {
			// Items are appended to whatever menu the superclass returns, each time this method is
			// called.
			JPopupMenu retval = super.getPopupMenu();
			retval.add(new ShowBuiltInRulesMI(_parent));
			retval.add(new ShowUserDefinedRulesMI(_parent));
			retval.add(new ShowRulesDirectoryMI(_parent));
			retval.addSeparator();
			retval.add(new ReloadRulesMI(_parent));
			retval.addSeparator();
			LaunchRuleWizardMI launchMI = new LaunchRuleWizardMI(this, _parent);
			retval.add(launchMI);
		
			return retval;
		}
		
		public void setEnabled(boolean isEnabled) {
			
			super.setEnabled(isEnabled);
			
			// The state check stops endless mirroring: main.setEnabled(false) calls
			// secondary.setEnabled(false), which finds main already disabled and stops there.
			if(equals(mainButton) && (secondaryButton != null)) {
				if(secondaryButton.isEnabled() != isEnabled) {
					secondaryButton.setEnabled(isEnabled);
				}
			}
			else if(equals(secondaryButton)  && (mainButton != null)) {
				if(mainButton.isEnabled() != isEnabled) {
					mainButton.setEnabled(isEnabled);
				}
			}
		}
			
	}
	
}
