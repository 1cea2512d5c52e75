package COM.ellelia.cwj;

import COM.ellelia.util.JtestGUIRB;

/**
 * Dummy object for "Built-in Rules" Rules Nodes.
 */
class DummyBuiltinRulesN extends DummyRulesN {
    public static final long serialVersionUID = 7558984077155687374L;

    DummyBuiltinRulesN() {
    }

    String getRuleSetName() {
        return "built-in"; // NOI18N
    }

    public String toString() {
        return JtestGUIRB.getString("JtestCommon.Built-inRules"); // MNEMONIC?
    }
}
