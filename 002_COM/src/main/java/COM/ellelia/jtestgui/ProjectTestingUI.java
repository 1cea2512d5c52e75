package COM.ellelia.jtestgui;

/**
 * The public interface which allows for manipulation of a user
 * interface allowing users to select test generation and execution
 * for a project.
 */

public class ProjectTestingUI {

    ProjectTestingUI() {}

    ProjectTestingUI(JTestAllUI ui, JtestAPI api) {
	_ui = ui;
	_api = api;
    }

    /**
     * Setup the ProjectTestingUI from the agent
     */
    
    public void setup() {
	AgentParmsN apn = _api.readOrCreateAgentParmsN();
	_ui.setAgentParms(apn);
    }

    /**
     * Set the folders where we will search for classes to test
     * @param s the folders to search
     */

    public void setSearchIn(String s) {
	_ui.getControlsUI().setSearchIn(s);
    }
    
    /**
     * Set which classes we will filter on.
     * @param s the classes to filter
     */
    
    public void setFilterIn(String s) {
	_ui.getControlsUI().setFilterIn(s);
    }

    /**
     * Set the current classpath.
     * @param s the classpath
     */

    public void setClasspath(String s) {
	_ui.getAgentParms().setClasspath(s);
    }

    /**
     * Add to the existing classpath.
     * @param s the classpath entries to add
     */

    public void addClasspath(String s) {
	_ui.getAgentParms().addClasspath(s);
    }

    /**
     * Search recursively for classes within the origin folders
     * @param b use recursive search
     */
    
    public void setRecursiveSearch(boolean b) {
	_ui.getAgentParms().setRecursiveSearch(b);
    }

    public void setVisible(boolean b) {
	JtestUI jui = Main.getJtestUI();
	if (b && jui != null  &&  jui.isVisible()) {
	    jui.setVisible(false);
	}
	_ui.setVisible(b);
	_ui.getAgentParms().setDirty(false);
    	_ui.getSessionMenu().setEnabledState(false);
    }
    
    public boolean isVisible() {
	return Main.getJTestAllUI().isVisible();
    }

    void setAgentParms(AgentParmsN apn) {
	_ui.setAgentParms(apn);
    }

    private JTestAllUI _ui;
    private JtestAPI _api;
}
