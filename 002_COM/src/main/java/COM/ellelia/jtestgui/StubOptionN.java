package COM.ellelia.jtestgui;

/**
 * Base flag node for stub options, giving access to the user-defined and automatic options nodes.
 *
 */
abstract class StubOptionN extends ParmsFlagN {
   StubOptionN(String s, ParmsN pn) {
      super(s, pn);
   }

   UserDefinedOptionsN getUserDefinedOptionsN(ParmsN pN) {
      return pN.I208().I468().I524().I1392();
   }

   AutomaticOptionsN getAutomaticOptionsN(ParmsN pN) {
      return pN.I208().I468().I524().I1391();
   }

   public static final long serialVersionUID = -3809008953704610739L;
}
