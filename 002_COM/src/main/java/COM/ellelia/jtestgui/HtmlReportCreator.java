/*
 * Turns a plain-text test report into an HTML page, and supplies helpers that print menus, links
 * and notes into HTML reports. writeReport copies the lines before the first row of equals signs
 * as they are. It escapes every later line through HtmlStrings and wraps it as a table row whose
 * colour depends on its leading marks. From the automatic-testing heading onward,
 * appendAutomaticSection takes over the reader. The page is built in memory, then writeToFile
 * writes it under the name getHtmlFileName derives. fileName and menuItemCount are static, so
 * every instance shares the values set by the latest call.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.HtmlStrings;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.UIO;
import COM.ellelia.util.UString;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

public class HtmlReportCreator {
    private final static boolean debug     = false;

    /**
     * Raised by each printed menu item and never reset in this class.
     */
    private static int menuItemCount = 0;
    /**
     * Set by each constructor and read by writeReport, so the last constructor call decides which
     * file is converted.
     */
    private static String fileName = "";


//  **************************************************
// Public Menu Item keys
//  **************************************************
    public static final String
    _menu_distribution_list = JtestGUIRB.getString("JtestCommon.Number_of_Errors_found"),
    _menu_results_list      = JtestGUIRB.getString("HtmlReportCreator.Results_for_All_Classes"),
    _menu_project_metrics   = JtestGUIRB.getString("HtmlReportCreator.Project_Metrics"),
    _menu_parameters_used   = JtestGUIRB.getString("HtmlReportCreator.Parameters_used");

    HtmlReportCreator(Frame parent, String infile)
    {
        // This constructor always converts and writes the report.
        fileName = infile;
        writeReport(parent, true);
    }

    HtmlReportCreator(Frame parent, String f, boolean createHtml)
    {
        fileName = f;
        // With false the constructor only records the file name and writes nothing.
        if (createHtml == false)
            return;
        writeReport(parent, createHtml);
    }

    /** Converts the text report in fileName into an html report, with tables for the report sections. */
    private static void writeReport(Frame parent, boolean createHtml)
    {
        // Repeats the constructor's test, so a false flag leaves no page written.
        if (createHtml == false)
            return;

        // The whole page is kept in memory before any file is opened; the large starting capacity
        // lets big reports grow the buffer less often.
        StringBuffer out = new StringBuffer(200000);
        out.append(HtmlStrings.HtmlHeader());
        try {
            BufferedReader in = new BufferedReader(new FileReader(fileName));
            String line = "";
            String sTmp = "";
            boolean inHeader = true;
            boolean inTable = false;
            while (true) {
                // When the reader has no more ready input, an open table is closed first, then the
                // page footer is added and the reader closed.
                if (!in.ready()) {
                    if (inTable)
                        out.append(HtmlStrings.HtmlTableFooter());
                    out.append(HtmlStrings.HtmlFooter());
                    in.close();
                    break;
                }

                line = in.readLine();
                // A null line loops back to the ready test, which then ends the page.
                if (line == null)
                    continue; // skip rest

                line += "\n"; // readLine strips the line terminator
                try
                {
                    // The first separator row ends the header; it then falls through to the
                    // conversion below instead of being copied as plain text.
                    if (inHeader == true && line.startsWith("===================================="))
                        inHeader = false;
                    if (inHeader == true) {
                        // we just print out the plain text header lines
                        out.append(line).append("\n");
                        continue;
                    }

                    // The tests below look at the escaped text, so they match entity forms such as
                    // &nbsp; and &gt; rather than raw characters.
                    sTmp = HtmlStrings.StringToHtml(line, createHtml, inTable);
                    if (sTmp.startsWith("&nbsp;"))
                    {
                        // Rows starting with a hard space get the green that the legend calls
                        // covered.
                        String color= "#99FF99";
                        sTmp = HtmlStrings.HtmlTableRow(sTmp, color);
                    }
                    else if (sTmp.startsWith("&gt;"))
                    {
                        // Dropping three characters keeps the semicolon, so "&gt;x" becomes ";x"
                        // and then "&nbsp;x": the marker turns into a hard space on a red row.
                        String result = sTmp.substring(3);
                        sTmp = "&nbsp" + result;
                        sTmp = HtmlStrings.HtmlTableRow(sTmp, "#FFCCCC");
                    }
                    else if (sTmp.startsWith("."))
                    {
                        // Rows starting with a dot get a pale yellow background.
                        sTmp = HtmlStrings.HtmlTableRow(sTmp, "#FFFFCC");
                    }
                    else if (sTmp.startsWith("===================================="))
                    {
                        // The separator row becomes two horizontal rules.
                        sTmp = "<HR><HR>";
                    }
                    else if (sTmp.startsWith("------------------------------------"))
                    {
                        // dash separator lines are dropped
                        continue;
                    }
                    else if (sTmp.startsWith("Coverage"))
                    {
                        // the coverage line gets its own table, then a new table is opened for the following rows
                        String bold= HtmlStrings.HtmlBold(sTmp, createHtml);
                        sTmp = HtmlStrings.HtmlFont(bold, 1, createHtml);
                        // The coverage line gets a table of its own; the table opened after it
                        // stays open, with inTable set, until the footer at end of input closes
                        // it.
                        out.append(HtmlStrings.HtmlTableHeader());

                        out.append(HtmlStrings.HtmlTableRow(sTmp));
                        out.append(HtmlStrings.HtmlTableFooter());
                        out.append(HtmlStrings.HtmlTableHeader());
                        inTable = true;
                        continue;
                    }
                    else if (-1 < sTmp.indexOf("start&nbsp;with&nbsp;'&gt;'"))
                    {
                        // replace the legend line with a colored legend
                        String appendString = HtmlStrings.HtmlTableRow("<B>Legend:</B> lines with the following background colors")+
HtmlStrings.HtmlTableRow(HtmlStrings.HtmlTab()+
                                    "- have not been covered/tested", "#FFCCCC")+
HtmlStrings.HtmlTableRow(HtmlStrings.HtmlTab()+
                                    "- have been covered", "#99FF99")+
HtmlStrings.HtmlTableRow("&nbsp;");
                        // The original legend line is replaced and never appended.
                        out.append(appendString);
                        continue;
                    }
                    else if (-1 < sTmp.indexOf("###"))
                    {
                        String space = "";
                        String color= "#CCCCCC";
                        // Three characters are dropped, or six when the line contains six hash
                        // marks, and as many hard spaces are put in front. For example,
                        // "######&nbsp;Class X" loses its marks, gets the small font and is bolded
                        // after six hard spaces.
                        int star_no = 3;

                        if (-1 < sTmp.indexOf("######"))
                        {
                            star_no = 6;
                            String color2= "#DDDDDD";
                        }

                        // replace the leading hash marks with hard spaces
                        for( int i= 0; i < star_no; i++)
                            space += "&nbsp;";
                        // A line no longer than its marks becomes empty, leaving only the spaces.
                        if (sTmp.length() > star_no)
                            sTmp = sTmp.substring(star_no);
                        else
                            sTmp = "";
                        if (sTmp.startsWith("&nbsp;Method") || sTmp.startsWith("&nbsp;Class"))
                        {
                            sTmp = HtmlStrings.HtmlFont(sTmp, 1);
                        }
                        sTmp = HtmlStrings.HtmlBold(space+sTmp);
                        out.append(HtmlStrings.HtmlTableRow(sTmp));
                        continue;
                    }
                    else if (-1 < sTmp.indexOf(JtestGUIRB.getString("JtestCommon.Automatic")))
                    {
                        // appendAutomaticSection reads on while input is ready, so when it returns
                        // the outer loop finds nothing ready and closes the page.
                        appendAutomaticSection(in, out, sTmp);
                        continue; // do not append line sTmp to out, since we did that explicitely
                    }
                    else
                    {
                        sTmp = HtmlStrings.HtmlTableRow(sTmp);
                    }
                    out.append(sTmp);
                }
                // just skip this line if it can not be converted
                catch (java.lang.NullPointerException e) {}
            }
        }
        catch (IOException e) {
            // A read failure shows a dialog and returns, so the partly built page is never
            // written.
            new ErrorMsgDialog(parent, e);
            return;
        }
        // createHtml is true here, so the target is the derived htm name.
        writeToFile(parent, out.toString(), fileName, createHtml);
    }

    /** Appends the rest of the report, starting with the automatic testing section, as one table cell. */
    private static void appendAutomaticSection(BufferedReader in, StringBuffer out, String firstLine) throws IOException
    {
        // The whole section sits in one table cell, with its lines separated by <BR> rather than
        // being rows.
        out.append("<TR><TD>");
        out.append(HtmlStrings.HtmlBr());
        out.append(HtmlStrings.sepLine());
        firstLine= HtmlStrings.HtmlBold(HtmlStrings.HtmlFont(firstLine, 1));
        out.append(firstLine);
        boolean isInput = false;
        boolean isOutcomes = false;
        while (in.ready())
        {
            String oneLine = in.readLine();
            oneLine = HtmlStrings.StringToHtml(oneLine, true, true);

            // Hash-mark lines lose their three leading marks and become small bold headings after
            // a tab.
            if (oneLine.startsWith("###"))
            {
                int offset = 3;
                if (offset >= oneLine.length())
                    continue; // just skip lines, which contain nothing after the hash marks
                oneLine = oneLine.substring(offset);
                oneLine = HtmlStrings.HtmlBold(HtmlStrings.HtmlFont(oneLine, 1));
                out.append(HtmlStrings.HtmlTab() + oneLine);
            }
            else if (oneLine.startsWith("----------"))
            {
                // Dash lines become a separator; the continue also skips the trailing <BR>.
                out.append(HtmlStrings.sepLine());
                continue;
            }
            else if (oneLine.startsWith("Input"))
            {
                // Lines after an Input or Outcomes line are indented until a line starting with
                // "}" clears both flags. In "Input {", "a=1", "}", only "a=1" gets the tab.
                isInput = true;
                out.append(oneLine);
            }
            else if (oneLine.startsWith(JtestGUIRB.getString("JtestCommon.Outcomes")))
            {
                isOutcomes = true;
                out.append(oneLine);
            }
            else if (oneLine.startsWith("}"))
            {
                isInput = false;
                isOutcomes = false;
                out.append(oneLine);
            }
            else if (isInput == false && isOutcomes == false)
            {
                out.append(oneLine);
            }
            else
            {   // indent lines inside an input or outcomes block
                out.append(HtmlStrings.HtmlTab() + oneLine);
            }

            // Every appended line except a separator ends with a break.
            out.append(HtmlStrings.HtmlBr());
        }
        out.append("</TD></TR>");
    }

    private static void writeToFile(Frame parent, String out, String infile, boolean createOnline)
    {
        PrintWriter jBuilderReport;

        try
        {
            // A name already ending in .htm or .html is kept, so such an input file, already read,
            // is replaced by the page.
            jBuilderReport = UIO.getPrintWriterFor(getHtmlFileName(infile, parent, createOnline));
        }
        catch (IOException e) {
            new ErrorMsgDialog(parent, e);
            return;
        }

        // The page is written in one print, and the writer is closed right after.
        jBuilderReport.print(out);
        jBuilderReport.close();
    }

    /** The file a report is written to: the htm file of an html report, made with its folder */
    static String prepareReportPath(String fileName, Frame parent, boolean createOnline)
    {
        // The parent folders of the given name are created before the name is derived; the derived
        // htm name keeps the same folder.
        UIO.mkParentDirs(fileName);
        return getHtmlFileName(fileName, parent, createOnline);
    }

