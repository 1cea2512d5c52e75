/*
 * Picks the RuleN type for a Rule: name-format built-ins and built-in metric rules get their own
 * node types, all others a plain RuleN. Each node is bound to the RulesParametersN set beforehand.
 */
package COM.ellelia.cwj;

import java.io.Serializable;

public class RuleNFactory implements Serializable {

  protected RulesParametersN _rpN;

  public static final long serialVersionUID = 1;

  void setRulesParametersN(RulesParametersN rpN) {
    _rpN = rpN;
  }
  protected RuleN create(Rule rule) {
    if (rule instanceof NameFormatBuiltinRule)
      return new NameFormatBuiltinRuleN((NameFormatBuiltinRule) rule, _rpN);
    else if (Metrics.isBuiltinMetricRule(rule))
      return new MetricRuleN(rule, _rpN);
    else
      return new RuleN(rule, _rpN);
  }
}
