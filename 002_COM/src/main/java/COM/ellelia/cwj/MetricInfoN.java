package COM.ellelia.cwj;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObjectLeaf;

import javax.swing.JPopupMenu;

/**
 * Representation of a tree node which stores information about a certain
 * metric.
 */
public class MetricInfoN extends TreeObjectLeaf {
    //--------------------- data ---------------------------------
    protected String _string;
    protected transient Rule _rule;

    //--------------------- constructors ---------------------------------

    MetricInfoN() {
    }

    /**
     * Stores into this node information about a given metric.
     *
     * @param metric the metric to be associated with this node.
     * @param metricValue the value of the given metric.
     */
    MetricInfoN(Metric metric, MetricValue metricValue) {
        this(metric.getId(), metric, metricValue);
    }

    public MetricInfoN(String ruleId, MetricValue v) {
        this(ruleId, null, v);
    }

    MetricInfoN(String ruleId, Metric metric, MetricValue v) {
        _rule = Rules.getRuleFor(ruleId);
        String metricAbstract = _rule.getShortDescription();
        if (metricAbstract.endsWith(".")) { // NOI18N
            _string = metricAbstract.substring(0, metricAbstract.length() - 1);
        } else {
            _string = metricAbstract;
        }
        _string = _string + ": "; // NOI18N
        if (metric != null && metric.usesAverage()) {
            _string = _string + " [" + v.getMinimum() + " " + JtestGUIRB.getString("MetricInfoN.to") + " "  + v.getMaximum() + "]"; // NOI18N
            String average = Double.toString(v.getAverage());
            int period = average.indexOf('.');
            if (period > 0 && (average.length() - period) > 2) {
                average = average.substring(0, period + 3);
            }
            _string += ", " + JtestGUIRB.getString("MetricInfoN.average") + " " + average; // NOI18N
        } else {
            _string = _string + v.getMinimum();
        }
    }

    //--------------------- actions ---------------------------------

    public JPopupMenu getPopupMenu() {
        JPopupMenu menu = super.getPopupMenu();
        if (_rule != null) {
            menu.add(_rule.getViewRuleDescriptionMI(getParentFrame()));
        }
        return menu;
    }

    //--------------------- public methods ---------------------------------

    public String toString() {
        return _string;
    }

    boolean isActive() {
        return _rule.isActive();
    }

    //--------------------- hooks ---------------------------------

    protected String[] getHelp() {
        return _rule.getHelp();
    }
}
