/*
 * Describes which category of test results to show, as a type code plus an optional string or int
 * parameter. The includes methods decide whether a result category passes, and ALL_RESULTS and
 * ALL_ERRORS let every category through. getName, getLongName and getHelp turn the type into
 * display text or a context-help lookup. Type codes that none of their switches handle end in
 * Util.NYI.
 */
package COM.ellelia.util;

/**
A simple descriptor for the kind of errors you want to show.
**/

public class JBErrorFilter
{
	/**
	 * Type codes kept in _type; only ALL_RESULTS and ALL_ERRORS act as catch-alls, through
	 * includesAllResults.
	 */
	public static final int ALL_RESULTS                = 1;
	public static final int ALL_ERRORS                 = 2;
	public static final int ALL_URE                    = 3;
	public static final int ALL_REGRESSION_ERRORS      = 4;
	public static final int SPECIFIC_URE               = 5;
	public static final int ALL_STATIC_ANALYSIS        = 6;
	public static final int SPECIFIC_STATIC_ANALYSIS   = 7;
	public static final int ALL_BI_STATIC_ANALYSIS     = 8;
	public static final int ALL_UD_STATIC_ANALYSIS     = 9;
    public static final int ALL_DBC                    = 10;
    public static final int SPECIFIC_DBC               = 11;


	private int _type;
	private String _parameter;
	private String _longName;
	/**
	 * Read only when the SPECIFIC_DBC name is built, where Dbc.tagString turns it into text.
	 */
	private int _intParameter;


	/**
	 * Every shorter constructor passes to the four-argument one, so an unset string is null and an
	 * unset int is 0.
	 */
	public JBErrorFilter(int type)
	{
		this(type, (String)null, (String)null, 0);
	}


	public JBErrorFilter(int type, String parameter)
	{
		this(type, parameter, (String)null, 0);
	}


	public JBErrorFilter(int type, int parameter)
	{
		this(type, (String)null, (String)null, parameter);
	}


	public JBErrorFilter(int type, String parameter, String longName)
	{
		this(type, parameter, longName, 0);
	}


	public JBErrorFilter(int type, String parameter, String longName, int intParameter)
	{
		_type = type;
		_parameter = parameter;
		_longName = longName;
		_intParameter = intParameter;
	}




	public boolean includesURE()
	{
		if (includesAllResults()) return true;
		return _type == ALL_URE;
	}

	/**
	 * For SPECIFIC_URE, only an exact name match passes: a filter built with "X" admits "X" and
	 * nothing else. A null nameOfUre throws here, but only for that type.
	 */
	boolean includesURE(String nameOfUre)
	{
		if (includesAllResults()) return true;
		switch (_type)
		{
			case ALL_URE:
				return true;

			case SPECIFIC_URE:
				return nameOfUre.equals(_parameter);

			default:
				return false;
		}
	}

	public boolean includesRegressionErrors()
	{
		if (includesAllResults()) return true;
		return _type == ALL_REGRESSION_ERRORS;
	}


	/**
	 * ALL_ERRORS is grouped with ALL_RESULTS, so every includes method returns true for both.
	 */
	public boolean includesAllResults()
	{
		switch (_type)
		{
			case ALL_RESULTS:
			case ALL_ERRORS:
				return true;

			default:
				return false;
		}
	}


	/**
	 * The specific types return the raw _parameter, and the DBC types return fixed English text
	 * rather than looking up text through JtestGUIRB.
	 */
	public String getName()
	{
		switch (_type)
		{
			case ALL_RESULTS:
				return JtestGUIRB.getString("JtestCommon.AllClasses");

			case ALL_ERRORS:
				return JtestGUIRB.getString("JBErrorFilter.AllClasseswithErrors");

			case ALL_URE:
				return JtestGUIRB.getString("JtestCommon.UncaughtRuntimeExceptions");

			case ALL_REGRESSION_ERRORS:
				return JtestGUIRB.getString("JtestCommon.SpecificationandRegressionErrors");

			case SPECIFIC_URE:
				return _parameter;

            case ALL_DBC:
                return "Design by Contract Violations";

            case SPECIFIC_DBC:
                return Dbc.tagString(_intParameter) + " violations";

			case SPECIFIC_STATIC_ANALYSIS:
				return _parameter;

			case ALL_STATIC_ANALYSIS:
				return JtestGUIRB.getString("JtestCommon.StaticAnalysis");

			case ALL_BI_STATIC_ANALYSIS:
				return JtestGUIRB.getString("JtestCommon.Built-inRules");

			case ALL_UD_STATIC_ANALYSIS:
				return JtestGUIRB.getString("JtestCommon.UserDefined");

			default:
				Util.NYI();
				return "NYI";
		}
	}


