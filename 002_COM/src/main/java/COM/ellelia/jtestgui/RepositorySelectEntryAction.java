/*
 * Callback for tree objects that accept an entry chosen from a repository menu.
 */
package COM.ellelia.jtestgui;

interface RepositorySelectEntryAction
{
  void repositorySelectEntryAction (RepositoryEntryP entryP, RepositoryP repositoryP);
}
