/*
 * Holds the eight child nodes of the search part of a parameter tree and answers, for a class
 * name, whether a project test takes it in or leaves it out. Each of the two lists only matters
 * while its paired flag is on: isIncludedSearch consults the Test-Only List and isExcludedSearch
 * the Skip List. getChildCount and getChildAt describe the children in one fixed order.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectFlagP;

/**
 * Search parameters of project and global test parameters: which classes
 * a project test finds and which it tests.
 */
class SearchParametersN extends ParmsBranchN {

  private RecursiveSearchN _recursiveSearchN;
  private TestJspFilesN _testJspFilesN;
  private ParmsFlagN _testOnlyItem;
  private TestOnlyListN _testOnlyListN;
  private ParmsFlagN _searchFlagItem;
  private ClassListN _skipListN;
  private StaticSearchParametersN _staticN;
  private DynamicSearchParametersN _dynamicN;

  public static final long serialVersionUID = 1L;

  SearchParametersN(ParmsN pN) {
    super(pN);
    _recursiveSearchN = new RecursiveSearchN(pN);
    _testJspFilesN = new TestJspFilesN(pN);
    // Both flags are SearchFlagN; the boolean picks which flag getFlag looks up in another ParmsN,
    // so swapping it would tie each flag to the other one.
    _testOnlyItem = new SearchFlagN("Test only the classes in the Test-Only List", pN, true);
    _testOnlyListN = new TestOnlyListN(pN);
    _searchFlagItem = new SearchFlagN("Skip the classes in the Skip List", pN, false);
    _skipListN = new SkipListN(pN);
    _staticN = new StaticSearchParametersN(pN);
    _dynamicN = new DynamicSearchParametersN(pN);
  }

  /** Moves an old project's search parameters over to its new owner. */
  void setParmsN(AgentParmsN owner) {
    // Only _pN and the two lists get the new owner; the other children keep the pN they were built
    // with.
    _pN = owner;
    _testOnlyListN.setParmsN(owner);
    _skipListN.setParmsN(owner);
  }

  StaticSearchParametersN getStaticN() { return _staticN; }
  DynamicSearchParametersN getDynamicN() { return _dynamicN; }
  TreeObjectFlagP getRecursiveSearchFlag() { return _recursiveSearchN; }
  TreeObjectFlagP getTestJspFilesN() { return _testJspFilesN; }
  TreeObjectFlagP getTestOnlyItem() { return _testOnlyItem; }
  TreeObjectFlagP getSearchFlagItem() { return _searchFlagItem; }
  TestOnlyListN getTestOnlyListN() { return _testOnlyListN; }

  boolean isIncludedSearch(String name) {
    // With the flag off every name is included; only when it is on does list membership decide.
    if (! _testOnlyItem.getState()) return true;
    return _testOnlyListN.contains(name);
  }

  boolean isExcludedSearch(String name) {
    // With the flag off nothing is skipped, whatever the Skip List holds.
    if (! _searchFlagItem.getState()) return false;
    return _skipListN.contains(name, false);
  }

  boolean isSearchAllowed() { return _recursiveSearchN.getState(); }

  boolean isSearchRestricted() {
    // Restricted needs both the flag on and at least one list entry.
    return _testOnlyItem.getState() && _testOnlyListN.getMultiplicity() > 0;
  }

  void setRecursiveSearch(boolean value) { _recursiveSearchN.setState(value); }

  public String toString() { return "Search Parameters"; }

  protected boolean useBoldface() { return true; }

  protected boolean isCheckable() { return true; }

  /**
   * Must match the cases of getChildAt; an index outside 0 to 7 reaches Util.NYI and gets null.
   */
  public int getChildCount() { return 8; }

  public TreeObject getChildAt(int i) {
    switch (i) {
      case 0: return _recursiveSearchN;
      case 1: return _testJspFilesN;
      case 2: return _testOnlyItem;
      case 3: return _testOnlyListN;
      case 4: return _searchFlagItem;
      case 5: return _skipListN;
      case 6: return _staticN;
      case 7: return _dynamicN;
      default: Util.NYI(); return null;
    }
  }

  /** Flag of the search parameters that inherits the parent's same flag. */
  private static class SearchFlagN extends ParmsFlagN {
    private boolean _testOnly;
    SearchFlagN(String label, ParmsN pN, boolean testOnly) {
      super(label, pN);
      _testOnly = testOnly;
    }
    protected boolean defaultState() { return false; }
    protected TreeObjectFlagP getFlag(ParmsN pN) {
      SearchParametersN spN = pN.getSearchParametersN();
      // No search parameters in that ParmsN means there is no flag to follow.
      if (spN == null) return null;
      return _testOnly ? spN.getTestOnlyItem() : spN.getSearchFlagItem();
    }
    public static final long serialVersionUID = 1L;
  }
}
