package COM.ellelia.jtestgui;

/**
 * Base flag node for stub options, giving access to the user-defined and automatic options nodes.
 *
 */
abstract class StubOptionN extends ParmsFlagN {
   StubOptionN(String s, ParmsN pn) {
      super(s, pn);
   }

   /**
    * Both lookups start from the given ParmsN, not this node, and go through its dynamic,
    * execution and new-stubs nodes.
    */
   UserDefinedOptionsN getUserDefinedOptionsN(ParmsN pN) {
      return pN.getDynamicN().getExecutionN().getNewStubsN().getUserDefinedOptionsN();
   }

   AutomaticOptionsN getAutomaticOptionsN(ParmsN pN) {
      return pN.getDynamicN().getExecutionN().getNewStubsN().getAutomaticOptionsN();
   }

   public static final long serialVersionUID = -3809008953704610739L;
}
