package COM.ellelia.util.tree;

import COM.ellelia.util.Util;

/**
 * A labelled text value in a tree, edited in a JTextFieldUI. The text
 * "$PARENT" stands for the value of the parent's field (getParentJTextFieldP).
 */
public abstract class JTextFieldP extends TreeObjectLeafWithUI
{
	private static final String PARENT = "$PARENT";

	private String _label;
	private String _text;

	protected JTextFieldP(String label)
	{
		this(label, "");
	}

	protected JTextFieldP(String label, String text)
	{
		_label = label;
		_text = text;
	}

	public String getLabel()
	{
		return _label;
	}

	public String getText()
	{
		return _text;
	}

	public void setText(String text)
	{
		_text = text;
		nodeChanged();
	}

	/**
	 * @return the text, "$PARENT" replaced by the parent field's value.
	 */
	public String getValue()
	{
		JTextFieldP parent = getParentJTextFieldP();
		if (_text == null || parent == null || _text.indexOf(PARENT) < 0)
			return _text;
		return Util.replace(_text, PARENT, parent.getValue());
	}

	/**
	 * @return the field whose value "$PARENT" stands for, or null.
	 */
	public JTextFieldP getParentJTextFieldP()
	{
		return null;
	}

	/**
	 * @return true if OK in the editor saves and checks an unchanged value too.
	 */
	protected boolean alwaysSaveOnOK()
	{
		return false;
	}

	protected Object getValueObject()
	{
		return _text;
	}

	public String toString()
	{
		return _label + ": " + _text;
	}
}
