package COM.ellelia.util;

import java.awt.Component;
import java.awt.Point;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class GOptionPane extends JOptionPane {

	public static final String DEFAULT_CONFIRM_TITLE = 
		"Select an Option";

	//override to set special confirm dialog title
	public static int showConfirmDialog(
		Component parentComponent, Object message
	) {
		return showConfirmDialog(
			parentComponent, message, DEFAULT_CONFIRM_TITLE, 
			JOptionPane.YES_NO_OPTION
		);
	}
	public static int showConfirmDialog(
		Component parentComponent, Object message, String title, int optionType
	) {
		return showConfirmDialogWithPoint(
			parentComponent, message, title, optionType, 0, null
		);
	}
	/**
	* Shows a question dialog with an optional timeout and location.
	*/
	static int showConfirmDialogWithPoint(
		Component parentComponent, Object message, String title, 
		int optionType, int timeoutMillis, Point point
	) {
		return showOptionDialog_withTimeout(
			parentComponent, message, title, optionType,
			QUESTION_MESSAGE, 
			null, null, null, timeoutMillis, point
		);
	}

	//override to add line mode support
	public static int showOptionDialog(
		Component parentComponent, 
		Object message, 
		String title,
		int optionType, 
		int messageType, 
		Icon icon, 
		Object options[],
		Object initialValue
	) {
		return showOptionDialog_withTimeout(
			parentComponent, 
			message, 
			title,
			optionType, 
			messageType, 
			icon, 
			options,
			initialValue, 
			0
		);
	}

	private static boolean printIfLineMode (Object message) {
		if (IsLineMode.get()) {
			System.out.println(
				new StringBuffer()
				.append("DIALOG: ")
				.append(message)
				.toString()
			);
			return true;
		}
		return false;
	}

	private static void printAutomaticAnswer (
		Object options[], Object value
	) {
		if (options != null) {
			for (int i=0; i<options.length; i++) {
				if (options[i].equals(value)) {
					System.out.println(
						new StringBuffer()
						.append("Automatic Answer: ")
						.append(value)
						.toString()
					);
					return;
				}
			}
		}
		//no options given, or the value is not among them
		System.out.println(
			"Automatic Answer: Cancel (No)"
		);
	}

	public static int showOptionDialog_withTimeout(
		Component parentComponent, 
		Object message,
		String title,
		int optionType, 
		int messageType, 
		Icon icon,
		Object options[], 
		Object initialValue,
		int timeoutMillis
	) {
		return showOptionDialog_withTimeout(
			parentComponent, 
			message,
			title,
			optionType, 
			messageType, 
			icon,
			options, 
			initialValue,
			timeoutMillis, 
			null
		);
	}

	/**
	* @return the index of the chosen option in <code>options</code>,
	* the pane's integer value when there are no options, or -1 if
	* the dialog was closed without a choice.  In line mode, the index
	* of <code>initialValue</code> or the Cancel option.
	*/
	public static int showOptionDialog_withTimeout(
		Component parentComponent, 
		Object message,
		String title,
		int optionType, 
		int messageType, 
		Icon icon,
		Object options[], 
		Object initialValue,
		int timeoutMillis,
		Point point
	) {

		//return immediately in line mode
		if (printIfLineMode(message)) {
			printAutomaticAnswer(options, initialValue);
			if (options != null) {
				for (int i=0; i<options.length; i++) {
					if (options[i].equals(initialValue)) {
						return i;
					}
				}
			}
			return CANCEL_OPTION;
		}
		
		//make the dialog
		JOptionPane optionPane = new JOptionPane(
			message, messageType, optionType, icon, options, initialValue
		);
		optionPane.setInitialValue(initialValue);
		JDialog dialog = optionPane.createDialog(parentComponent, title);

		//timeout support
		Thread timeoutThread = null;
		if (timeoutMillis>0) {
			timeoutThread = new TimeOut (
				timeoutMillis, dialog, initialValue, options
			);
			timeoutThread.start();
		}
		optionPane.selectInitialValue();
		if (parentComponent instanceof JFrameWithIcon) {
			JFrameWithIcon f = (JFrameWithIcon) parentComponent;
			f.bringToFront();
		}
		if (point!=null) {
			dialog.setLocation(point);
		}		
		dialog.show();
		if (timeoutThread != null) {
			timeoutThread.stop();
		}

		//follows same logic found in JOptionPane.showOptionDialog
		Object val = optionPane.getValue();
		if (val == null) {
			return CLOSED_OPTION;
		}
		if (options == null) {
			if (val instanceof Integer) {
				return ((Integer)val).intValue();
			}
			return CLOSED_OPTION;
		}
		int i = 0, n = options.length;
		for (; i < n; i++) {
			if (options[i].equals(val)) {
				return i;
			}
		}
		return CLOSED_OPTION;

	}

	// Inner classes.

	private static class TimeOut extends UThread
	{
		private int 		 timeoutMillis;
		private JDialog 	 dialog;
		private Object		 _options[];
		private Object 		 initialValue;

		private TimeOut (int timeoutMillis, JDialog dialog, Object initialValue, Object options[]) 
		{
			super("GOptionPane.TimeOut");
			this.timeoutMillis = timeoutMillis;
			this.dialog 	   = dialog;
			this.initialValue  = initialValue;
			this._options	   = options;
		}

		/**
		* Counts the remaining seconds down in the dialog's title,
		* then prints the automatic answer and closes the dialog.
		*/

		public void run ()
		{
			try {
				String title = dialog.getTitle();
				int t = timeoutMillis;
				while (t>0) {
					String timeoutTitle = new StringBuffer()
						.append(title).append("  (dialog will timeout: ")
						.append(t/1000).append(")").toString();
					dialog.setTitle(timeoutTitle);	
					Thread.sleep(1000);
					t = t - 1000;
				}
				System.out.print(dialog.getTitle() + ": ");
				printAutomaticAnswer(_options, initialValue);
				Thread.sleep(1);
				dialog.setVisible(false);
				dialog.dispose();
				dialog = null;
				return;
			} catch (InterruptedException e) {
			   return;
			}
		}	

	}

	
}
