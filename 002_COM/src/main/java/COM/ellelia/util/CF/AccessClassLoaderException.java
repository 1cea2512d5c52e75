package COM.ellelia.util.CF;

/**
* Thrown when a class cannot be loaded by the AccessClassLoader.<br>
*/

final class AccessClassLoaderException extends RuntimeException {

  AccessClassLoaderException() {
    super();
  }

  AccessClassLoaderException(String dat1) {
    super(dat1);
  }
}
