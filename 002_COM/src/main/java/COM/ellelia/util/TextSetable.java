package COM.ellelia.util;

/** A component whose text can be set, e.g. a field of a status panel. */
public interface TextSetable {
    public void setText(String text);
}
