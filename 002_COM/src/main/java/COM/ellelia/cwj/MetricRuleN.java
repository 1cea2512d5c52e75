/*
 * Tree node for a metric rule whose lower and upper thresholds are held in a Metric built from the
 * rule id. Nodes under a non-global parent start with both thresholds at -1, meaning they inherit.
 * The getters then fall back to the global rule node whenever the node's own value is -1.
 * Thresholds are saved to and loaded from a Hashtable as strings, with "$PARENT" standing for -1.
 * Two popup items let the user type a new threshold; the node is marked dirty when the value
 * changed and its display is refreshed.
 */
package COM.ellelia.cwj;

import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;

import java.util.Hashtable;

import javax.swing.JPopupMenu;

/**
 * Metric tree nodes.
 */
public class MetricRuleN extends RuleN {
    /**
     * Represents the string which is allowed ({@code "$PARENT"})
     * as an alternative to an integer threshold.
     */
    final static String PARENT = "$PARENT"; // NOI18N
    /**
     * Sentinel for using the global node's value; a real threshold of -1 therefore cannot be held,
     * because it always reads as inherited.
     */
    private final static int NOT_SET = -1;
    private Metric _metric;

    //--------------------- data ---------------------------------

    private static final String LOWER_KEY_PREFIX = "KEY:lower:"; // NOI18N

    //--------------------- CONSTRUCTORS ---------------------------------

    public MetricRuleN(Rule rule, RulesParametersN parent) {
        super(rule, parent);
        // The thresholds live in this Metric rather than in the node; every getter and setter
        // below goes through it.
        _metric = Metrics.make(getId());
        // Global nodes keep the metric's own values, and these act as the defaults that non-global
        // nodes inherit.
        if (!parent.isGlobal()) {
            setLowerThreshold(NOT_SET);
            setUpperThreshold(NOT_SET);
        }
    }

    //--------------------- public works ---------------------------------

    Metric getMetric() {
        return _metric;
    }

    private int getOwnLowerThreshold() {
        return _metric.getLowerThreshold();
    }

    private int getOwnUpperThreshold() {
        return _metric.getUpperThreshold();
    }

    /**
     * Sets for this metric the new lower threshold.
     * This value must be either {@code -1} (inherit the parent's value) or
     * a proper integer number.
     */
    void setLowerThreshold(int lowerThreshold) {
        _metric.setLowerThreshold(lowerThreshold);
    }

    /**
     * Sets for this metric the new upper threshold.
     * This value must be either {@code -1} (inherit the parent's value) or
     * a proper integer number.
     */
    void setUpperThreshold(int upperThreshold) {
        _metric.setUpperThreshold(upperThreshold);
    }

    /**
     * Returns the lower threshold of this metric.
     */
    int getLowerThreshold() {
        int lt = getOwnLowerThreshold();
        if (lt != NOT_SET) {
            return lt;
        }
        // Delegates to the global rule node, which is assumed to be a MetricRuleN; e.g. an own
        // value of -1 with a global value of 5 returns 5.
        return ((MetricRuleN) getGlobalRuleN()).getLowerThreshold();
    }

    /**
     * Returns the upper threshold of this metric.
     */
    int getUpperThreshold() {
        int ut = getOwnUpperThreshold();
        if (ut != NOT_SET) {
            return ut;
        }
        return ((MetricRuleN) getGlobalRuleN()).getUpperThreshold();
    }

    private static int parseThreshold(String s) {
        // Other text goes to Integer.parseInt: "12" gives 12, "abc" throws NumberFormatException,
        // and typing "-1" has the same effect as "$PARENT".
        if (s.equals(PARENT)) {
            return NOT_SET;
        } else {
            return Integer.parseInt(s);
        }
    }

    private static String formatThreshold(int i) {
        // Inverse of parseThreshold: -1 becomes "$PARENT" and other values become their decimal
        // text, so saved values read back unchanged.
        if (i == NOT_SET) {
            return PARENT;
        } else {
            return Integer.toString(i);
        }
    }

    void saveProperties(Hashtable ht) {
        // Only the node's own values are saved, so an inherited threshold is stored as "$PARENT"
        // rather than as the global number.
        ht.put(lowerKey(), formatThreshold(getOwnLowerThreshold()));
        ht.put(upperKey(), formatThreshold(getOwnUpperThreshold()));
    }

    void loadProperties(Hashtable ht) {
        // A missing key leaves that threshold unchanged; a malformed value throws
        // NumberFormatException out of this method.
        String s = (String) ht.get(lowerKey());
        if (s != null) {
            setLowerThreshold(parseThreshold(s));
        }
        s = (String) ht.get(upperKey());
        if (s != null) {
            setUpperThreshold(parseThreshold(s));
        }
    }

