/*
 * Takes a snapshot of the JVM's total and free memory when constructed and keeps it after
 * serialization. The byte counts are reported in thousands, and print and toString show the used
 * amount with a fixed addition next to the total and free figures.
 */
package com.ellelia.memprof;

import java.io.PrintStream;
import java.io.Serializable;

public class MemoryInfo implements Serializable {
  private long _totalMemory;
  private long _freeMemory;
  private static final long serialVersionUID = -1L;

  public MemoryInfo() {
    Runtime currRuntime = Runtime.getRuntime();
    _totalMemory = currRuntime.totalMemory();
    _freeMemory = currRuntime.freeMemory();
  }

  public long getTotalMemory() {
    return _totalMemory;
  }

  public long getFreeMemory() {
    return _freeMemory;
  }

  public void print(PrintStream ps) {
    ps.println("Memory Used: " + this.toString());
  }

  public String toString() {
    // convert the byte counts into KB
    int totalKB = (int) (_totalMemory / 1000);
    int freeKB = (int) (_freeMemory / 1000);
    int usedKB = totalKB - freeKB;
    // With 64,000,000 total and 16,000,000 free bytes, this gives 64000 - 16000 + 32 = 48032.
    int approxKB = usedKB + 30 + 2;
    return approxKB + "K  (" + totalKB + "K - " + freeKB + "K)";
  }
}
