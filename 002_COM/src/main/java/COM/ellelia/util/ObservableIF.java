package COM.ellelia.util;

/**
 * This interface is used by objects which are to be observed for changes
 * in their state.
 * <p>java.util.Observable.setChanged() not included.
 */
public interface ObservableIF {
    /**
     * Adds an observer to be notified of subject's state changes.
     * This method should be implemented by a thread-safe
     * procedure.
     */
    public void addObserver(ObserverIF observer);
    /**
     * Informs observers that subject's state has changed.
     * This method should be implemented by a thread-safe
     * procedure.
     */
    public void notifyObservers();
}