//  ***************************************************************
    /** Get the name for the htm file */
     static String getHtmlFileName(String fileName, Frame parent, boolean createOnline)
    {
        // Plain reports keep their name. Otherwise "out/report.txt" becomes "out/report.htm",
        // "REPORT.HTML" is kept because case is ignored, and "report" becomes "report.htm".
        if (!createOnline)
            return fileName;

        if (UString.endsWithIgnoreCase(fileName, ".htm") || UString.endsWithIgnoreCase(fileName, ".html"))
        {
            return fileName;
        }
        int idx = fileName.lastIndexOf('.');
        if (idx != -1)
            fileName = fileName.substring(0, idx);
        fileName = fileName + ".htm";
        return fileName;
    }
//----------------------------------
//                summary reports
//-----------------------------------
    public static void createHtmlMenu()
    {
    }

//------------------------------------------------

    /** Prints the next menu entry, given the indentation, label and link target. */
    public static void addMenuItem(PrintWriter out, String indent2, String menuItemString, String menuItemCommand, boolean createOnlineReport)
    {
        // Plain reports get no menu item, and the counter does not move for them.
        if (!createOnlineReport)
            return;

        nextMenuIndex();

        String itemString = indent2+menuItemString;
        String goal = menuItemCommand;
        // Each item is printed after a "#$#" marker, as a link labelled by the indent plus the
        // label.
        out.print("#$#" + HtmlStrings.HtmlLink(goal, itemString));
        HtmlStrings.HtmlTarget(goal, itemString);
    }

    /** Set the next menu index */
    private static int nextMenuIndex()
    {
        return ++menuItemCount;
    }

	//<ul><a ...>item1</a></ul>
    static void printMenu(PrintWriter out, boolean createOnlineReport)
    {
        // Prints one bold list linking to the four report sections, with the localized menu keys
        // used both as link text and as anchor names.
        if (!createOnlineReport)
            return;
        String item = "";
            item += HtmlStrings.HtmlUListItem(HtmlStrings.HtmlFont(HtmlStrings.HtmlLocalLink(_menu_distribution_list, _menu_distribution_list), 1));
            item += HtmlStrings.HtmlUListItem(HtmlStrings.HtmlFont(HtmlStrings.HtmlLocalLink(_menu_results_list, _menu_results_list), 1) );
            item += HtmlStrings.HtmlUListItem(HtmlStrings.HtmlFont(HtmlStrings.HtmlLocalLink(_menu_project_metrics, _menu_project_metrics), 1) );
            item += HtmlStrings.HtmlUListItem(HtmlStrings.HtmlFont(HtmlStrings.HtmlLocalLink(_menu_parameters_used, _menu_parameters_used), 1) );
        out.println(HtmlStrings.HtmlBold(HtmlStrings.HtmlUList(item)));
    }
