package COM.ellelia.util;

import java.io.PrintStream;

/**
 * Adds up the time spent in one activity over the
 * <code>start</code>/<code>end</code> pairs around it.
 */
public class TimeStats
{
  private final String _name;
  private long _total;
  private long _started = -1;
  private int _count;

  public TimeStats(String name)
    { _name = name; }

  public void start()
    { _started = System.currentTimeMillis(); }

  public void end()
    {
    if (_started < 0)
      return;
    _total += System.currentTimeMillis() - _started;
    _started = -1;
    _count++;
    }

  /** Prints the total time, indented by <code>level</code> steps. */
  public void print(PrintStream out, int level)
    {
    StringBuffer line = new StringBuffer();
    for (int i = 0; i < level; i++)
      line.append("    ");
    line.append(_name).append(": ").append(_total).append(" ms (").append(_count).append(" times)");
    out.println(line.toString());
    }
}
