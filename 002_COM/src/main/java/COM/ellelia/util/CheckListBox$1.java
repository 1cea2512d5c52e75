/*
 * Empty class with no members or behavior.
 */
package COM.ellelia.util;

class CheckListBox$1 {
}
