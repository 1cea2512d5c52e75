/*
 * Counts classes loaded, instrumented and served from cache, and times the instrumentation phases
 * with TimeStats, in an event the monitor can carry. The instrumenter calls the package-private
 * count and start/end methods. print writes the counts and, only when the
 * Statistics.ShowInstrumentationTimings option is set, the timings as well.
 */
package com.ellelia.dbc.ci;

import COM.ellelia.util.TimeStats;

import com.ellelia.dbc.DbcOptions;
import com.ellelia.dbc.monitor.MonitorClient;
import com.ellelia.dbc.monitor.events.MonitorEvent;

import java.io.PrintStream;

public class InstrumentationStatistics implements MonitorEvent
{
  /**
   * transient keeps the client out of default Java serialization of this event.
   */
  private transient MonitorClient _monitor;

  InstrumentationStatistics(MonitorClient monitor)
  {
    _monitor = monitor;
  }

  private int numClassesLoaded;

  public int getNumClassesLoaded()
  {
    return numClassesLoaded;
  }

  private int numClassesInstrumented;

  public int getNumClassesInstrumented()
  {
    return numClassesInstrumented;
  }

  final void classLoaded()
  {
    numClassesLoaded++;
  }

  final void classInstrumented()
  {
    numClassesInstrumented++;
  }

  final void classFromCache()
  {
    numClassesFromCache++;
  }

  private int numClassesFromCache;

  private TimeStats instrumentingTime = new TimeStats("Instrumenting");
  private TimeStats javacTime         = new TimeStats("javac");
  private TimeStats parsingTime       = new TimeStats("Parsing");
  private TimeStats reconstructingTime = new TimeStats("Reconstructing");
  private TimeStats mergingTime       = new TimeStats("Merging");
  private TimeStats nonInstrumentingTime = new TimeStats("Non-instrumenting");

  /**
   * The instrumenting and non-instrumenting timers run in turn. Starting one ends the other, and
   * stopInstrumenting swaps them back, so together they split the time between calls.
   */
  void startInstrumenting()
  {
    instrumentingTime.start();
    nonInstrumentingTime.end();
  }

  void stopInstrumenting()
  {
    instrumentingTime.end();
    nonInstrumentingTime.start();
  }

  /**
   * Javac, parsing, reconstructing and merging are sub-phases, each with its own timer that is
   * started and ended independently of the others.
   */
  void startJavac()
  {
    javacTime.start();
  }

  void endJavac()
  {
    javacTime.end();
  }

  void startParsing()
  {
    parsingTime.start();
  }

  void endParsing()
  {
    parsingTime.end();
  }

  void startReconstructing()
  {
    reconstructingTime.start();
  }

  void endReconstructing()
  {
    reconstructingTime.end();
  }

  void startMerging()
  {
    mergingTime.start();
  }

  void endMerging()
  {
    mergingTime.end();
  }

  public TimeStats getTimeInstrumenting()
  {
    return instrumentingTime;
  }

  public TimeStats getTimeJavac()
  {
    return javacTime;
  }

  public TimeStats getTimeParsing()
  {
    return parsingTime;
  }

  public TimeStats getTimeReconstructing()
  {
    return reconstructingTime;
  }

  public TimeStats getTimeMerging()
  {
    return mergingTime;
  }

  public TimeStats getTimeNonInstrumenting()
  {
    return nonInstrumentingTime;
  }

  public void print(PrintStream out)
  {
    out.println();
    out.println("Zalmenix: dbc_java statistics:");
    out.println("    Number of classes loaded      : " + numClassesLoaded);
    out.println("    Number of classes instrumented: " +
                numClassesInstrumented);
    out.println("    Number of classes from Cache  : " + numClassesFromCache);

    // The overall instrumenting time prints at nesting level 1, and each sub-phase and the
    // non-instrumenting time print at level 2.
    if (DbcOptions.instance().getBoolean("Statistics.ShowInstrumentationTimings")) {
      instrumentingTime.print(out, 1);
      parsingTime.print(out, 2);
      reconstructingTime.print(out, 2);
      javacTime.print(out, 2);
      mergingTime.print(out, 2);
      nonInstrumentingTime.print(out, 2);
    }
  }
}
