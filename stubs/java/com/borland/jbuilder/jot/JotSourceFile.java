/*
 * Stand-in for com.borland.jbuilder.jot.JotSourceFile (JBuilder OpenTools API): a Java source
 * file, read for its package declaration.
 */
package com.borland.jbuilder.jot;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;

public class JotSourceFile implements JotFile
{
    private File file;

    public JotSourceFile(File file)
    {
        this.file = file;
    }

    /* The name after the "package" keyword (comments skipped), or "" for the default package. */
    public String getPackage()
    {
        try {
            BufferedReader in = new BufferedReader(new FileReader(file));
            try {
                StreamTokenizer st = new StreamTokenizer(in);
                st.resetSyntax();
                st.wordChars('a', 'z');
                st.wordChars('A', 'Z');
                st.wordChars('0', '9');
                st.wordChars('_', '_');
                st.wordChars('$', '$');
                st.wordChars('.', '.');
                st.whitespaceChars(0, ' ');
                st.slashSlashComments(true);
                st.slashStarComments(true);
                if (st.nextToken() == StreamTokenizer.TT_WORD && st.sval.equals("package")
                    && st.nextToken() == StreamTokenizer.TT_WORD) {
                    return st.sval;
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
