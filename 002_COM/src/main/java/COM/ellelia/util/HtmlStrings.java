package COM.ellelia.util;

import java.io.PrintWriter;

public class HtmlStrings {
    // HTML coloring
    public final static java.lang.String _light_red = "#FFCCCC";
    public final static java.lang.String _light_green = "#99FF99";
    public final static java.lang.String _green = "#33FF33";
    public final static java.lang.String _light_yellow = "#FFFFCC";
    public final static java.lang.String _yellow = "#FFFF00";
    public final static java.lang.String _light_blue = "#CCFFFF";
    public final static java.lang.String _blue = "#33CCFF";
    public final static java.lang.String _light_orange = "#FFCC00";
    public final static java.lang.String _very_light_grey = "#DDDDDD";
    public final static java.lang.String _light_grey = "#CCCCCC";

    // Reserved HTML strings
    public final static String _space = "&nbsp;";
    public final static String _tab = "&nbsp;&nbsp;&nbsp;&nbsp;";
    public final static String _quote = "&quot;";
    public final static String _ampersand = "&amp;";

    // Translates special characters in the input string to ASCII sequences
    // for display as HTML.
    public static String toHTML(String str) {
        // str must not be null, since indexOf throws NullPointerException on it. A string with
        // none of these three characters is returned as the same object.
        if ((str.indexOf('<') < 0) &&
                (str.indexOf('>') < 0) &&
                (str.indexOf('"') < 0)) {
            return str;
        }

        // 512 is only an initial capacity; the buffer grows for longer input.
        StringBuffer result = new StringBuffer(512);
        for (int i = 0; i < str.length(); ++i) {
            switch (str.charAt(i)) {
                case '<':
                    result.append("&lt;");
                    break;
                case '>':
                    result.append("&gt;");
                    break;
                case '"':
                    result.append(_quote);
                    break;
                case '&':
                    result.append(_ampersand);
                    break;
                default:
                    result.append(str.charAt(i));
            }
        }
        return result.toString();
    }

    // Make input string HTML printable
    public static String StringToHtml(String s, boolean isHTML) {
        return StringToHtml(s, isHTML, false);
    }

    // Make input string HTML printable
    public static String StringToHtml(String s, boolean isHTML, boolean excludeCurlyBrackets) {
        // Plain-text mode and null both pass s through unchanged, so null is accepted here.
        if (!isHTML || s == null) {
            return s;
        }

        // Translate "special" HTML chars for proper printing
        s = toHTML(s);

        // Escaping runs before this loop so that the <BR> and <B> tags added below are not escaped
        // themselves. For example "a b\n" becomes "a&nbsp;b<BR>\n".
        StringBuffer out = new StringBuffer(512);
        for (int i = 0; i < s.length(); ++i) {
            switch (s.charAt(i)) {
                // Each blank becomes its own &nbsp; so runs of blanks keep their width in the
                // browser.
                case ' ':
                    out.append(_space);
                    break;
                case '\n':
                    // For new lines, append "<BR>" unless curly brackets
                    // are excluded, in which case the new line is dropped.
                    if (!excludeCurlyBrackets) {
                        out.append("<BR>\n");
                    }
                    break;
                // A tab becomes two &nbsp;, half the width of _tab.
                case '\t':
                    out.append("&nbsp;&nbsp;");
                    break;
                case '{':
                    if (excludeCurlyBrackets) {
                        out.append("{");
                    } else {
                        out.append("<B>{</B>");
                    }
                    break;
                case '}':
                    if (excludeCurlyBrackets) {
                        out.append("}");
                    } else {
                        out.append("<B>}</B>");
                    }
                    break;
                default:
                    out.append(s.charAt(i));
            }
        }

        return out.toString();
    }

    // Make HTML Header String
    public static String HtmlH(String s, int n, boolean isHTML) {
        // n is not checked; n = 2 gives "<H2>s</H2>". The plain branch copies s, so a null s
        // throws NullPointerException.
        return isHTML ? new String("<H" + n + ">" + s + "</H" + n + ">") : new String(s);
    }

