/*
 * Subclass of InputValueP with no behaviour of its own; its constructor only forwards both
 * arguments.
 */
package COM.ellelia.jtestgui;

class EditableInputValueP extends InputValueP
{

	EditableInputValueP (ParmsN p, ArgP argP)
	{
		super (p, argP);
	}

	public static final long serialVersionUID = -5316281343753480638L;
}
