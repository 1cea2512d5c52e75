package COM.ellelia.jtestgui;

abstract class DefaultCodeP extends CodeP {
  public static final long serialVersionUID = -8429900736798514255L;

  DefaultCodeP(ParmsN parmsN) {
    super(parmsN);
  }

  /** @return the code, or null if empty */
  String getCode() { return getNonEmptyCode(); }

  /** @return code (not null) if non-empty "", else null */
  String getNonEmptyCode() { if (_code.length() == 0) return null; return _code; }

  void setCode(String code) {
    boolean changed = !code.equals(_code);
    _code = code;
    if (changed) codeChanged();
  }

  public Object getValueObject() { return getNonEmptyCode(); }

  /** Subclasses implement this to return the return type of the
   * method that is generated.
   */
  protected abstract String getReturnType();

  private String _code = "";

  /* Return the full method declaration and body for this initializer. */
  public String getMethodCode() {
    if (!isSet()) return null;
    return(SourceGeneration.getReturnTypeDecl(getReturnType()) +
           getCode() + "\n" +
           SourceGeneration.getMethodEnd());
  }

  public boolean isSet() { return getCode() != null; }
}
