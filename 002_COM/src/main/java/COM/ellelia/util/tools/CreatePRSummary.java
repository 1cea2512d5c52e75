/*
 * Builds a text report of open PR records. loadPRs runs an external query command and parses each
 * output line into a PR. The writers then print counts by severity, priority and owner to standard
 * output, while a detailed listing of matching PR numbers and texts goes to a separate file. All
 * state is static: the value lists are seeded in main and extended during parsing, prs and prCount
 * are filled by loadPRs, and the listing stream must be open before writeSummary runs. Every count
 * comes from countMatches, where a null criterion matches anything.
 */
package COM.ellelia.util.tools;

import COM.ellelia.util.UExec;

import java.io.BufferedReader;
import java.io.CharArrayReader;
import java.io.CharArrayWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.StringTokenizer;
import java.util.Vector;

public class CreatePRSummary {
  /**
   * One parsed line of query output; the constructor also adds its owner, severity and priority to
   * the shared value lists.
   */
  static class PR { /* {{{ */
    PR(String line) {
      // Expects at least seven whitespace-separated tokens in the order number, owner, an unused
      // token, state, severity, priority and a final token; fewer throws NoSuchElementException,
      // and a non-numeric first token throws NumberFormatException.
      StringTokenizer st = new StringTokenizer(line);
      number = Integer.parseInt(st.nextToken());
      owner = st.nextToken();
      extraToken = st.nextToken();
      _state = st.nextToken();
      severity = st.nextToken();
      _priority = st.nextToken();
      lastToken = st.nextToken();
      // The text starts three characters past the end of the first occurrence of the final token;
      // if that token spans indices 35 to 39, the text begins at index 43.
      _text = line.substring(line.indexOf(lastToken)+lastToken.length()+3,
                             line.length());
      registerValues(this);    
    }

    /**
     * Each null argument matches anything, so matches("critical", null, null) accepts every
     * critical PR whatever its priority or owner.
     */
    boolean matches(String severity, String priority, String owner) {
      if ((severity != null && !severity.equals(this.severity)) ||
          (priority != null && !priority.equals(this._priority)) ||
          (owner != null && !owner.equals(this.owner))) {
        return false;
      }
      return true;
    }
    
    int number;
    String owner, extraToken, _state, severity, _priority, lastToken;
    String _text;
  } /* }}} */
  
  private static int prCount;
  private static PR[] prs;
  private static PrintStream listing;

  public static void main(String[] args) throws IOException { /* {{{ */
    // hard-code the set of possible values
    severities.add("critical");
    severities.add("non-criti");
    priorities.add("high");
    priorities.add("medium");
    priorities.add("low");
    owners.add("ursula");
    owners.add("kevin");
    owners.add("oliver");
    owners.add("peter");

    // Loading fills prs and extends the value lists, so it must finish before any counting, and
    // the listing stream must be opened before writeSummary because every section writes to it.
    loadPRs();    

    // detailed listing goes to PR.lst
    listing = new PrintStream(new FileOutputStream("PR.lst"));

    // now write it all out
    writeSummary(System.out);
  } /* }}} */

  private static void loadPRs() throws IOException { /* {{{ */
    String[] cmd = {
      "query-pr", "-q", "--state=open", "--category=jtest"
    };
    // The command's output is collected in memory and then read back one PR per line.
    CharArrayWriter caw = new CharArrayWriter();
    UExec.exec(cmd, caw);

    CharArrayReader car = new CharArrayReader(caw.toCharArray());
    BufferedReader br = new BufferedReader(car);
    
    String line = null;
    Vector v = new Vector();
    while ((line = br.readLine()) != null) {
      PR pr = new PR(line);
      v.addElement(pr);
    }

    // Copying the Vector into an array lets later scans index prs directly, with prCount as the
    // bound every loop uses.
    prCount = v.size();
    prs = new PR[prCount];
    for (int i = 0; i < prCount; i++)
      prs[i] = (PR)v.elementAt(i);
  } /* }}} */

  private static void writeSummary(PrintStream stream) { /* {{{ */
    stream.println("Open PRs for Jtest:");
    stream.println("-------------------");
    stream.println();
    listing.println("                         Open PRs for Jtest:");
    listing.println("                         -------------------");
    listing.println();
    // One block per severity, then a grand total line whose owner counts use null wildcards and
    // add nothing to the listing.
    for (int i = 0; i < severities.size(); i++) {
      writeSeveritySection(stream, (String)(severities.elementAt(i)));
      stream.println();
    }
    write(stream, countMatches(null, null, null), 4);
    write(stream, " total", 9);
    writeOwnerList(stream, null, null);
    stream.println();
    stream.println();
    stream.println("Note: the first two letters of the responsible's username are shown.");    
  } /* }}} */

