/*
 * Callback contract for reporting a working or paused state and resetting it.
 */
package COM.ellelia.util;

public interface NotionOfWorking {
    public void setWorking(boolean working);
    public void setPaused(boolean paused);
    public void resetNotionOfWorking();
}
