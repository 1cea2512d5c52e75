/*
 * Stand-in for com.borland.primetime.ide.Message (JBuilder OpenTools API): one line of the
 * message view.
 */
package com.borland.primetime.ide;

public class Message
{
    private String text;

    public Message(String text)
    {
        this.text = text;
    }

    public String toString()
    {
        return text;
    }
}