  private static void writeSeveritySection(PrintStream stream, String severity) { /* {{{ */
      // The severity line shows its count in four columns and its name in nine, followed by
      // per-owner counts; each priority line below it is indented four spaces.
      write(stream, countMatches(severity, null, null), 4);
      write(stream, " " + severity, 9);
      writeOwnerList(stream, severity, null);
      stream.println();
      stream.println();
      for (int i = 0; i < priorities.size(); i++) {
        stream.print("    ");
        writePrioritySection(stream, severity, (String)(priorities.elementAt(i)));
      }
  } /* }}} */

  private static void writePrioritySection(PrintStream stream, String severity, String priority) { /* {{{ */
      write(stream, countMatches(severity, priority, null), 4);
      write(stream, " " + priority, 7);
      // The listing heading is underlined with dashes of the same length: "critical/high:" has 14
      // characters, so 14 dashes follow.
      String name = severity + '/' + priority + ':';
      listing.println(name);
      int len = name.length();
      for (int i = 0; i < len; i++)
        listing.print('-');
      listing.println();
      writeOwnerList(stream, severity, priority);
      stream.println();
      listing.println();      
  } /* }}} */

  private static void writeOwnerList(PrintStream stream, String severity,
                                     String priority) { /* {{{ */
    // Each owner's count is followed by the owner's first two letters, giving for example " (3:ab
    // 0:cd)"; owners with zero matches are still shown.
    stream.print(" (");
    boolean first = true;
    for (int i = 0; i < owners.size(); i++) {
      String owner = (String)(owners.elementAt(i));
      if (first)
        first = false;
      else
        stream.print(' ');
      stream.print(countMatches(severity, priority, owner));
      stream.print(':');
      stream.print(owner.charAt(0));
      stream.print(owner.charAt(1));
    }
    stream.print(')');
    // now write out the details
    if (severity == null || priority == null)
      return;
    for (int i = 0; i < owners.size(); i++) {
      String owner = (String)(owners.elementAt(i));
      // Owners with no matching PR get no heading in the listing.
      if (countMatches(severity, priority, owner) == 0)
        continue;
      listing.println();
      listing.println(owner + ':');
      listing.println();
      for (int j = 0; j < prCount; j++) {
        PR pr = prs[j];
        if (pr.matches(severity, priority, owner)) {
          listing.print(pr.number);
          listing.print(' ');
          listing.println(pr._text);
        }
      }        
    }
  } /* }}} */

  /**
   * Right-aligns a number in a fixed width through the string version.
   */
  private static void write(PrintStream stream, int number, int width) { /* {{{ */
    write(stream, Integer.toString(number), width);    
  } /* }}} */

  private static void write(PrintStream stream, String str, int width) { /* {{{ */
    int len = str.length();
    // Strings longer than width are cut to their first width characters, and shorter ones get
    // leading spaces, so "42" in width 4 prints as two spaces then 42.
    if (len > width) {
      stream.print(str.substring(0, width));
    }
    else {
      for (int i = 0; i < width-len; i++)
        stream.print(' ');
      stream.print(str);
    }
  } /* }}} */

  private static int countMatches(String severity, String priority, String owner) { /* {{{ */
    // A linear scan over all loaded PRs, so each figure in the summary costs one pass.
    int count = 0;
    for (int i = 0; i < prCount; i++) {
      PR pr = prs[i];
      if (pr.matches(severity, priority, owner))
        count++;
    }
    return count;
  } /* }}} */

  private static void registerValues(PR pr) { /* {{{ */
    // The contains checks keep each value only once, and new values land at the end in the order
    // they first appear in the data.
    if (!owners.contains(pr.owner))
      owners.add(pr.owner);
    if (!severities.contains(pr.severity))
      severities.add(pr.severity);
    if (!priorities.contains(pr._priority))
      priorities.add(pr._priority);
  } /* }}} */
  
  /**
   * Shared by main, parsing and every writer; their order here sets the order of sections and
   * owner counts in the summary.
   */
  private static Vector owners = new Vector();
  private static Vector severities = new Vector();
  private static Vector priorities = new Vector();
}
