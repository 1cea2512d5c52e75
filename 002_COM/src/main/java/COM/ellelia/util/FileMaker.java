/*
 * Runs file writing and file reading each on a worker thread, but joins that thread at once, so
 * both methods block the caller until the work ends; an interrupted wait is reported through an
 * ErrorMsgDialog on frm.
 */
package COM.ellelia.util;

import java.awt.Frame;

import javax.swing.JFrame;

public class FileMaker {
    public static void makeFile(String text, String path, Frame frm) {
        Thread t=new Thread(new MakeFile(text,path,frm));
        t.start();
        try {
            t.join();
        } catch(InterruptedException e) {
            new ErrorMsgDialog(false, frm, e);
        }
    }

    public static String readFile(String path, Frame frm) {
        ReadFile rf=new ReadFile(path,frm);
        Thread t=new Thread(rf,"ReadFileThread");
        t.start();
        try {
            t.join();
        } catch(InterruptedException e) {
            new ErrorMsgDialog(false, frm, e);
            return null;
        }
        // Read only after join, so the worker has finished; an interruption returns null instead.
        return rf.getText();
    }
    public static void main(String[] args) {
        JFrame frm=new JFrame();
        makeFile(readFile("D:/users/alice/dv/gui/COM/ellelia/jtestgui/JtestUI.java", frm), "D:/users/alice/ttt.txt", frm);
    }
}