    // Make HTML Font String with arbitrary size.
    public static String HtmlFont(String s, int font_size) {
        // Size 0 means no change, so no tag is emitted. Other values are relative sizes: 2 gives
        // "<FONT SIZE=+2>" and -1 gives "<FONT SIZE=-1>".
        if (0 == font_size) {
            return s;
        }

        return "<FONT SIZE=" + ((0 < font_size) ? "+" : "-") + Math.abs(font_size) + ">" + s + "</FONT>";
    }

    // Make HTML Font String with arbitrary size (HTML guide).
    public static String HtmlFont(String s, int font_size, boolean isHTML) {
        return (isHTML) ? HtmlFont(s, font_size) : s;
    }

    // Make Bold HTML String.
    public static String HtmlBold(String s) {
        return "<B>" + s + "</B>";
    }

    // Make Bold HTML String.
    public static String HtmlBold(String s, boolean isHTML) {
        if (isHTML) {
            return HtmlBold(s);
        }
        return s;
    }

    // Make HTML Return String.
    public static String HtmlBr() {
        return new String("<BR>");
    }

    // Make Center HTML String.
    public static String HtmlCenter(String s) {
        return "<CENTER>" + s + "</CENTER>";
    }

    // Make Center HTML String.
    public static String HtmlCenter(String s, boolean isHTML) {
        if (isHTML) {
            return HtmlCenter(s);
        }
        return s;
    }

    // Make HTML Header.
    public static String HtmlHeader() {
        return new String("<HTML><HEAD><TITLE>Report</TITLE></HEAD><BODY><TT>");
    }

    // Make HTML Footer.
    public static String HtmlFooter() {
        return new String("</TT></BODY></HTML>");
    }

    // Make underlined HTML String.
    public static String HtmlUnderline(String s) {
        return "<U>" + s + "</U>";
    }

    // Make separator line HTML (thin).
    public static String sepLine() {
        return new String("<HR>");
    }

    // Make wider separator line HTML.
    public static String sepLineEQ() {
        return new String("<HR><HR>");
    }

    // Make separator line HTML (thick).
    public static String sepLineBig() {
        return new String("<BR>");
    }

    // Make HTML tab - equivalent to 4 spaces
    public static String HtmlTab() {
        return new String("&nbsp;&nbsp;&nbsp;&nbsp;");
    }

    // Make HTML tabs - equivalent to (n * 4) spaces
    public static String HtmlTab(int n) {
        String tabs = new String("");
        // An n of zero or less yields the empty string; n = 2 yields eight &nbsp;.
        for (int i = 0; i < n; i++) {
            tabs += "&nbsp;&nbsp;&nbsp;&nbsp;";
        }
        return tabs;
    }

    // Make Header for HTML Table
    public static String HtmlTableHeader() {
        return new String("<TABLE>");
    }

    // Make Header for HTML Table - Percent int version
    public static String HtmlTableHeader(int percent) {
        // percent goes in unchecked; 50 gives <TABLE WIDTH="50%">.
        return new String("<TABLE WIDTH=\"" + percent + "%\">");
    }

    // Make Header for HTML Table (selectable)
    public static String HtmlTableHeader(String s, boolean isHTML) {
        // Only the opening tag is added. The caller must close the table, for example with
        // HtmlTableFooter(String).
        return isHTML ? "<TABLE>" + s : s;
    }

    // Make Footer for HTML Table
    public static String HtmlTableFooter() {
        return new String("</TABLE>");
    }

    // Make Footer for HTML Table
    public static String HtmlTableFooter(String s) {
        return s + "</TABLE>";
    }

    // Make Row for HTML Table
    public static String HtmlTableRow(String s) {
        return "<TR><TD>" + s + "</TD></TR>";
    }

    // Make Row for HTML Table with Color
    public static String HtmlTableRow(String s, String color) {
        return "<TR><TD BGCOLOR=\"" + color + "\">" + s + "</TD></TR>";
    }

    // Make Horizontal Bar of given Color as Table reaching
    // the full width of the viewer.
    public static String HorizTableBar(String color) {
        return HorizTableBar(100, color);
    }

