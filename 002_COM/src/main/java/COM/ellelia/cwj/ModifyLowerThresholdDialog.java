/*
 * Edits a metric rule's lower threshold as text in an input dialog placed just below that rule's
 * node; the default button fills in the metric's own default for global parameters, and the
 * $PARENT marker for any other parameter set.
 */
package COM.ellelia.cwj;

import COM.ellelia.util.BasicInputDialog;

import java.awt.Frame;
import java.awt.Point;

class ModifyLowerThresholdDialog extends BasicInputDialog {

	ModifyLowerThresholdDialog(Frame parent,String initial,MetricRuleN metricRule) {
		super(
			parent, "Lower Threshold",
			metricRule.getRule().getShortDescription() );
		// Assigned before showThisDialog because doSetDefault and desiredLocation both read this
		// field.
		_metricRule = metricRule;
		setInput(initial);
		addDefaultButton();
		showThisDialog();
	}

	protected void doSetDefault() {
		if ( _metricRule.getRulesParametersN().isGlobal() ) {
			int defaultValue = _metricRule.getMetric().getDefaultLowerThreshold();
			setInput(Integer.toString(defaultValue));
		}
		else {	
			setInput("$PARENT");
		}
	}

	protected Point desiredLocation() {
		return _metricRule.getLocationOnScreenBelow();
	}
	
	private MetricRuleN _metricRule;
}
