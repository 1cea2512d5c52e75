/*
 * Stand-in for com.borland.primetime.node.TextFileNode (JBuilder OpenTools API): a text file
 * of a project with the caret of its editor, a line and a column.
 */
package com.borland.primetime.node;

import com.borland.primetime.vfs.Url;

public class TextFileNode extends FileNode
{
    private int line = 1;
    private int column = 0;

    public TextFileNode(Url url)
    {
        super(url);
    }

    public void setCaretPosition(int line, int column, boolean select)
    {
        this.line = line;
        this.column = column;
    }

    public int getCaretLine()
    {
        return line;
    }
}
