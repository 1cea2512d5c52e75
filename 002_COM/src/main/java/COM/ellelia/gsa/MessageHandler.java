/*
 * Collects rule violations for one class and writes them, sorted by line, to a text file. error
 * drops a finding whose rule is not active in the class parameters and keeps the others.
 * sendErrors writes each kept finding as six tagged lines.
 */
package COM.ellelia.gsa;

import COM.ellelia.cwj.Rule;
import COM.ellelia.cwj.Rules;
import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.Sortable;
import COM.ellelia.util.SrcInfo;
import COM.ellelia.util.Util;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Vector;

public class MessageHandler
{
	public MessageHandler(String outputFile, ClassParmsN classParms)
		{
			this.outputPath = outputFile;
			this.classParms = classParms;
		}

	public boolean error(String m, String id, String c, SrcInfo s)
		{
			GSA.verbose("error found: " + m);
			Rule r = Rules.getRuleFor(id);
			// A finding whose rule is inactive is discarded and false returned; the rule is looked
			// up from id, so an id with no rule fails here.
			if (!classParms.isRuleActive(r.getId()))
				return false;
			errors.add(new ErrorMessage(m, id, c, s));
			return true;
		}

	public void sendErrors()
		throws FileNotFoundException
		{
			int numErrors = errors.size();
			// With no findings, no output file or parent directories are created.
			if ( numErrors == 0 ) return;
			// Sorted on key(), the source line.
			Util.sort(errors);
			Util.mkParentDirs(outputPath);
			out = new PrintWriter(new FileOutputStream(outputPath));
			try {
				for ( int i = 0; i < numErrors; i++ )
					writeMessage((ErrorMessage)errors.elementAt(i));
			} finally {
				Util.close(out);
			}
		}

	private void	writeMessage(ErrorMessage x)
		{
			// Each finding writes lines tagged I (rule id), M, C, F, L and a closing D line that
			// is always F.
			out.println("I:" + x.ruleName);
			out.println("M:" + x.message);
			out.println("C:" + x.className);
			out.println("F:" + x.location.getFile());
			out.println("L:" + x.location.getLine());
			out.println("D:" + "F");
		}

	private PrintWriter out;
	private ClassParmsN classParms;
	private String outputPath;
	private Vector errors = new Vector();

	private class ErrorMessage implements Sortable
	{
		ErrorMessage(String m, String r, String c, SrcInfo l)
			{ message = m; ruleName = r; className = c; location = l; }

		/**
		 * Sort key for sendErrors; findings on the same line keep no stated order.
		 */
		public int	key() { return location.getLine(); }

		String		message;
		String		ruleName;
		String 		className;
		SrcInfo		location;
	}
}
