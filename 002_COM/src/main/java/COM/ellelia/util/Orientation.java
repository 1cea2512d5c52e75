/*
 * Fixed pair of orientations: the private constructor makes HORIZONTAL and VERTICAL the only
 * instances, so they are compared by identity.
 */
package COM.ellelia.util;

/**
 *  orientation of a separator
 */
class Orientation {
    public static final Orientation HORIZONTAL = new Orientation();
    public static final Orientation VERTICAL   = new Orientation();

    public String toString() {
        if (this == HORIZONTAL) {
            return getClass().getName() + "=HORIZONTAL";
        } else {
            return getClass().getName() + "=VERTICAL";
        }
    }

    private Orientation() {
    }
}
