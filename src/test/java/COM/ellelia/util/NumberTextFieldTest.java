/*
 * Checks that a NumberTextField's bounded document refuses inserts past its maximum length,
 * reports each refusal to listeners, and drops the limit at zero. It also checks when a JTFGuard
 * is consulted on a guarded field.
 */
package COM.ellelia.util;

import java.util.Vector;

import javax.swing.text.AttributeSet;

import junit.framework.TestCase;

public class NumberTextFieldTest extends TestCase
{
	public void testRefusesTextPastItsMaxLengthAndReportsIt() throws Exception
	{
		NumberTextField field = new NumberTextField("12", 0);
		BoundedPlainDocument doc = (BoundedPlainDocument) field.getDocument();
		final Vector failed = new Vector();
		doc.addInsertErrorListener(new BoundedPlainDocument.InsertErrorListener() {
			public void insertFailed(BoundedPlainDocument d, int offs, String str, AttributeSet a) {
				failed.addElement(offs + ":" + str);
			}
		});
		// With 0 passed in, the maximum length comes out as 2, the length of the initial "12".
		assertEquals(2, field.getMaxLength());
		doc.insertString(2, "3", null);
		assertEquals("12", field.getText());
		// The refused insert is reported once, with its offset and text.
		assertEquals("[2:3]", failed.toString());

		// With the limit at 0, the insert succeeds and no new failure is reported.
		field.setMaxLength(0); // no limit
		doc.insertString(2, "345", null);
		assertEquals("12345", field.getText());
		assertEquals(1, failed.size());
	}

	public void testAGuardedFieldChecksTypedTextBeforeTheTextIsRead()
	{
		final Vector checks = new Vector();
		JTFGuard guard = new JTFGuard() {
			boolean check() { checks.addElement("check"); return true; }
		};
		JGuardedTF field = new JITextField("a", 5);
		field.setGuard(guard);
		// A key event makes the guard run its check once.
		guard.keyTyped(null);
		assertEquals("a", field.getText());
		assertEquals(1, checks.size());
		// Reading already-checked text does not run the check again.
		field.getText(); // checked text is read as it is
		assertEquals(1, checks.size());
	}
}
