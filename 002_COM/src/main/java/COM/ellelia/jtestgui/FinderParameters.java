package COM.ellelia.jtestgui;

import java.io.Serializable;

/**
 * What a search for classes looks for (Find Classes, and the project's
 * Search In / Filter In): where to search, which kinds of classes, and a
 * filter on their names.  It is kept between sessions.
 */
class FinderParameters implements Serializable {
  String _root;
  String _filter;
  boolean _applets;
  boolean _applics;
  boolean _classes;
  boolean _publicClassesOnly;

  FinderParameters() {}

  FinderParameters(String root, String filter, boolean applets, boolean applics,
                   boolean classes) {
    _root = root;
    _filter = filter;
    _applets = applets;
    _applics = applics;
    _classes = classes;
  }

  private static final long serialVersionUID = 1L;
}
