package COM.ellelia.jtestgui;

import COM.ellelia.cwj.CWJSuppressionsTableN;
import COM.ellelia.cwj.RulesParametersN;
import COM.ellelia.cwj.SeverityLevelsN;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

/**
 *
 * A <code>StaticN</code> 'static' node on the command line used to specify parameters for Jtest static test.
 */
public class StaticN extends ParmsBranchN {
   private ParmsFlagN _performStaticAnalysisN = new PerformStaticAnalysisN(_pN);

   /**
    * Suppressions table node. Suppressed messages for class parameters; for global parameters
    * only present when the deprecated option is set, otherwise null.
    */
   private TreeObject _suppressionsTableN;
   public static final long serialVersionUID = 1L;
   /**
    * Table used for storing active rules in serialization.
    */
   private Hashtable _activeRulesTable;

   /**
    * Rules parameters node. Holds command line options pesistened between invocations. When deserialized there has to be set _pN
    * of deserializable object.
    */
   private transient RulesParametersN rulesParametersN;

   StaticN(ParmsN pN, AgentParmsN agentParms) {
      super(pN);
      rulesParametersN = new RulesParametersN(_pN, agentParms == null
          /*no persist*/
          );
      if (pN instanceof ClassParmsN) {
         _suppressionsTableN = new SuppressedMessagesN(_pN);
      }

      if (pN instanceof GlobalParmsN &&
          Util.optionDeprecated()) {
         _suppressionsTableN = new CWJSuppressionsTableN();
      }
   }

   boolean shouldPerformStaticAnalysis() {
      if (_performStaticAnalysisN == null) {
         return false;
      }
      else if (RunOnlyInfo.active()) {
         return RunOnlyInfo.runSA();
      }
      else {
         return _performStaticAnalysisN.getState();
      }
   }

   void setPerformStaticAnalysis(boolean newState) {
      _performStaticAnalysisN.setState(newState);
   }

   ParmsFlagN getPerformStaticAnalysisN() {
      return _performStaticAnalysisN;
   }

   boolean isRuleActive(SeverityLevelsN sevLevelsN, String ruleName) {
      return getRulesParametersN().isRuleActive(sevLevelsN, ruleName);
   }

   int numActiveRules(SeverityLevelsN sevLevelsN) {
      return getRulesParametersN().numActiveRules(sevLevelsN);
   }

   int numActiveRules(SeverityLevelsN sevLevelsN, int severity) {
      return getRulesParametersN().numActiveRules(sevLevelsN, severity);
   }

   void writeRulesOnFile(String fileName, SeverityLevelsN sevLevelsN) {
      getRulesParametersN().writeRulesOnFile(fileName, sevLevelsN);
   }

   void writePsrcFile(String file) {
      getRulesParametersN().writePsrcFile(file);
   }

   /**
    * Return rules parameters node. It might be <code>null</code> called before readObject().
    */
   public RulesParametersN getRulesParametersN() {
      return rulesParametersN;
   }

   SeverityLevelsN getSeverityLevelsN() {
      return _pN.getSeverityLevelsN();
   }

   public String toString() {
      return JtestGUIRB.getString("JtestCommon.StaticAnalysis");
   }

   protected boolean useBoldface() {
      return true;
   }

   protected boolean isEnabled() {
      return JtestLicense._optionStatic;
   }

   public int getChildCount() {
      int result = 2;
      if (_suppressionsTableN != null) {
         ++result;
      }
      return result;

   }

   public TreeObject getChildAt(int n) {
      switch (n) {
         case 0:
            return _performStaticAnalysisN;
         case 1:
            return rulesParametersN;
         case 2:
            return _suppressionsTableN;
         default:
            Util.NYI();
            return null;
      }
   }

   SuppressedMessagesN getSuppressedMessagesN() {
      return (SuppressedMessagesN) _suppressionsTableN;
   }

   void addSuppressedMessage(String messageStr) {
      getSuppressedMessagesN().add(messageStr);
   }

   /**
    * readObject method for serialization.
    *
    *
    * @param in
    * @exception java.io.IOException thrown if errors occurred
    * @exception ClassNotFoundException thrown if errors occurred
    */
   private void readObject(ObjectInputStream in)
      throws IOException, ClassNotFoundException {
      in.defaultReadObject();

      this.rulesParametersN = new RulesParametersN(_pN, true, _activeRulesTable);
      if ((_pN instanceof GlobalParmsN) && (!Util.optionDeprecated())) {
         this._suppressionsTableN = null;
      }
      if ( (_pN instanceof ClassParmsN) &&
          ! (_suppressionsTableN instanceof SuppressedMessagesN)) {
         this._suppressionsTableN = new SuppressedMessagesN(_pN);
      }
   }

   /**
    *
    * writeObject method for serialization.
    *
    *
    * @param o
    * @exception java.io.IOException thrown if errors occurred
    */
   private void writeObject(ObjectOutputStream o)
      throws IOException {
      this._activeRulesTable = this.rulesParametersN.getActiveRulesTable();
      o.defaultWriteObject();
   }
}
