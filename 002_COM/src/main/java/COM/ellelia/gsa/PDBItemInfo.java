/*
 * Holds access flags merged over time and a declared mark.
 */
package COM.ellelia.gsa;

class PDBItemInfo
{
	/**
	 * Flags only accumulate through OR; none is ever cleared.
	 */
	void addFlags(int mask) { flags |= mask; }
	boolean isReferenced()	{ return (flags & 0x100) != 0; }
	// widest access wins: 8 public, 4 protected, 2 package, 1 private; 1024 if none
	int		effectiveAccess()
		{
			if ((flags & 8) != 0)
				return 8;
			if ((flags & 4) != 0)
				return 4;
			if ((flags & 2) != 0)
				return 2;
			if ((flags & 1) != 0)
				return 1;
			return 1024;
		}
	void	markDeclared()		{ declared = true; }
	boolean isDeclared()		{ return declared; }
	private int flags;
	private boolean declared;
}
