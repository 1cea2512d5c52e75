/*
 * Builds source-location records, each a file description string plus a line number, from
 * class-file data, with -2 as the line when none is known. Class-level and method-level records
 * carry only a description; getFirstLine and getMinLineNumber read the methods' recorded first
 * lines and fall back to the class-level record.
 */
package COM.ellelia.util;

import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.MethodInfo;

import java.io.Serializable;

public class SrcInfo implements Serializable
{
	static public SrcInfo get (ClassFile cf) {
		return get (cf, true);
	}
	/**
	 * Passing false keeps only the source file name; "" if the class records none.
	 */
	static public SrcInfo get (ClassFile cf, boolean nameAndKind)
	{
		String file = sourceFileName(cf);
		if (nameAndKind) {
			String kindDesc = file + ", ";
			if (cf.isInterface()) kindDesc += "interface";
			else                  kindDesc += "class";
			file = kindDesc + " " + cf.getClassName();
		}
		return new SrcInfo (file, -2);
	}
	static public SrcInfo get (MethodInfo mi)
	{
		ClassFile cf = mi.getClassFile();
		String sfn = sourceFileName(cf);
		String file
			= sfn
			+ ", method " + cf.getClassName() + "." + mi.getName();
		return new SrcInfo (file, -2);
	}
	static public SrcInfo getFirstLine (MethodInfo mi)
	{
		int line = mi.firstLine();
		// -2 means the method has no line data, so the class-level record is returned.
		if (line == -2) return get(mi.getClassFile());
		String file = mi.getClassFile().getSourceFileAttr();
		return new SrcInfo (file, line);
	}


	static public SrcInfo getMinLineNumber (ClassFile cf)
	{
		SrcInfo result = null;
		MethodInfo[] mis = cf.getMethods();
		for (int i = 0; i < mis.length; i++) {
			if (mis[i].isSynthetic()) continue;
			if (mis[i].isDefaultCtor()) continue;
			SrcInfo temp = getFirstLine(mis[i]);
			if (result == null) result = temp;
			else if (temp.getLine() != -2 && (result.getLine() == -2 || temp.getLine()<result.getLine())) result=temp;
		}
		// Reached when every method was skipped or none exist.
		if (result == null) result = get(cf);
		return result;
	}
	public String getFile() { return _file; }
	public int    getLine() { return _line; }

	/**
	 * A missing attribute becomes "", so the concatenations in get never show "null".
	 */
	static private String sourceFileName (ClassFile cf) {
		String sfn = cf.getSourceFileAttr();
		if (sfn != null) return sfn;
		else             return "";
	}

	private SrcInfo (String file, int line) { _file = file; _line = line; }
	protected SrcInfo() { }
	protected void setFile(String file)     { _file = file;              }
	protected void setLine(int line)        { _line = line;              }
                                       
	protected String _file;
	protected int    _line;
}
