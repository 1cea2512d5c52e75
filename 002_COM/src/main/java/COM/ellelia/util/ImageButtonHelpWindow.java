/*
 * A help window shown from its own thread: start waits 750 ms, shows the window, keeps it up for 4
 * seconds, then hides it. stop hides the window at once and halts the thread.
 */
package COM.ellelia.util;

import java.awt.Frame;

class ImageButtonHelpWindow extends HelpWindow implements Runnable {
    public ImageButtonHelpWindow(Frame f, String str) {
        super(f, str);
    }

    public void start() {
        // Calling start again while a thread is held does nothing.
        if (thread == null) {
            thread = new Thread(this, "ImageButtonHelpWindowThread");
            thread.start();
        }
    }

    public void stop() {
        this.setVisible(false);

        if (thread != null) {
            thread.stop();
            thread = null;
        }
    }

    public void run() {
        try {
            // An interrupt during either sleep ends the run silently and leaves visibility as it
            // was.
            Thread.sleep(SHOW_DELAY_MS);
            this.show();
            Thread.sleep(DISPLAY_MS);
            this.setVisible(false);
        }
        catch (InterruptedException ex) {
        }
    }

    private Thread thread;
    private static final int SHOW_DELAY_MS = 750;
    private static final int DISPLAY_MS = 4000;
}