	/**
	 * Differs from getName only for SPECIFIC_URE and SPECIFIC_STATIC_ANALYSIS, which prefer the
	 * long name given at construction.
	 */
	public String getLongName()
	{
		switch (_type)
		{
			case ALL_RESULTS:
				return JtestGUIRB.getString("JtestCommon.AllClasses");

			case ALL_ERRORS:
				return JtestGUIRB.getString("JBErrorFilter.AllClasseswithErrors");

			case ALL_URE:
				return JtestGUIRB.getString("JtestCommon.UncaughtRuntimeExceptions");

			case ALL_REGRESSION_ERRORS:
				return JtestGUIRB.getString("JtestCommon.SpecificationandRegressionErrors");

			case SPECIFIC_URE:
				return longName();

            case ALL_DBC:
                return "Design by Contract Violations";

            case SPECIFIC_DBC:
                return Dbc.tagString(_intParameter) + " violations";

            case SPECIFIC_STATIC_ANALYSIS:
				return longName();

			case ALL_STATIC_ANALYSIS:
				return JtestGUIRB.getString("JtestCommon.StaticAnalysis");

			case ALL_BI_STATIC_ANALYSIS:
				return JtestGUIRB.getString("JtestCommon.Built-inRules");

			case ALL_UD_STATIC_ANALYSIS:
				return JtestGUIRB.getString("JtestCommon.UserDefined");

			default:
				Util.NYI();
				return "NYI";
		}
	}


	public String toString()
	{
		return getName();
	}


	/**
	 * ALL_BI_STATIC_ANALYSIS and ALL_UD_STATIC_ANALYSIS have no case here, so for them this
	 * reaches Util.NYI and returns null.
	 */
	public String[] getHelp()
	{
		switch (_type)
		{
			case ALL_ERRORS:
				return ContextHelp.getHelp("JBEF_AE");

			case ALL_RESULTS:
				return ContextHelp.getHelp("JBEF_AR");

			case ALL_URE:
				return ContextHelp.getHelp("JBEF_AU");

			case SPECIFIC_URE:
				return ContextHelp.getHelp("JBEF_SU");

			case ALL_REGRESSION_ERRORS:
				return ContextHelp.getHelp("JBEF_RE");

			case ALL_STATIC_ANALYSIS:
				return ContextHelp.getHelp("JBEF_SA");

			case SPECIFIC_STATIC_ANALYSIS:
				return ContextHelp.getHelp("JBEF_SSA");

			case ALL_DBC:
				return ContextHelp.getHelp("DistDBCViolationsP");

            case SPECIFIC_DBC:
                return ContextHelp.getHelp("DistViolationP");

            default:
				Util.NYI();
				return null;
		}
	}



	/**
	 * Overloads equals rather than overriding Object.equals, and ignores _longName and
	 * _intParameter. A null _parameter here matches any parameter of the same type. So a filter
	 * with a null parameter equals one with "X", but the one with "X" does not equal it back.
	 */
	public boolean equals(JBErrorFilter a)
	{
		if (_type != a.getType()) return false;
		if (_parameter == null) return true;
		return _parameter.equals(a.getParameter());
	}



	public int getType()
	{
		return _type;
	}


	public String getParameter()
	{
		return _parameter;
	}

	private String longName()
	{
		// was a long name given at construction time?
		if (_longName != null)
			return _longName;

		// With no long name given, falls back to the short parameter, which may itself be null.
		return _parameter;
	}

    public int getIntParameter()
    {
        return _intParameter;
    }
}
