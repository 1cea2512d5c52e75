/*
 * Holds the test cases recorded for one class and moves them to and from disk through the u_Object
 * stream classes. Cases live in two collections: an ordered vector of JBTestCase, which every
 * counting, reporting and logging method walks by index, and a table of JBMethodTestCases keyed by
 * signature. The static readers open a file, cast what comes back and return null on any failure,
 * so callers must check for null. read also rejects data whose stored class name differs from the
 * name the caller expects. writeExternal and readExternal must keep the same field order.
 */
package COM.ellelia.util;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.cobj.u_Object;
import COM.ellelia.util.cobj.u_ObjectInput;
import COM.ellelia.util.cobj.u_ObjectOutput;

import java.io.File;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

//
//  A CONTAINER FOR JBTestCase ELEMENTS
//
public class JBTestCases
         extends u_Object
//**************************************************
{
    /**
     * Maps a signature string to its JBMethodTestCases; get reads it, and no method here adds to
     * it or removes from it.
     */
    private Hashtable _table;
    /**
     * Ordered JBTestCase elements that elementAt, numElements and every loop below index into.
     */
    private Vector _array;
    /**
     * Written with the data so that read can compare it with the class name the caller expects.
     */
    private String _className;
    /**
     * Always written, but read back only when readExternal gets a version above 1, so objects
     * loaded from version-1 data keep it null.
     */
    private Vector _testCasesFromTestClasses;
    

//--------------------------------------------------
    public void write(final String path, final boolean useControl)
//--------------------------------------------------
    {
        // The stream is closed only after writeObject returns.
        final u_ObjectOutput out = new u_ObjectOutput(path, useControl);
        out.writeObject(this);
        out.close();
    }

//--------------------------------------------------
    private void write(final String path)
//--------------------------------------------------
    {
        write(path, false);
    }

    
//--------------------------------------------------
    public void writeRunCases(final String fileName)
//--------------------------------------------------
    {
        // The path is built from this object's own class name.
        write(JB.sstcPath(_className, fileName, null));
    }

    
//--------------------------------------------------
    public static JBTestCases readRunCases(final String fileName, 
                                           final String testClassName)
//--------------------------------------------------
    {
        // The loaded object is returned only if its stored class name equals fileName, because
        // fileName is passed to read as the expected name.
        return read(JB.sstcPath(fileName, testClassName, null),
                    fileName);
    }

    
//--------------------------------------------------
    static JBTestCases readCasesFromPath(final String pathName, String buildID)
//--------------------------------------------------
    {
        // Drops the last three characters and then appends "stc": "a/Foo.xyz" gives "a/Foo.stc",
        // and with buildID "7" gives "a/Foo.7stc". A pathName shorter than three characters makes
        // substring throw.
        String childName = pathName.substring(0, pathName.length() - 3);

        if ( buildID != null ) childName += buildID;

        // A missing file is not allowed here, unlike a call to readFile with AllowMissing set to
        // true.
        return readFile(childName + "stc", false);
    }

//--------------------------------------------------
    public static void deleteRunCases(final String path,
                                      final String fileName)
//--------------------------------------------------
    {
        final String sstcPath = JB.sstcPath(path, fileName, null);
        final File sstcFile = new File(sstcPath);
        // The boolean result of delete is ignored, so a missing or undeletable file fails
        // silently.
        sstcFile.delete();
    }


    
//--------------------------------------------------
    public static void deleteReferenceCases(final String fileName)
//-------------------------------------------------- 
    {
        JTP.deleteJBTestCases(fileName);
    } 
    

//-------------------------------------------------- 
    private static JBTestCases read(final String path,
                                    final String testClassName)
// Check consistency.
//--------------------------------------------------
    {
        // Returns null in three cases: the file could not be read, the stored class name is null,
        // or the stored name differs from testClassName. The last two also print a message to
        // System.err.
        final JBTestCases testCases = readFile(path, false);
        if (testCases == null) {
            return null;
        }

        final String className = testCases.getClassName();
        if (className == null) {
            System.err.println ("JBTestCases.read: error reading: " 
                             + testClassName);
            return null;
        }

        if (className.equals(testClassName)) {
            return testCases;
        }
        else {
            System.err.println ("JBTestCases.read: error reading: " 
                          + testClassName + " != " + className);
            return null;
        }
    }
    
    
//--------------------------------------------------
    void remove(final JBTestCase element)
//--------------------------------------------------
    {
        // Vector.remove drops the first element equal to element. Only _array changes; _table is
        // left as it was.
        _array.remove(element);
    }
    
    
//--------------------------------------------------
        public Vector getTestCasesFromTestClasses()
            //-------------------------------------------------- 
            {
                return _testCasesFromTestClasses;
            }
        
//--------------------------------------------------
    protected int objectVersion()
//--------------------------------------------------
    {
        // A version above 1 is what makes readExternal read the fourth field.
        return 2;
    }

//--------------------------------------------------
    private String getClassName()
//--------------------------------------------------
    {
        return _className;
    }
    
    
          
//--------------------------------------------------
    public static JBTestCases readFile(final String path,
                                              final boolean AllowMissing)
//-------------------------------------------------- 
    {
        JBTestCases testCases = null;

        // make returns null when the file cannot be opened, and AllowMissing is passed straight
        // through to it.
        final u_ObjectInput in = u_ObjectInput.make(path, AllowMissing);
        if (in == null) {
            return null;
        }

        try {
            // A wrong stored type fails the cast here, and the catch below turns that into a null
            // result like any other read error.
            testCases = (JBTestCases)in.readObject();
        }
        catch (Throwable ex) {
            // Stack traces and the message are printed only in development mode; otherwise the
            // failure gives no output.
            if (Util.isDevelopment()) {
                ex.printStackTrace();
                System.err.println("Error reading test cases in: " + path);
            }
            return null;
        }
        finally {
            // The input is closed whether the read succeeded or failed.
            in.close();
        }
        return testCases;
    }
    
    
//--------------------------------------------------
    protected void readExternal(final u_ObjectInput in,
                                final int version)
//--------------------------------------------------
    {
        // Must read in the same order that writeExternal writes: table, class name, case vector,
        // then the extra vector.
        _table = in.readHashtable();
        _className = in.readCharp();
        _array = in.readVector();
        if(version>1)
            _testCasesFromTestClasses = in.readVector();
    }

    
//--------------------------------------------------
    protected void writeExternal(final u_ObjectOutput out)
//--------------------------------------------------
    {
        out.writeObject (_table);
        out.writeCharp (_className);
        out.writeObject (_array);
        out.writeObject(_testCasesFromTestClasses);
    }


//--------------------------------------------------
    public int numElements()
//--------------------------------------------------
    {
        // Returns 0 while _array is still null, so the loops below run no iterations on an object
        // with no data.
        return (_array != null) ? _array.size() : 0;
    }

    
//--------------------------------------------------
    public JBTestCase elementAt(final int index)
//--------------------------------------------------
    // the index is within the array of all cases.
    {
        // An index outside 0 to numElements() - 1 makes Vector throw.
        return (JBTestCase)_array.elementAt(index);
    }


//--------------------------------------------------
    public JBMethodTestCases   get(final String signature)
//--------------------------------------------------
    {
        // Returns null for a signature that is not in the table.
        return   (JBMethodTestCases)_table.get(signature);
    }

    
//--------------------------------------------------
    void addFrequencies(final FrequenciesTable ft)
//--------------------------------------------------
    // add the "frequencies" data to the table.
    {
        // the exception of each test case is added one by one
        final int numReports = numElements();
        // Every case is assumed to have a non-null exception; a null one would throw on the next
        // call.
        for (int i = 0; i < numReports; i++) {
            final JBException report_i = elementAt(i).getExceptionFound();
            report_i.addToFrequencies(ft);
        }

        // and for the errors
        ft.add("<RE>",   countErrors() );
    }

  
//--------------------------------------------------
    int countErrors()
//--------------------------------------------------
    {
        int total = 0;
        final int numReports = numElements();
        for (int i = 0; i < numReports; i++) {
            // The result is the sum over all cases, so an empty container gives 0.
            final int nErrors = elementAt(i).countRegressionErrors();
            total += nErrors;
        }
        return total;
    }
    
  
//--------------------------------------------------
    int countMatchingDBC(final JBErrorFilter filter)
//--------------------------------------------------
    {
        int total = 0;
        final int numReports = numElements();
        for (int i = 0; i < numReports; i++) {
            final JBTestCase tcn_i = elementAt(i);
            final JBException report_i = tcn_i.getExceptionFound();
            // Counts cases, not errors: each case whose exception passes the filter adds exactly
            // 1.
            if (report_i.isMatchingDBC(filter)) {
                total++;
            }
        }
        return total;
    }


//--------------------------------------------------
    int countMatchingURE(final JBErrorFilter filter)
//--------------------------------------------------
    {
        int total = 0;
        final int numReports = numElements();
        for (int i = 0; i < numReports; i++) {
            final JBTestCase tcn_i = elementAt(i);
            final JBException report_i = tcn_i.getExceptionFound();
            if (report_i.isMatchingURE(filter)) {
                total++;
            }
        }
        return total;
    }

    
//--------------------------------------------------
    int writeDBCReports(final PrintWriter out,
                        final JBErrorFilter filter,
                        final boolean isBrowser,
                        final boolean forParasoft,
                        final ClassParmsN classParms)
//--------------------------------------------------
    {
        int total = 0;
        final int numReports = numElements();
        for (int i = 0; i < numReports; i++) {
            final JBTestCase tcn_i = elementAt(i);
            final JBException report_i = tcn_i.getExceptionFound();
            // Uses the same test as countMatchingDBC, so with the same filter the returned total
            // equals that count.
            if (report_i.isMatchingDBC(filter)) {
                total++;
                // In non-browser output, a separator line comes before each report.
                if (!isBrowser) {
                    Util.sepLine(out, forParasoft);
                }
                report_i.writeReport(out, tcn_i, 
                                     isBrowser, forParasoft, classParms);
            }
        }
        return total;
    }

//--------------------------------------------------
    int writeUREReports(final PrintWriter out,
                        final JBErrorFilter filter,
                        final boolean isBrowser,
                        final boolean forParasoft,
                        final ClassParmsN classParms)
//--------------------------------------------------
    {
        int total = 0;
        final int numReports = numElements();
        for (int i = 0; i < numReports; i++) {
            final JBTestCase tcn_i = elementAt(i);
            final JBException report_i = tcn_i.getExceptionFound();
            // Same test as countMatchingURE, with the same separator rule as writeDBCReports.
            if (report_i.isMatchingURE(filter)) {
                total++;
                if (!isBrowser) {
                    Util.sepLine(out, forParasoft);
                }
                report_i.writeReport(out, tcn_i, 
                                     isBrowser, forParasoft, classParms);
            }
        }
        return total;
    }


//--------------------------------------------------
    int writeAllReports(final PrintWriter out,
                        final boolean isBrowser,
                        final boolean forParasoft,
                        final ClassParmsN classParms)
//--------------------------------------------------
    {
        int total = 0;
        final int numReports = numElements();
        for (int i = 0; i < numReports; i++) {
            final JBTestCase tcn_i = elementAt(i);
            // The total is the sum of what each case's printRegressionErrors returns, not a count
            // of cases.
            total += tcn_i.printRegressionErrors(out, isBrowser, 
                                  forParasoft, classParms);
        }
        return total;
    }

    
//--------------------------------------------------
    void logDBC(final JLog log)
//--------------------------------------------------
    {
        final int numReports = numElements();
        for (int i = 0; i < numReports; i++) {
            final JBTestCase tcn_i = elementAt(i);
            final JBException report_i = tcn_i.getExceptionFound();
            // Called with a null filter, unlike the report writers, which take one from the
            // caller.
            if (report_i.isMatchingDBC(null)) {
                report_i.log(log);
            }
        }
    }
    

//--------------------------------------------------
    void logURE(final JLog log)
//--------------------------------------------------
    {
        final int numReports = numElements();
        for (int i = 0; i < numReports; i++) {
            final JBTestCase tcn_i = elementAt(i);
            final JBException report_i = tcn_i.getExceptionFound();
            if (report_i.isMatchingURE(null)) {
                report_i.log(log);
            }
        }
    }
     

//--------------------------------------------------
    void logAll(final JLog log)
//--------------------------------------------------
    {
        final int numReports = numElements();
        for (int i = 0; i < numReports; i++) {
            final JBTestCase tcn_i = elementAt(i);
            // Each case logs its own regression errors, with no filtering here.
            tcn_i.logRegressionErrors(log);
        }
    }
 
}
