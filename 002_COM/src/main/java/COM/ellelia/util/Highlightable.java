/*
 * Lets a component be visually highlighted and returned to normal.
 */
package COM.ellelia.util;

public interface Highlightable {
	abstract void highlightComponent();
	abstract void dehighlightComponent();
}