    private String lowerKey() {
        // An id of METRICS.TCC gives "KEY:lower:METRICS.TCC"; the upper key follows the same
        // pattern with "upper".
        return LOWER_KEY_PREFIX + getId();
    }

    private String upperKey() {
        return "KEY:upper:" + getId(); // NOI18N
    }

    public String toString() {
        int olt = getOwnLowerThreshold();
        int out = getOwnUpperThreshold();
        String lt;
        if (olt == NOT_SET) {
            // An inherited value shows both the marker and the effective number: an own lower of
            // -1 with a global lower of 0 and an own upper of 10 give "...: <$PARENT (0) ,10>".
            lt = PARENT + " (" + getLowerThreshold() + ')'; // NOI18N
        } else {
            lt = Integer.toString(olt);
        }
        String ut;
        if (out == NOT_SET) {
            ut = PARENT + " (" + getUpperThreshold() + ')'; // NOI18N
        } else {
            ut = Integer.toString(out);
        }
        return super.toString() + ": <" + lt + " ," + ut + ">"; // NOI18N
    }

    public JPopupMenu getPopupMenu() {
        JPopupMenu pm = super.getPopupMenu();
        pm.addSeparator();
        pm.add(new ModifyLowerThresholdMI(this));
        pm.add(new ModifyUpperThresholdMI(this));
        return pm;
    }

    // Menu items --------------------------------------------------------------

    private static class ModifyLowerThresholdMI extends GMenuItem {
        private final MetricRuleN _outer;

        ModifyLowerThresholdMI(MetricRuleN outer) {
            super(JtestGUIRB.getString("MetricRuleN.Modify_Lower_Threshold"), // MNEMONIC?
                    outer.getTreeObjectParentFrame());
            _outer = outer;
        }

        protected void action() {
            // The dialog is prefilled with the node's own value, so an inherited threshold appears
            // as "$PARENT".
            int oldValue = _outer.getOwnLowerThreshold();
            ModifyLowerThresholdDialog d =
                    new ModifyLowerThresholdDialog(_outer.getParentFrame(), formatThreshold(oldValue),
                            _outer);
            String s = d.getInput();
            // Null input returns with no change and no refresh.
            if (s == null) {
                return;
            }
            int newValue = 0;
            Throwable problem = null;
            try {
                // The assignment inside the call records the parsed value for the dirty check; if
                // parsing throws, the threshold is left untouched.
                _outer.setLowerThreshold(newValue = parseThreshold(s));
            } catch (NumberFormatException nfEx) {
                problem = nfEx;
            } catch (Exception ex) {
                // other problems too
                problem = ex;
            }
            if (problem != null) {
                // On any error the message is shown, and the node is neither marked dirty nor
                // refreshed.
                new ErrorMsgDialog(getParentFrame(), problem.toString());
                return;
            }
            // Re-entering the same value, e.g. 10 when the own value is already 10, refreshes the
            // node without marking it dirty.
            if (newValue != oldValue) {
                _outer.setDirty();
            }
            _outer.nodeChanged();
        }
    }

    /**
     * Mirrors ModifyLowerThresholdMI for the upper threshold, with the same parsing, error and
     * dirty-marking rules.
     */
    private static class ModifyUpperThresholdMI extends GMenuItem {
        private final MetricRuleN _outer;

        ModifyUpperThresholdMI(MetricRuleN outer) {
            super(JtestGUIRB.getString("MetricRuleN.Modify_Upper_Threshold"), // MNEMONIC?
                    outer.getTreeObjectParentFrame());
            _outer = outer;
        }

        protected void action() {
            // The node's own value is used, so an inherited upper threshold appears in the dialog
            // as "$PARENT" and compares as -1 below.
            int oldValue = _outer.getOwnUpperThreshold();
            ModifyUpperThresholdDialog d =
                    new ModifyUpperThresholdDialog(_outer.getParentFrame(), formatThreshold(oldValue),
                            _outer);
            String s = d.getInput();
            if (s == null) {
                return;
            }
            int newValue = 0;
            Throwable problem = null;
            try {
                _outer.setUpperThreshold(newValue = parseThreshold(s));
            } catch (NumberFormatException nfEx) {
                problem = nfEx;
            } catch (Exception ex) {
                // other problems too
                problem = ex;
            }
            if (problem != null) {
                new ErrorMsgDialog(getParentFrame(), problem.toString());
                return;
            }
            // A change between an inherited value and an explicit number counts as different even
            // if the effective threshold is equal, e.g. "$PARENT" (-1) to 10 when the global value
            // is 10.
            if (newValue != oldValue) {
                _outer.setDirty();
            }
            _outer.nodeChanged();
        }
    }
}
