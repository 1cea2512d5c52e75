/*
 * Wraps a RuleViolation as a leaf in the results tree. Its label is the violation message, and a
 * SrcInfoN built from the violation's file and line drives source viewing. The popup menu offers
 * view and edit source, the rule description and a suppress item. Suppress records the message
 * either in the class parameters or as a global CWJ suppression, then removes this node and, if it
 * is now empty, its parent error group.
 */
package COM.ellelia.cwj;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.jtestgui.ErrorFoundP;
import COM.ellelia.jtestgui.JtestUI;
import COM.ellelia.jtestgui.SrcInfoN;
import COM.ellelia.util.EditSourceMI;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.SourceInfoIF;
import COM.ellelia.util.ViewSourceMI;
import COM.ellelia.util.tree.TreeObjectLeaf;

import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

public class RuleViolationN extends TreeObjectLeaf implements SourceInfoIF
{
	public RuleViolationN(RuleViolation violation)
	{
		this(violation, null, null);
	}

	public boolean demoedOut()
	{
		return _violation.demoedOut();
	}

	public RuleViolationN(RuleViolation violation, ErrorsForRuleN errors,
		ClassParmsN cpN)
	{
		_violation = violation;
		_errors = errors;
		_cpN = cpN;
		_srcInfo = new SrcInfoN(violation.getFile(), violation.getLine(), cpN);
		_label = _violation.getMessage();
		setErrorFlag(2, _violation.getRule().getShortDescription());
	}

	public SrcInfoN getSrcInfoN()
	{
		return _srcInfo;
	}

	/**
	 * With class parameters the message is suppressed only for them; otherwise a CWJSuppression is
	 * built from the violation, and none is added when make returns null.
	 */
	void suppress()
	{
		if (_cpN != null)
			_cpN.addSuppressedMessage(_violation.getMessage());
		else
		{
			CWJSuppression su = CWJSuppression.make(_violation);

			if (su != null)
				CWJSuppressions.add(su);
		}

		deleteMe();
		_errors.deleteIfEmpty();
	}

	public String toString()
	{
		return _srcInfo.label() + ' ' + _label;
	}

	protected Icon getIcon() { return getIconDefault(ErrorFoundP.class); }

	public JPopupMenu getPopupMenu()
	{
		JPopupMenu jpm = super.getPopupMenu();

	 	jpm.add(new ViewSourceMI(this, JtestUI.getSourceWin()));

	 	// Edit is offered only when the source info resolves to an absolute path.
	 	if (getAbsolutePath() != null)
	 		jpm.add(new EditSourceMI(this));

		jpm.addSeparator();

		Frame frame = getParentFrame();

		jpm.add(_violation.getRule().getViewRuleDescriptionMI(frame));

		jpm.addSeparator();
		jpm.add(new SuppressMI(this, frame));
		return jpm;
	}

	protected void selected()
	{
		ViewSourceMI.nodeSelected(this, JtestUI.getSourceWin());
	}

	public String getAbsolutePath() { return _srcInfo.getAbsolutePath(); }
	public int getLine() { return _srcInfo.getLine(); }

	/**
	 * Menu item that forwards its action to the owning node's suppress.
	 */
	private static class SuppressMI extends GMenuItem
	{
		SuppressMI(RuleViolationN owner, Frame frame)
		{
			super(JtestGUIRB.getString("RuleViolationN.SuppressThisMessage"), frame);
			_owner = owner;
		}

		protected void action()
		{
			_owner.suppress();
		}

		protected String[] getHelp()
		{
			return getHelp("CWJSuppressMI");
		}

		private final RuleViolationN _owner;
	}

	private RuleViolation _violation;
	private SrcInfoN _srcInfo;
	private String _label;
	private ErrorsForRuleN _errors;
	private ClassParmsN _cpN;
}
