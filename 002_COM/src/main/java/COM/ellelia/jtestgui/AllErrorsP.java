/*
 * Group node whose error filter is built with 2; each recount of its multiplicity is copied into a
 * linked self-multiplicity node.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JBErrorFilter;

class AllErrorsP extends DistGroupP {
   private DistGroupWithSelfMultiplicityP _selfMultiplicityP;

   AllErrorsP(JViewResultsUI jviewResultsUI, DistGroupWithSelfMultiplicityP selfMultiplicityP) {
      super(new JBErrorFilter(2), jviewResultsUI);
      _selfMultiplicityP = selfMultiplicityP;
   }

   public void recalculateMultiplicity() {
      super.recalculateMultiplicity();
      // This runs after the super call, so the linked node gets the fresh count.
      _selfMultiplicityP.setMultiplicity(getMultiplicity());
   }
}
