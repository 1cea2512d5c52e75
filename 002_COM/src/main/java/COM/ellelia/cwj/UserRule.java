package COM.ellelia.cwj;

public class
UserRule
extends Rule {

public
UserRule(String ruleName, String ruleMsg, String ruleText, int ruleSeverity) {
super(ruleName, ruleMsg, ruleText, ruleSeverity); 
}

} //END class UserRule extends Rule
