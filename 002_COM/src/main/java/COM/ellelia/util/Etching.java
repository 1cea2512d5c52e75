package COM.ellelia.util;

/**
 *  how to draw an etched component 
 */
class Etching {
    /**
     * Defines how the component is painted.
     * OUT = component etched out from paper (looks like a button)
     * IN = component etched into paper
     */
    public static final Etching OUT = new Etching();
    public static final Etching IN  = new Etching();

    public String toString() {
        if (this == OUT) {
            return getClass().getName() + "=OUT";
        } else {
            return getClass().getName() + "=IN";
        }
    }

    private Etching() {
    }
}
