/*
 * The "-classpath" parameter node. A node that is not global defaults to "$PARENT", and the
 * parent's classpath field is found through the parent ParmsN's common Java-like parameters.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.tree.JTextFieldP;

class ClasspathN extends Classpath0N {

	public static final long serialVersionUID = 6541581629815012347L;

	ClasspathN(ParmsN pN) {
		super(pN, "-classpath");
		if (!(pN instanceof GlobalParmsN)) {
			// Inherit the parent's classpath by default:
			setText("$PARENT");
		}
	}

	/**
	 * The dialog's list replaces the field. A null result clears the field to an empty string
	 * instead of keeping the old text.
	 */
	public void edit() {
		setHighlighted(true);
		ClasspathUI lui = new ClasspathUI(getGTree().getFrame(), getText(),
				"Classpath List for \"-classpath\" option", this);
		String newCP = lui.getList();
		if (newCP != null) {
			setValue(newCP);
		} else {
			setValue("");
		}
	}

	public JTextFieldP getParentJTextFieldP() {
		ParmsN pN = _pN.getParentParmsN();
		if (pN == null)
			return null;
		return pN.getCommonN().getJavaLikeParametersN().getClasspathN();
	}

	protected String[] getHelp() {
		return HelpText.overrideClasspathWithNotes;
	}

}
