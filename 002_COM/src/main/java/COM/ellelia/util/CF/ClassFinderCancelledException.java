package COM.ellelia.util.CF;

/**
 * Thrown when the class search has been cancelled.
 */
public class ClassFinderCancelledException extends Exception {
  ClassFinderCancelledException () {}
  ClassFinderCancelledException (String message) {super (message);}
} // ClassFinderCancelledException
