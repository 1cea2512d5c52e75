package COM.ellelia.jtestgui;

/** An input value taken from a repository entry: the call of the entry's method. */
class RepositoryInputValueP extends InputValueP
{
  public static final long serialVersionUID = 1L;

  RepositoryInputValueP (ParmsN pN, ArgP parent, RepositoryEntryP entry, RepositoryP repositoryP)
  {
    super (pN, parent);
    _entry = entry;
    _repositoryP = repositoryP;
    setValue (entry.getInputCode ());
  }

  RepositoryEntryP getEntry ()
  {
    return _entry;
  }

  protected boolean isEditable ()
  {
    return false;
  }

  public String toString ()
  {
    return _entry.getInputLabel () + " (" + _repositoryP.getTypeName () + ")";
  }

  private RepositoryEntryP _entry;
  private RepositoryP _repositoryP;
}
