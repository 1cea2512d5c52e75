/*
 * Rule node factory that makes each rule's node a ViolationDistributionN tied to the factory's
 * _rpN.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.cwj.Rule;
import COM.ellelia.cwj.RuleN;
import COM.ellelia.cwj.RuleNFactory;

class ViolationsDistributionFactory extends RuleNFactory
{
  public RuleN create (Rule rule)
  {
    return new ViolationDistributionN (rule, _rpN);
  }
}
