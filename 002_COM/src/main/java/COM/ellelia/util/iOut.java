package COM.ellelia.util;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface iOut extends Remote 
{
  int PORT = 6421; // use unique port number

  void write(String s) throws RemoteException;
}
