package com.ellelia.dbc.ci;

import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.ResizableArray;

/**
 * Outcome of processing one class. The setters are package-private, so only this package fills it
 * in. Every field starts null or false until it is set.
 */
public final
class InstrumentationInfo {
      private ClassFile classFile;
      private String reasonNoInstrumentationNeeded;
      private String _errorMessage;
      private boolean fatalError;
      private boolean cacheUpToDate;
      private ResizableArray lineMapInfo;
      private String  _cn;

      InstrumentationInfo (String cn) {
        _cn = cn;
      }

      /**
       * Returns the reason why no instrumentation was needed,
       * or null if none was set.
       */
      public String getReasonNoInstrumentationNeeded() {
        return reasonNoInstrumentationNeeded;
      }

      /**
       * True only while a class file is set. Calling setClassFile(null) makes it false again.
       */
      public boolean wasInstrumented() {
        return (classFile != null);
      }

      public ClassFile getClassFile() {
        return classFile;
      }

      public String getErrorMessage() {
        return _errorMessage;
      }

      /**
       * If this value is true, it means that there was a fatal
       * problem processing this class.
       */
      public boolean isFatalError() {
        return fatalError;
      }

      //
      // cacheUpToDate tells whether the cache entry for this class
      // was up to date.
      //

      public boolean cacheWasUpToDate() {
        return cacheUpToDate;
      }

      public ResizableArray getLineMapInfo() {
        return lineMapInfo;
      }

      void setClassFile(ClassFile cf) {
        classFile = cf;
      }

      void setErrorMessage(String errm) {
        _errorMessage = errm;
      }

      void setFatalError(boolean val) {
        fatalError = val;
      }

      void setCacheUpToDate(boolean val) {
        cacheUpToDate = val;
      }

      void setReasonNoInstrumentationNeeded(String reason) {
        reasonNoInstrumentationNeeded = reason;
      }

      void setLineMapInfo(ResizableArray lmi) {
        lineMapInfo = lmi;
      }

      // show the data member to System.out

      public void
      show () {
        // Prints only the class name, the error message and the reason. The class file, the flags
        // and the line map are left out.
        System.out.println ("InstrumentationInfo: for " + _cn);
        System.out.println ("    _errorMessage: " + _errorMessage);
        System.out.println ("    _reasonNoInstrumentationNeeded: "
                            + reasonNoInstrumentationNeeded);
      }
}
