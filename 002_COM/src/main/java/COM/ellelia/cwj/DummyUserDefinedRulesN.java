package COM.ellelia.cwj;

import COM.ellelia.util.JtestGUIRB;

/**
 * Dummy object for "User Defined Rules" Rules Nodes.
 */
class DummyUserDefinedRulesN extends DummyRulesN {
    public static final long serialVersionUID = 1;

    DummyUserDefinedRulesN() {
    }

    String getRuleSetName() {
        return JtestGUIRB.getString("JtestCommon.UserDefined");
    }

    public String toString() {
        return JtestGUIRB.getString("JtestCommon.UserDefinedRules"); // MNEMONIC?
    }
}
