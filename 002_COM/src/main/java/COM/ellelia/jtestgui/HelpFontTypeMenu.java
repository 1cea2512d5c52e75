/*
 * Lets the user choose plain or bold help text. The choice is kept in a static field shared by all
 * instances and loaded from persisted settings when the class initializes, defaulting to plain.
 * Each check item's action sets the type, forwards it to the overlay window and re-selects the
 * matching item in every live menu held in a weak registry. persist writes the current type back
 * under its own key.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GCheckBoxMenuItem;
import COM.ellelia.util.GMenu;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.OverlayWindow;
import COM.ellelia.util.Persist;
import COM.ellelia.util.Util;

import java.awt.Font;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.ButtonGroup;

class HelpFontTypeMenu extends GMenu {

    HelpFontTypeMenu(){
        super(JtestGUIRB.getString("HelpFontTypeMenu.Type"));
        setMnemonic('y');
        ButtonGroup group = new ButtonGroup();
        plainFontMI = new HelpFontTypeMenu.PlainFontCMI(this);
        boldFontMI = new HelpFontTypeMenu.BoldFontCMI(this);
        group.add(plainFontMI);
        group.add(boldFontMI);
        add(plainFontMI);
        add(boldFontMI);
        register(this);
        updateSelection();
    }

    private static void setFontType(int type){
        fontType = type;
        OverlayWindow.setFontType(fontType);
        updateAll();
    }

    /**
     * Only plain and bold map to an item; any other stored value calls Util.NYI with a message
     * instead.
     */
    private void updateSelection(){
        switch(fontType){
            case Font.PLAIN : plainFontMI.setSelected(true); break;
            case Font.BOLD : boldFontMI.setSelected(true); break;
            default :
                Util.NYI("Wrong font type");
        }
    }

    void persist() { Persist.putInt(PERSIST_KEY, fontType); }

    // load/save preferences ------------------------------
    private static void loadFontType(){
        setFontType( Persist.getInt(PERSIST_KEY, Font.PLAIN));
    }

    /**
     * Static nested item whose action sets the plain type for every menu at once through the
     * static setter.
     */
    private static class PlainFontCMI extends GCheckBoxMenuItem
    {
        PlainFontCMI(HelpFontTypeMenu menu)
        {
            super(JtestGUIRB.getString("HelpFontTypeMenu.Normal"));
            this.menu = menu;
            setMnemonic('m');
        }

        protected void action() { setFontType(Font.PLAIN); }
        private final HelpFontTypeMenu menu;
    }

    /**
     * Like the plain item, but its action selects bold.
     */
    private static class BoldFontCMI extends GCheckBoxMenuItem
    {
        BoldFontCMI(HelpFontTypeMenu menu)
        {
            super(JtestGUIRB.getString("HelpFontTypeMenu.Bold"));
            this.menu = menu;
            setMnemonic('l');
        }

        protected void action() { setFontType(Font.BOLD); }
        private final HelpFontTypeMenu menu;
    }

    // instances registry -----------------------------------
    static private WeakHashMap instances = new WeakHashMap();

    static private void register(HelpFontTypeMenu mi){
        HelpFontTypeMenu.instances.put(mi, null);
    }

    static private void updateAll(){
        Iterator itr = instances.entrySet().iterator();
        while(itr.hasNext()){
            HelpFontTypeMenu mi = (HelpFontTypeMenu) ((Map.Entry)itr.next()).getKey();
            mi.updateSelection();
        }
    }

    //------------ data ------------
    private static int fontType;
    private HelpFontTypeMenu.PlainFontCMI plainFontMI;
    private HelpFontTypeMenu.BoldFontCMI boldFontMI;
    private static String PERSIST_KEY = "jtest.help.font.type";
    static{
        loadFontType();
    }
}
