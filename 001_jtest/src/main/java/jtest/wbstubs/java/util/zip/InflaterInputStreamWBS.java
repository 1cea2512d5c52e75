/*
 * Stub input stream whose public constructors all end in the single-stream constructor, which
 * passes the wrapped stream up to InputWBS. The sized form also rejects a non-positive buffer
 * size.
 */
package jtest.wbstubs.java.util.zip;

import java.io.InputStream;
import java.util.zip.Inflater;

import jtest.wbstubs.java.io.InputWBS;

public class InflaterInputStreamWBS extends InputWBS
{
    InflaterInputStreamWBS()                    { super()            ; }
    public InflaterInputStreamWBS(InputStream i){ super(i)           ; }
    public InflaterInputStreamWBS(InputStream i, Inflater i2)
                                                { this(i)            ; }

    public InflaterInputStreamWBS(InputStream i, Inflater i2,int size)
                                                { this(i)            ;
                                                  // This check runs after this(i), so super(i) has
                                                  // already completed when it throws. A size of 0 or
                                                  // -5 throws; a size of 1 passes.
                                                  if (size <= 0)
                                                  {
                                                    throw new IllegalArgumentException(
                                                        "'size' is <= 0");
                                                  }
                                                }
}
