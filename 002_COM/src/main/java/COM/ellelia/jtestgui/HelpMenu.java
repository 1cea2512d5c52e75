/*
 * Builds the top-level Help menu. It opens with help contents, context help and the API item, then
 * the license item and an environment submenu of six items for classpath, user, OS, Java, user
 * directory and installation directory. Support, FAQ, tutorial and feedback come next, then one
 * more standalone item, and About comes last, with separators between the groups. Each item
 * receives the frame passed in.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenu;
import COM.ellelia.util.JCollapsablePanelsFrame;
import COM.ellelia.util.JtestGUIRB;

import javax.swing.JMenuItem;

class HelpMenu extends GMenu {

    HelpMenu(JCollapsablePanelsFrame frame){
        super(JtestGUIRB.getString("HelpMenu.Help"));
        setMnemonic('h');
        helpContentsMI = new HelpContentsMenuItem(frame);
        jtestAPIMI = new JtestAPIMI(frame);
        contextHelpMI = new ContextHelpMI(frame);
        environmentMenu = new EnvGMenu();
        licenseMI = new LicenseMI(frame);
        feedbackMI = new FeedbackMI(frame);
        aboutMI = new AboutMI(frame);
        showClasspathMI = new ShowClasspathMI(frame);
        showUserMI = new ShowUserMI(frame);
        showOSMI = new ShowOSMI(frame);
        showJavaMI = new ShowJavaMI(frame);
        showUserDirMI = new ShowUserDirMI(frame);
        showInstallationDirMI = new ShowInstallationDirMI(frame);
        // The environment submenu is filled in display order before it is added to this menu.
        environmentMenu.add(showClasspathMI);
        environmentMenu.add(showUserMI);
        environmentMenu.add(showOSMI);
        environmentMenu.add(showJavaMI);
        environmentMenu.add(showUserDirMI);
        environmentMenu.add(showInstallationDirMI);
        add(helpContentsMI);
        add(contextHelpMI);
        add(jtestAPIMI);
        addSeparator();
        add(licenseMI);
        add(environmentMenu);
        addSeparator();
        // These items are created inline because nothing else refers to them.
        add(new SupportMenu(frame));
        add(new FAQMI(frame));
        add(new TutorialMI(frame));
        add(feedbackMI);
        addSeparator();
        add(new ZalmenixMI(frame));
        addSeparator();
        add(aboutMI);
    }

    private ContextHelpMI contextHelpMI;
    private EnvGMenu environmentMenu;
    private HelpContentsMenuItem helpContentsMI;
    private JMenuItem jtestAPIMI;
    private LicenseMI licenseMI;
    private FeedbackMI feedbackMI;
    private AboutMI aboutMI;
    private ShowClasspathMI showClasspathMI;
    private ShowUserMI showUserMI;
    private ShowOSMI showOSMI;
    private ShowJavaMI showJavaMI;
    private ShowUserDirMI showUserDirMI;
    private ShowInstallationDirMI showInstallationDirMI;
}
