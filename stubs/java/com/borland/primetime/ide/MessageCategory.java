/*
 * Stand-in for com.borland.primetime.ide.MessageCategory (JBuilder OpenTools API): a tab of
 * the message view, named by its title.
 */
package com.borland.primetime.ide;

public class MessageCategory
{
    private String title;

    public MessageCategory(String title)
    {
        this.title = title;
    }

    public String toString()
    {
        return title;
    }
}
