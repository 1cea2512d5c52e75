package COM.ellelia.util;

/**
 * When this class is implemented in order to observe an observable,
 * it should not be added to the observable during construction or
 * in the constructor of a base class (thus breaking up the parent's
 * construction)
 */
public interface ObserverIF {
    /** 
     * The observer should rely on information contained in the observable itself
     * and not on general information for processing the notification.
     */
    public void update(ObservableIF observable);
}
