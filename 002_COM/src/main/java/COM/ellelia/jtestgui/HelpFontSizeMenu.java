/*
 * Offers four help font sizes as mutually exclusive check items and keeps the chosen size in one
 * static field shared by every instance. The class loads the persisted size when it is
 * initialized, defaulting to 10. Each change pushes the size to the overlay window and re-selects
 * the matching item in every live menu. Menus are tracked in a weak map, so discarded menus drop
 * out of that refresh without being unregistered.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.GMenu;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.OverlayWindow;
import COM.ellelia.util.Persist;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;

class HelpFontSizeMenu extends GMenu implements ActionListener {

    HelpFontSizeMenu(){
        super(JtestGUIRB.getString("HelpFontSizeMenu.Size"));
        setMnemonic('z');
        createItems();
        addItems();
        addListeners();
        // Registering before updateSelection means this menu also follows size changes made later
        // through other instances.
        register(this);
        updateSelection();
    }

    private void createItems(){
        size10MI = new JCheckBoxMenuItem("10");
        size12MI = new JCheckBoxMenuItem("12");
        size14MI = new JCheckBoxMenuItem("14");
        size16MI = new JCheckBoxMenuItem("16");
        size10MI.setMnemonic('0');
        size12MI.setMnemonic('2');
        size14MI.setMnemonic('4');
        size16MI.setMnemonic('6');

        group = new ButtonGroup();
        group.add(size10MI);
        group.add(size12MI);
        group.add(size14MI);
        group.add(size16MI);
        group.add(size10MI);
    }

    private void addItems(){
        add(size10MI);
        add(size12MI);
        add(size14MI);
        add(size16MI);
    }

    private void addListeners(){
        size10MI.addActionListener(this);
        size12MI.addActionListener(this);
        size14MI.addActionListener(this);
        size16MI.addActionListener(this);
    }

    /**
     * A source other than the four items shows an error dialog and leaves the size unchanged.
     */
    public void actionPerformed(ActionEvent e){
        JCheckBoxMenuItem src = (JCheckBoxMenuItem) e.getSource();
        if (src == size10MI){
            setFontSize(10);
        } else if( src == size12MI ){
            setFontSize(12);
        } else if( src == size14MI ){
            setFontSize(14);
        } else if( src == size16MI ){
            setFontSize(16);
        } else {
            new ErrorMsgDialog(new Frame(), "invalid src");
        }
    }

    static void persist(){
        Persist.putInt(PERSIST_KEY, fontSize);
    }

    // load/save preferences ------------------------------
    private static void loadFontSize(){
        // Called from the static block, which comes after the map and key declarations, so both
        // are set when this runs; no menu exists yet, so the refresh finds nothing to update.
        setFontSize(Persist.getInt(PERSIST_KEY, 10));
    }

    private static void setFontSize(int size){
        fontSize = size;
        OverlayWindow.setFontSize(size);
        updateAll();
    }

    /**
     * A stored size other than 10, 12, 14 or 16 leaves every item unselected.
     */
    private void updateSelection(){
        switch(fontSize){
            case 10 : size10MI.setSelected(true); break;
            case 12 : size12MI.setSelected(true); break;
            case 14 : size14MI.setSelected(true); break;
            case 16 : size16MI.setSelected(true); break;
        }
    }

    // instances registry -----------------------------------
    static private WeakHashMap instances = new WeakHashMap();

    static private void register(HelpFontSizeMenu mi){
        HelpFontSizeMenu.instances.put(mi, null);
    }

    /**
     * The map's keys are the registered menus; its values are all null and unused.
     */
    static private void updateAll(){
        Iterator itr = instances.entrySet().iterator();
        while(itr.hasNext()){
            HelpFontSizeMenu mi = (HelpFontSizeMenu) ((Map.Entry) itr.next()).getKey();
            mi.updateSelection();
        }
    }

    private JCheckBoxMenuItem size10MI;
    private JCheckBoxMenuItem size12MI;
    private JCheckBoxMenuItem size14MI;
    private JCheckBoxMenuItem size16MI;
    private ButtonGroup group;
    private static int fontSize;
    private static String PERSIST_KEY = "jtest.help.font.size";

    //------------ static ------------
    static{
        loadFontSize();
    }

}
