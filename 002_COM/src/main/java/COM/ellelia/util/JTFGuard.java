/*
 * Validates text-field input through a subclass's check(): an action event always runs it, while
 * checkIfDirty() runs it only if a key was typed since the last passing check. Runtime failures
 * from an action-triggered check are shown in an error dialog.
 */
package COM.ellelia.util;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Runs check() on action events, or when typed input has not been checked yet.
 */

abstract class JTFGuard extends KeyAdapter implements ActionListener {
  public void actionPerformed(ActionEvent e)  { 
    try { runCheck();}  
    catch (RuntimeException e1) {
      new ErrorMsgDialog(_parent,e1.getMessage());
    }
  }

  abstract boolean check();

  public void keyTyped(KeyEvent e) { dirty=true; }

  synchronized void checkIfDirty() {
    if (!dirty)
      return;
    runCheck();
  }

  /**
   * The checking flag stops a nested call from the same thread, which synchronized alone would let
   * re-enter; dirty is cleared only when check() returns true.
   */
  private synchronized void runCheck() {
    if (checking)
      return;
    try{
      checking=true;
      if (check()) { 
        dirty=false; 
      }
    }
    finally{
      checking=false;
    }
  }

  private JTextField textField;
  private Frame _parent;
  private boolean dirty=false;
  private boolean checking=false;
}
