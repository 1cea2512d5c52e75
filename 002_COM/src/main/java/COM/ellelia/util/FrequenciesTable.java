/*
 * Counts occurrences per string key, storing each count as an ExceptionFrequency in a Hashtable.
 * add creates the entry on first use and raises its count, while substract lowers the count by
 * one, asserts that the entry exists, and removes the entry at zero.
 */
package COM.ellelia.util;

public class FrequenciesTable
    extends java.util.Hashtable {
  void add(String item) {
    ExceptionFrequency ef = (ExceptionFrequency) get(item);
    if (ef == null) {
      ef = new ExceptionFrequency(item);
      put(item, ef);
    }
    ef._frequency++;
  }

  void add(String item, int occurrences) {
    ExceptionFrequency ef = (ExceptionFrequency) get(item);
    if (ef == null) {
      ef = new ExceptionFrequency(item);
      put(item, ef);
    }
    ef._frequency += occurrences;
  }

  public void substract(String item) {
    ExceptionFrequency ef = (ExceptionFrequency) get(item);
    Util.assert_(ef != null, "ef is null");
    ef._frequency--;
    Util.assert_(ef._frequency >= 0, "ef._frequency is < 0");
    if (ef._frequency == 0) { // drop if 0
      super.remove(item);
    }
  }
}
