/*
 * Stand-in for com.borland.primetime.ide.StatusView, the status bar of the JBuilder browser
 * (JBuilder OpenTools API): holds the hint text.
 */
package com.borland.primetime.ide;

public class StatusView
{
    private String hintText = "";

    public void setHintText(String text)
    {
        setHintText(text, false);
    }

    public void setHintText(String text, boolean force)
    {
        hintText = text;
    }

    public String getHintText()
    {
        return hintText;
    }
}
