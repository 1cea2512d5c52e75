package COM.ellelia.util;

/**
 * ExceptionFrequency dataobject
 * contains name of exception and
 * number of occurrences
 */
public class ExceptionFrequency implements Sortable {
    public String _name;
    public int _frequency;
    ExceptionFrequency(String name) {
        _name = name;
    }
    public int key() {
        return -_frequency;
    }
    public String toString() {
        return "ExceptionFrequency[" + _name + ',' + _frequency + ']';
    }
}
