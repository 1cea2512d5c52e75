/*
 * A named history tree entry whose text is its name and whose popup menu adds a green and a red
 * item to the menu built by HistoryEntryP.
 */
package COM.ellelia.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class TP extends HistoryEntryP {

    private String _name;

    TP(String name) {
       super();
       _name = name;
    }


    protected String toString0(){
      return _name;
    }


    /**
     * The items go after the base menu's items, green, then a separator, then red; choosing green
     * sets error flag 1 and red sets 2.
     */
    public JPopupMenu getPopupMenu(){
        JPopupMenu menu = super.getPopupMenu();
        JMenuItem menuItemRed = null;
        JMenuItem menuItemGreen = null;

        menuItemGreen = new JMenuItem("green");
        menuItemRed = new JMenuItem("red");

        menuItemGreen.addActionListener( new ActionListener(){
          public void actionPerformed(ActionEvent e){
             setErrorFlag(1);
          }});
        menuItemRed.addActionListener( new ActionListener(){
          public void actionPerformed(ActionEvent e){
             setErrorFlag(2);
          }});

        menu.add( menuItemGreen);
        menu.addSeparator();
        menu.add( menuItemRed);

        return menu;
    }

}
