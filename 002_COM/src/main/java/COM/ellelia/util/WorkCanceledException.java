package COM.ellelia.util;

/**
   This is thrown when a Work object has been
   canceled.
*/
class WorkCanceledException extends RuntimeException
{
  WorkCanceledException()
  {
  }

  WorkCanceledException(String message)
  {
    super(message);
  }
}
