/*
 * Collects the violations for one source from four result files: path.vm, path, path.gsa and
 * path.pla. While reading, it drops entries by class name, location, rule kind, error filter,
 * suppression and metric threshold. write sends each kept violation back to one of the same four
 * files, chosen by the rule's implementation kind. The _reader field is shared by readFromFile and
 * readNext, so the files are read one after another. numViolations counts only entries not hidden
 * in demo mode when a demo license is active.
 */
package COM.ellelia.cwj;

import COM.ellelia.jtestgui.SuppressedMessagesN;
import COM.ellelia.util.CF.CF;
import COM.ellelia.util.CompressedIO;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.Util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

public class RuleViolations
{
	public RuleViolations(String path, String ruleSet, JBErrorFilter errorFilter,
		String sourceName, SuppressedMessagesN suppressed)
	{
		this(path, ruleSet, errorFilter, sourceName, suppressed, false);
	}

	public RuleViolations(String path, String ruleSet, JBErrorFilter errorFilter,
		String sourceName, SuppressedMessagesN suppressed, boolean keepMetrics)
	{
		_path = path;
		_sourceName = sourceName;
		_ruleSet = ruleSet;
		_suppressed = suppressed;
		_keepMetrics = keepMetrics;

		// The NYI note fires only when there is no suppression list and metrics are not kept.
		if (_suppressed == null && !keepMetrics)
			Util.NYI("maybe old results");

		_violations = new Vector();
		String path2 = path + ".vm";
		readFromFile(path2, errorFilter);
		path2 = path;
		readFromFile(path2, errorFilter);
		path2 = path + ".gsa";
		readFromFile(path2, errorFilter);
		path2 = path + ".pla";
		readFromFile(path2, errorFilter);
	}

	//no suppressed messages, metrics are kept
	RuleViolations(String path, String sourceName)
	{
		this(path, null, null, sourceName, null, true);
	}

	///////
	///Read
	///////

	private int readFromFile(String path, JBErrorFilter errorFilter)
	{
		int classErrorsOnly = 0;

		try
		{
			_reader = CompressedIO.getBufferedReader(path);
		}
		catch (FileNotFoundException e)
		{
			return 0;
		}

		try
		{
			RuleViolation v;

			String language = null;
			int languageLen = 0;

			if (errorFilter != null)
			{
				// Types 1, 2, 6, 8 and 9 read normally, and 8 and 9 are applied per rule further
				// down. Type 7 restricts to a category named by the filter parameter.
				switch (errorFilter.getType())
				{
					case 1:
					case 2:
					case 6:
					case 8:
					case 9:
					{
						break;
					}
					case 3:
					case 4:
					case 5:
					case 10:
					case 11:
						//these filters take nothing from the results files
						return 0;
					case 7:
					{
						language = errorFilter.getParameter();

						if (language != null)
							languageLen = language.length();

						break;
					}
					default:
					{
						Util.NYI();
						return 0;
					}
				}
			}

			// readNext returns null at end of input and also on any read error, so a malformed
			// entry ends reading of the rest of the file.
			while ((v = readNext()) != null)
			{
				Rule r = v.getRule();
				String className = v.getClassName();

				// A non-empty class name must be a suffix of the source name, or the entry belongs
				// to another source.
				if (!Util.isEmptyString(className))
				{
					if (!_sourceName.endsWith(className))
						continue;
				}

				if (v.getLine() == -1)
					continue; //there was no specific file location

				if (r == null)
					continue;

				if (r.isSpecial())
					continue;

				String id = r.getId();

				//keep only rules of the requested category
				if (language != null)
				{
					if (!id.equals(language))
					{
						//accept the category itself or ids nested under it
						if (id.length() <= languageLen || !id.startsWith(language)
								|| id.charAt(languageLen) != '.')
							continue;
					}
				}

				if (id.equals("CODSTA.IMPT") && CF.isInner(_sourceName))
				{
					continue;
				}

				if (errorFilter != null)
				{
					// Type 8 drops user-defined rules and type 9 keeps only them.
					if (errorFilter.getType() == 8
							&& r.isUserDefined())
					{
						continue;
					}

					if (errorFilter.getType() == 9
							&& !r.isUserDefined())
					{
						continue;
					}
				}

				if (_suppressed != null && _suppressed.contains(v.getMessage()))
					continue;

				if (CWJSuppressions.isSuppressed(v))
					continue;

				// Over-threshold metric violations are dropped unless metrics are kept, and then
				// they are forced hidden in demo mode.
				if (Metrics.isViolatingThreshold(v))
				{
					if (!_keepMetrics)
						continue;

					v.forceDemoedOut();
				}

				classErrorsOnly++;
				_violations.addElement(v);
			}
		}
		finally
		{
			Util.close(_reader);
		}

		return classErrorsOnly;
	}

	///////
	///Write
	///////

	public void write()
	{
		try
		{
			writeFiles();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}

	private void writeFiles()
		throws IOException
	{
		PrintWriter violWtr, gsaWtr, plaWtr, vmVioWtr;
		violWtr = gsaWtr = plaWtr = vmVioWtr = null;

		try
		{
			violWtr = CompressedIO.getPrintWriter(_path);
			vmVioWtr = CompressedIO.getPrintWriter(_path + ".vm");
			gsaWtr = CompressedIO.getPrintWriter(_path + ".gsa");
			plaWtr = CompressedIO.getPrintWriter(_path + ".pla");

			for (int i = 0, end = _violations.size(); i < end; i++)
			{
				RuleViolation v = getViolation(i);

				if (v.isNoWriteBack())
					continue;

				// Order matters: the first matching implementation kind picks the file, and the
				// rest go to the main path. Entries marked no-write-back are omitted, so they are
				// lost on the next read.
				if (v.isImpl(3))
					v.write(vmVioWtr);
				else if (v.isImpl(2))
					v.write(gsaWtr);
				else if (v.isImpl(4)
							|| v.isImpl(5))
					v.write(plaWtr);
				else
					v.write(violWtr);
			}
		}
		finally
		{
			Util.close(violWtr);
			Util.close(vmVioWtr);
			Util.close(gsaWtr);
			Util.close(plaWtr);
		}
	}

	public int numViolationsAll() { return _violations.size(); }

	public int numViolations()
	{
		if (JtestLicense.optionDemo())
			return countNotDemoedOut();

		return _violations.size();
	}

	private int countNotDemoedOut()
	{
		int sum = 0;

		for (int i = 0, end = _violations.size(); i < end; i++)
			if (!getViolation(i).demoedOut())
				sum++;

		return sum;
	}

	public RuleViolation getViolation(int i)
	{
		return (RuleViolation)_violations.elementAt(i);
	}

	private RuleViolation readNext()
	{
		try
		{
			return RuleViolation.read(_reader, _ruleSet);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return null;
	}

	private Vector _violations;
	private BufferedReader _reader;
	private String _ruleSet;
	private String _sourceName;
	private String _path;
	private SuppressedMessagesN _suppressed;
	private boolean _keepMetrics;
}
