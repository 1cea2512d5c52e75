/*
 * Branch holding a fixed set of access-level flags that choose which constructors and methods get
 * tests. For a ClassParmsN it has one package-private flag. Any other parms node gets two, split
 * by whether the enclosing class is public or package-private. addPackageOfEntries can add that
 * pair later. Child count, child order and the print layout all follow which set exists.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.HtmlStrings;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

import java.io.PrintWriter;

/**
 * <em>Project. Test Parameters. Advanced Test Configuration. Test Constructors &amp; Methods</em>
 */
class TestMethodsN extends ParmsBranchN {


  /**
   * Public, protected and private are always created. _packageN exists only for a ClassParmsN.
   */
  private TestMethodN
    _publicN;
  private TestMethodN
    _protectedN;
  private TestMethodN
    _packageN;
  private TestMethodN
    _privateN;

  /**
   * The pair is always created together, in the constructor or in addPackageOfEntries, so testing
   * _packageOfPubN alone tells which layout is in use.
   */
  private TestMethodN
    _packageOfPriN,
    _packageOfPubN;

  public static final long serialVersionUID = 8592565338458213268l;

  TestMethodsN (ParmsN pN) {
    super(pN);
    _publicN    = new TestMethodN ("public", pN);
    _protectedN = new TestMethodN ("protected", pN);
    _privateN   = new TestMethodN ("private", pN);

    if (pN instanceof ClassParmsN) {
      _packageN = new TestMethodN ("package-private", pN);
    } else {
      _packageOfPriN = new TestMethodN (
        JtestGUIRB.getString("AutomaticN.package-private_of_package-private_classes"),
        pN );
      _packageOfPubN = new TestMethodN (
        JtestGUIRB.getString("AutomaticN.package-private_of_public_classes"),
        pN );
    }
  }

  boolean isPublic ()
    {return _publicN.getState();}
  boolean isProtected ()
    {return _protectedN.getState();}
  /**
   * Valid only when the parms node is a ClassParmsN, because only then is _packageN set.
   */
  boolean isPackage ()
    {return _packageN.getState();}
  boolean isPrivate ()
    {return _privateN.getState();}

  TestMethodN getPublicN()
    {return _publicN;}
  TestMethodN getProtectedN()
   {return _protectedN;}

  TestMethodN getPrivateN()
    {return _privateN;}

  TestMethodN getPackageOfPrivateN()
    {return _packageOfPriN;}
  TestMethodN getPackageOfPublicN()
    {return _packageOfPubN;}

  public String toString () {return JtestGUIRB.getString("AutomaticN.TestMethods");}

  /**
   * With the pair there are 5 children: public, protected, package of private, package of public,
   * private. Otherwise there are 4.
   */
  public int getChildCount() {
    if (_packageOfPubN != null) return 5;

    return 4;
  }

  public TreeObject getChildAt(int i) {

    if (_packageOfPubN != null)
      switch(i) {
      case 0:
        return _publicN;
      case 1:
        return _protectedN;
      case 2:
        return _packageOfPriN;
      case 3:
        return _packageOfPubN;
      case 4:
        return _privateN;
      }

    else 
      switch(i) {
      case 0:
        return _publicN;
      case 1:
        return _protectedN;
      case 2:
        return _packageN;
      case 3:
        return _privateN;
      }

    // An index outside the current layout reports NYI and returns null.
    Util.NYI();
    return null;
  }

  /** Prints the state of each method flag on one line. */
  public void print(PrintWriter out, int indent, boolean isWeb) {
    printTab (out, indent, isWeb);
    // A class-level line looks like "<label>
    // {public:true,protected:true,package:false,private:false}", with the braces HTML-escaped when
    // isWeb is set.
    out.print (toString() + HtmlStrings.StringToHtml(" {", isWeb));
    out.print (  "public:"    + _publicN.getState());
    out.print (",protected:"  + _protectedN.getState());

    // The pair is printed only for a non-class node that has it; every other case prints
    // _packageN.
    if (!(_pN instanceof ClassParmsN) && _packageOfPubN != null) {
      out.print(",pack-pri:" + _packageOfPriN.getState());
      out.print(",pack-pub:" + _packageOfPubN.getState());
    } else {
      out.print(",package:" + _packageN.getState());
    }

    out.print (",private:"    + _privateN.getState());

    out.print (HtmlStrings.StringToHtml("}", isWeb));
    HtmlStrings.printHtmlBr (out, isWeb);
  }

  /**
   * No-op for a ClassParmsN or when the pair already exists, so repeated calls are harmless.
   */
  void addPackageOfEntries () {
    if (_pN instanceof ClassParmsN) return;
    if (_packageOfPubN != null) return;
    _packageOfPriN = new TestMethodN (
        JtestGUIRB.getString("AutomaticN.package-private_of_package-private_classes"),
        _pN );
    _packageOfPubN = new TestMethodN (
        JtestGUIRB.getString("AutomaticN.package-private_of_public_classes"),
        _pN );
  }
}
