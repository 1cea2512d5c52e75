/*
 * Wraps a native connection, identified by an int handle, and exchanges objects and ints over it
 * through u_ObjectOutput and u_ObjectInput. A connection is made either by connectTo, which
 * connects to a port, or by constructing one and calling waitForConnected. Both paths end in
 * initStreams, and until then the input and output fields are null, so send and receive calls
 * fail. The RR methods add an int acknowledgement after each object and must be paired across the
 * two ends.
 */
package COM.ellelia.util;

import COM.ellelia.util.cobj.u_ObjectInput;
import COM.ellelia.util.cobj.u_ObjectOutput;

//======================================================================
///
/// A native connection whose input and output are shared through a
/// u_ObjectInput and a u_ObjectOutput.
///
//======================================================================

public class Connection extends SharedObject {

   /**
    * Wraps the handle from connectTo0 in a Connection via the protected constructor, then sets up
    * its streams before returning it.
    */
   public static Connection connectTo(int port) {
      verbose("connectTo: " + port);
      Connection c = new Connection(connectTo0(port));
      c.initStreams();
      verbose("connectTo: done");
      return c;
   }        

   /**
    * Obtains a new native handle only. The streams are not set until waitForConnected returns.
    */
   public Connection() {
      handle = Connection0();
   }

   public void waitForConnected() {
      waitForConnected0(handle);
      initStreams();
      verbose("waitForConnected: done");
   }

   /**
    * Both wrappers are built from handles the native layer returns for this connection, so each
    * call replaces the previous wrappers.
    */
   void initStreams() {
      input = new u_ObjectInput(getUObjectInput0(handle));
      output = new u_ObjectOutput(getUObjectOutput0(handle));
   }

   public int getPort() {
      return getPort0(handle);
   }

/*-----------------------------------------------------------------------------
  Read and Write
-----------------------------------------------------------------------------*/

//----------------------------------------------------------------------
///
/// Send and wait for an ack back.
///
//----------------------------------------------------------------------

   public void sendObjectRR(Object obj) {
      verbose("sendObjectRR: " + obj);
      output.writeObject(obj);
      // Reads the peer's acknowledgement: recvObjectRR answers 123, and 0 is also accepted. Any
      // other value, for example 5 from a peer that used sendInt, is only reported on stderr, and
      // the call still returns normally.
      int rr = input.readInt();
      if (rr != 123 && rr != 0) {
         System.err.println("Connection.sendObjectRR: assert failed: rr = " + rr);
      }
   }   

//----------------------------------------------------------------------
///
/// Recv and send an ack back.
///
//----------------------------------------------------------------------

   public Object recvObjectRR() {
      // The ack 123 is written after the read whatever object arrived, which answers the readInt
      // in the sender's sendObjectRR.
      Object obj = input.readObjectEOFOK();
      output.writeInt(123);
      verbose("recvObjectRR: " + obj);
      return obj;
   }

//----------------------------------------------------------------------
///
/// Plain send/recv.
///
//----------------------------------------------------------------------

   public void sendObject(Object obj) {
      verbose("sendObject: " + obj);
      output.writeObject(obj);
   }        

   public Object recvObject() {
      // No ack is sent here, so the peer must use sendObject, not sendObjectRR, or the two ends
      // fall out of step.
      Object obj = input.readObjectEOFOK();
      verbose("recvObject: " + obj);
      return obj;
   }        

//----------------------------------------------------------------------
///
/// Just send an int.
///
//----------------------------------------------------------------------

   public void sendInt(int i) {
      output.writeInt(i);

   }
   public int recvInt() {
      return input.readInt();
   }

  public u_ObjectInput getObjectInput() {
      return input;
   }
 
   public u_ObjectOutput getObjectOutput() {
      return output;
   }


/*-----------------------------------------------------------------------------
  Close
-----------------------------------------------------------------------------*/

   public void closeConnection() {
      // This is the only place the native connection is closed; finalize below only logs.
      closeConnection0(handle);
   }        

   protected void finalize() {
      verbose("finalize");
   }

/*-----------------------------------------------------------------------------
  Private Stuff.
-----------------------------------------------------------------------------*/

   private u_ObjectInput input;
   private u_ObjectOutput output;

   private static void verbose(String msg) {
      Verbose.println("Connection", msg);
   }

   /**
    * Every native method except Connection0 and connectTo0 takes the handle as its _this argument.
    */
   private native int Connection0();
   private static native int connectTo0(int port);
   private static native int getPort0(int _this);
   private static native void waitForConnected0(int _this);
   private static native void closeConnection0(int _this);
   private static native int getUObjectInput0(int _this);
   private static native int getUObjectOutput0(int _this);

   /**
    * Used by connectTo to adopt an existing native handle, which is passed on to SharedObject.
    */
   protected Connection(int _this) {
      super(_this);
   }
   
}
