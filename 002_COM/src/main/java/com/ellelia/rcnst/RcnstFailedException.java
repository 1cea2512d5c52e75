package com.ellelia.rcnst;

/** The base exception for all reconstruction failures. */
public class RcnstFailedException extends RuntimeException {
  /**
   * Package-private, so only classes in this package can construct or subclass it.
   */
  RcnstFailedException() {
    super();
  }

  RcnstFailedException(String msg) {
    super(msg);
  }
}
