/*
 * Tree leaf holding user code that compiles on demand. Compile state lives in a lazily built
 * transient Compilator, so after deserialization a new one is made on first use. Each edit marks
 * the code as needing compilation and sets the multiplicity to 1 or 0, depending on whether code
 * is set.
 */
package COM.ellelia.jtestgui;

import java.io.Serializable;

abstract class CodeP extends ParmsLeafWithUIN implements Serializable,
		Compilable {

	public static final long serialVersionUID = -8429900736798514255L;

	CodeP(ParmsN pN) {
		super(pN);
	}

	public String compile(boolean force) {
		return getCompilator().compile(force);
	}

	public void setNeedsCompilation(boolean b) {
		getCompilator().setNeedsCompilation(b);
	}

	public boolean getNeedsCompilation() {
		return getCompilator().getNeedsCompilation();
	}

	protected void codeChanged() {
		getCompilator().codeChanged();
		setNeedsCompilation(true);
		setMultiplicity(isSet() ? 1 : 0);
	}

	private transient Compilator _compilator;

	private Compilator getCompilator() {
		if (_compilator == null) {
			_compilator = new Compilator(this);
		}
		return _compilator;
	}

	private int _multiplicity;

	/**
	 * Only a real change refreshes the node and propagates to the parent, so repeated edits that
	 * keep the same set state cause no tree updates.
	 */
	private void setMultiplicity(int n) {
		if (n == _multiplicity)
			return;
		_multiplicity = n;
		nodeChanged();
		recalculateParentMultiplicity();
	}

	public int getMultiplicity() {
		return _multiplicity;
	}

	public abstract boolean isSet();
	
	public abstract String getMethodCode();
	
	public abstract String getSourceClassID();

}
