/*
 * Stand-in for com.borland.primetime.ide.MessageView, the message pane of the JBuilder browser
 * (JBuilder OpenTools API): keeps the messages of each category and prints each as it comes,
 * "[category] text", on the standard output.
 */
package com.borland.primetime.ide;

import java.util.Hashtable;
import java.util.Vector;

public class MessageView
{
    private Hashtable messages = new Hashtable();

    public void addMessage(MessageCategory category, Message message)
    {
        Vector list = (Vector)messages.get(category);
        if (list == null) {
            list = new Vector();
            messages.put(category, list);
        }
        list.addElement(message);
        System.out.println("[" + category + "] " + message);
    }

    public void addMessage(MessageCategory category, String text)
    {
        addMessage(category, new Message(text));
    }

    public void clearMessages(MessageCategory category)
    {
        messages.remove(category);
    }
}
