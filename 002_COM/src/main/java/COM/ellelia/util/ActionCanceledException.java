package COM.ellelia.util;

/**
* <p>Title: %PRODUCT% UI </p>
* <p>Description: Exception Class thrown when a user cancels some action
* </p>
*/

public class ActionCanceledException extends RuntimeException {

	/**
	Construct an uninitialized action canceled exception.
	*/
  public ActionCanceledException () {
    super ();
  }

  /**
	Construct an initialized action canceled exception.
	@param message A descriptive message
   */
  public ActionCanceledException (String message) {
    super (message);
  }
}//end of ActionCanceledException class definition