    // Make Horizontal Bar of specified width (in percent) and
    // specified color as Table for proper formatting.
    public static String HorizTableBar(int percent, String color) {
        // The cell holds &nbsp; so it is not empty, and its background color is drawn across the
        // given width.
        return HtmlTableHeader(percent) + HtmlTableRow(_space, color) + HtmlTableFooter();
    }

    // Assign HTML Target for file position (selectable).
    public static String HtmlTarget(String label, String file, boolean isHTML) {
        return isHTML ? HtmlTarget(label, file) : label;
    }

    // Assign HTML Target for numeric position.
    public static String HtmlTarget(String label, int position) {
        // The number becomes the anchor name as decimal text, so HtmlLocalLink with the same
        // digits jumps to it.
        return HtmlTarget(label, new Integer(position).toString());
    }

    // Assign HTML Target for file position.
    public static String HtmlTarget(String label, String file) {
        return "<A NAME=\"" + file + "\">" + label + "</A>";
    }

    // Assign HTML Link for file position, appending link to last
    // word, to enable grouping of line information.
    public static String HtmlLocalLinkLastWord(String label, String file, boolean isHTML) {
        if (isHTML) {
            // The label is split at its last _space: the text before it is
            // kept as is, and only the text after it becomes the link.

            // NOTE: the separators searched for are _spaces (already
            // translated HTML), not plain blanks.

            int lastSpacePos = label.lastIndexOf(_space);
            // For label "line&nbsp;12" and file "f" the result is line<A HREF="#f">12</A>, and the
            // &nbsp; between the pieces is dropped. Without any &nbsp; the whole label becomes the
            // link.
            if (lastSpacePos >= 0) {
                String firstLabelPiece = label.substring(0, lastSpacePos);
                // Skipping _space.length() characters, six, removes the entity itself.
                String secondLabelPiece = label.substring(lastSpacePos + _space.length(), label.length());

                return firstLabelPiece + HtmlLocalLink(secondLabelPiece, file);
            } else {
                return HtmlLocalLink(label, file);
            }
        } else {
            return label;
        }
    }

    // Assign HTML Link for file position (selectable).
    public static String HtmlLink(String label, String file, boolean isHTML) {
        return isHTML ? HtmlLink(label, file) : label;
    }

    // Assign HTML Link for numeric position.
    public static String HtmlLink(String label, int position) {
        // The number is used as the HREF with no '#', so it resolves as a relative path.
        // HtmlLocalLink is the form that adds '#'.
        return HtmlLink(label, new Integer(position).toString());
    }

    // Assign HTML Link for file position.
    public static String HtmlLink(String label, String file) {
        return "<A HREF=\"" + file + "\">" + label + "</A>";
    }

    // Assign HTML Link for Internet file position.
    public static String HtmlHttpLink(String label, String file) {
        return "<A HREF=\"http://" + file + "\">" + label + "</A>";
    }

    // Assign HTML Link for Internet file position.
    public static String HtmlHttpLink(String label, String file, boolean isHTML) {
        if (isHTML) {
            return HtmlHttpLink(label, file);
        } else {
            return label;
        }
    }

    // Assign HTML Link for Universal file position.
    public static String HtmlUniversalLink(String label, String file, boolean isHTML) {
        if (!isHTML) {
            return label;
        }

        if (!Util.archIsUnix()) {
            // Non-Unix paths get an explicit "file:///" prefix.
            file = "file:///" + file;
        }

        // isHTML is always true at this point.
        return HtmlLink(label, file, isHTML);
    }

    // Assign HTML Link for file position.
    public static String HtmlLocalLink(String label, String file) {
        // file is the bare anchor name; '#' is added here to match HtmlTarget.
        return "<A HREF=\"#" + file + "\">" + label + "</A>";
    }

    // Make an unordered list...
    public static String HtmlUList(String s) {
        return "<UL>" + s + "</UL>";
    }

    // Make an unordered list item...
    public static String HtmlUListItem(String s) {
        return "<LI>" + s + "</LI>";
    }

    // Print HTML break row, to viewer.
    public static void printHtmlBr(PrintWriter out, boolean isHTML) {
        if (isHTML) {
            out.print(HtmlBr());
        }
        // The line terminator is written in both modes. HTML output gets <BR> before it, while
        // plain text gets just the newline.
        out.println();
    }
}
