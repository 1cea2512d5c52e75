package COM.ellelia.util;

public interface StatusHolder{
   /**
    * sets status in the StatusBar object
    * @param status
    */
   public void setStatus(String status);
}
