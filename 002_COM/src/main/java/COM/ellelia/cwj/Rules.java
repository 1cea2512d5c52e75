/*
 * Keeps a rule set per instance and a static registry of all rules. findRule lazily fills the
 * registry, keyed by raw name, from the built-in instance first and then the user-defined one, so
 * a user rule with the same name replaces the built-in entry. reset clears the registry so the
 * next lookup rebuilds it. Instances also hold package groups, and addGroup writes each group's
 * name into a static full-message table shared by all instances. Rule files ending in .rule are
 * loaded from a directory, and each file's errors are logged and skipped.
 */
package COM.ellelia.cwj;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public abstract class Rules
{
	public static Rule getRuleFor(String id)
	{
		Rule rule = findRule(id);

		if (rule == null)
			rule = findRule(id);

		return rule;
	}

	/**
	 * Synchronized so that only one thread builds the table; later calls see it non-null and only
	 * look up.
	 */
	static synchronized Rule findRule(String id)
	{
		loadRules(BuiltinRules.theInstance(), UserDefinedRules.theInstance());
		return (Rule)_rulesById.get(id);
	}

	private static void loadRules(Rules builtin, Rules userDefined)
	{
		if (_rulesById != null)
			return;

		_rulesById = new Hashtable();

		for (int i = 0; i < builtin.numRules(); i++)
		{
			Rule rule = builtin.getRule(i);
			_rulesById.put(rule.getRawName(), rule);
		}

		for (int i = 0; i < userDefined.numRules(); i++)
		{
			Rule rule = userDefined.getRule(i);
			_rulesById.put(rule.getRawName(), rule);
		}
	}

	static void reset()
	{
		_rulesById = null;
	}

	/**
	 * Built-in rules become BuiltinRule objects through add, and others become UserRule objects;
	 * both are appended to this instance's list.
	 */
	private Rule createRule(String id, String shortDescription,
		String fullDescription, int category, boolean builtin)
	{
		if (builtin)
			return add(id, shortDescription, fullDescription, category);
		else
		{
			UserRule rule = new UserRule(id, shortDescription,
				fullDescription, category);
			add(rule);
			return rule;
		}
	}

	protected Rule add(String id, String shortDescription,
		String fullDescription, int category)
	{
		return add(id, shortDescription, fullDescription, category, false);
	}

	protected Rule add(String id, String shortDescription,
		String fullDescription, int category, boolean cweInMessage)
	{
		BuiltinRule r = new BuiltinRule(id, shortDescription, fullDescription,
			category, cweInMessage);
		add(r);
		return r;
	}

	protected void addRuleWizardRules(File dir, boolean builtin)
	{
		try
		{
			addRuleFiles(dir, builtin);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void addRuleFiles(File dir, boolean builtin)
		throws IOException
	{
		// dir.list() is null when dir is not a readable directory, leaving the set unchanged.
		String[] names = dir.list();

		if (names == null)
			return;

		for (int i = 0, end = names.length; i < end; i++)
		{
			String name = names[i];

			if (!name.endsWith(".rule"))
				continue;

			RuleFile rf;

			try
			{
				rf = new RuleFile(new File(dir, name));
			}
			catch (Exception ex)
			{
				System.out.println("Error reading: " + name + ":");
				ex.printStackTrace();
				continue;
			}

			try
			{
				addRuleFile(rf, name, builtin);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	private void addRuleFile(RuleFile rf, String name, boolean builtin)
	{
		// Files without a valid id are skipped; that id also becomes the rule's short description.
		String shortDesc = rf.getValidId();

		if (shortDesc == null)
		{
			return;
		}

		Rule rule = createRule(rf.getId(), rf.getValidId(), rf.getHeader(),
			rf.getSeverity(), builtin);
		rule.setRuleFile(rf);
	}

	Rules(String name)
	{
		_name = name;
		_rules = new Vector();
		_packageNamesTable = new Hashtable();
		_packageValues = new Vector();
		_packageKeys = new Vector();
	}

	String getName()
	{
		return _name;
	}

	public Hashtable getPackageNamesTable()
	{
		return _packageNamesTable;
	}

	public Vector getPackageKeysVector()
	{
		return _packageKeys;
	}

	Vector packageValues()
	{
		return _packageValues;
	}

	/**
	 * Keys and values are appended in step, so the same index pairs a key with its name.
	 */
	void addGroup(String key, String name)
	{
		_packageNamesTable.put(key, name);
		_packageKeys.addElement(key);
		_packageValues.addElement(name);
		putFullMessage(key, name);
	}

	public String getPackageName(String key)
	{
		return (String)_packageNamesTable.get(key);
	}

	public void add(Rule r)
	{
		_rules.addElement(r);
	}

	public int numRules()
	{
		return _rules.size();
	}

	public Rule getRule(int i)
	{
		return (Rule)_rules.elementAt(i);
	}

	private static void putFullMessage(String id, String message)
	{
		_fullMessages.put(id, message);
	}

	public static String getFullMessage(String id)
	{
		return (String)_fullMessages.get(id);
	}

	private static Hashtable _rulesById, _fullMessages = new Hashtable();
	private String _name;
	private Vector _rules;
	private Hashtable _packageNamesTable;
	private Vector _packageValues;
	private Vector _packageKeys;
}
