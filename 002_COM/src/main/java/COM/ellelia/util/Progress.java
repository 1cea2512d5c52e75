/*
 * Holds a progress fraction as a float, which toString scales by 100 and shows as a percentage.
 * combine builds a new Progress from two others and never changes its arguments.
 */
package COM.ellelia.util;

public class Progress {
  private float _value;

  /**
   * Constructor for Progress.
   */
  public Progress() {
    this(0);
  }
  /**
   * Constructor for Progress.
   */
  private Progress(float value) {
    _value = value;
  }
  public static Progress combine(Progress progress1, Progress progress2) {
    return combine(progress1, progress2, 0.5f);
  }

  public static Progress combine(
    Progress progress1,
    Progress progress2,
    float progress2overall) {
    
    // When exactly one argument is null, the result copies the other one's value. When both are
    // null, the result is null.
    if (progress1 == null && progress2 == null) {
      return null;
    }

    Progress p; 
    
    if (progress1 == null && progress2 != null) {
      p = new Progress(progress2.getValue());
    } else if (progress1 != null && progress2 == null) {
      p = new Progress(progress1.getValue());
    } else {
      // The weight applies to the first progress. For example, 0.2 and 0.6 with weight 0.25 give
      // 0.05 + 0.45 = 0.5, and the two-argument form uses 0.5, which gives 0.4.
      float val = progress1.getValue() * progress2overall + progress2.getValue() * (1.0f - progress2overall);
      p = new Progress(val);
    }
    return p;    
  }
  /**
   * Method getValue.
   * @return the value
   */
  public float getValue() {
    return _value;
  }
  /**
   * Method setValue.
   * @param value
   */
  public void setValue(float value) {
    _value = value;
  }
	
	public String toString () {
		String res = StringUtil.makeItTenth(100f * _value);
    return res + "%";
	}
	
}