//------------------------------------------------

    public static String HtmlLinkToFile(String err, String File, boolean createOnlineReport)
    {
        try
        {
            // The text between the last '[' and the last ',' is linked to File; without a comma,
            // the last ']' ends it instead. "Err [Foo.java, 12]" keeps "Err [" and ", 12]" around
            // a link on "Foo.java". A missing '[' returns err unchanged, and so does any
            // exception, such as a comma before the bracket.
            int idx0 = err.lastIndexOf("[");
            int idx1 = err.lastIndexOf(",");
            int idx2 = err.lastIndexOf("]");
            if (-1 == idx0)
                return err;// do nothing
            if (-1 == idx1 && -1 == idx2)
                return err;// do nothing
            else if (idx1 == -1 && idx2 > -1)
                idx1= idx2;

            String before = err.substring(0, idx0+1);
            String refer = err.substring(idx0+1, idx1);
            String after = err.substring(idx1, err.length());
            before += HtmlStrings.HtmlUniversalLink(refer, File, createOnlineReport);
            before += after;
            return before;
        }
        catch (Exception e) {
        }
        return err;
    }

	static String getTopLink(boolean createOnline)
	{
		// Plain reports get an empty string; online ones get four hard spaces and a link to the
		// "top" anchor.
		if (!createOnline) return "";
		
		String top = "&nbsp;&nbsp;&nbsp;&nbsp;";
		top += HtmlStrings.HtmlLocalLink("top", "top");

		return top;
	}
		
	public static void printTopLink(PrintWriter out, boolean createOnline)
	{
		if (!createOnline) return;

		// The false case has already returned, so true is passed directly.
		out.print(getTopLink(true));
	}
		
    public static void printNone(PrintWriter out, boolean createOnline)
    {
        // The message is printed in both modes; createOnline is only passed on to the break
        // helper.
        out.print(JtestGUIRB.getString("HtmlReportCreator.Noerrorsfound"));

        HtmlStrings.printHtmlBr(out, createOnline);
        HtmlStrings.printHtmlBr(out, createOnline);
    }

}
