/*
 * Prints a text file through the AWT print dialog: each line, with tabs widened to spaces, is
 * drawn in a small monospaced font, and a page is closed when the next line would cross the bottom
 * margin.
 */
package COM.ellelia.util;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** Prints a text file, page by page, through the AWT print dialog. */
public class TextFilePrinter {

    public static void printThis(String filePath, Frame parent) {
        PrintJob job = parent.getToolkit().getPrintJob(parent, filePath, null);
        if (job == null)
            return; // canceled by the user
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(filePath));
            Dimension page = job.getPageDimension();
            Graphics g = null;
            int y = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                // A page is fetched only when a line needs it, so an empty file, or one whose last
                // line fills a page, adds no blank page.
                if (g == null) {
                    g = job.getGraphics();
                    g.setFont(FONT);
                    y = MARGIN;
                }
                FontMetrics fm = g.getFontMetrics();
                y += fm.getHeight();
                g.drawString(StringUtil.replaceTabWith8Spaces(line), MARGIN, y);
                // Checks for room for one more line: if the font height were 11 on a page 792
                // high, lines sit at 47, 58 and so on, and a page holds 65 of them, since a 66th
                // would end at 762, past 756.
                if (y + fm.getHeight() > page.height - MARGIN) {
                    g.dispose();
                    g = null;
                }
            }
            if (g != null)
                g.dispose();
        }
        catch (IOException e) {
            new ErrorMsgDialog(parent, e);
        }
        finally {
            // Runs on success and on error alike, so the file is closed and the job ended either
            // way.
            Util.close(reader);
            job.end();
        }
    }

    private static final int MARGIN = 36;
    private static final Font FONT = new Font("Monospaced", Font.PLAIN, 9);
}
