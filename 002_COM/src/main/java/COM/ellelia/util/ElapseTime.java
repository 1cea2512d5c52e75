/*
 * Displays a running clock of elapsed time in a small Swing panel, as hours:minutes:seconds for
 * type 3 and as days:hours:minutes:seconds otherwise. setWorking(true) records the start time and
 * starts a MoverThread that repaints the panel, with Util.sleep(150) between passes. Each paint
 * recomputes the text from the current time while that thread exists. setWorking(false) stops the
 * thread, and either keeps the time so far in accumulatedTime when setPaused(true) was called, so
 * the next start resumes from it, or clears it. resetNotionOfWorking zeroes the counters and the
 * text.
 */
package COM.ellelia.util;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * running time of either class or project that is being tested.
 */
public class ElapseTime extends JPanel
        implements NotionOfWorking {

    // type 3 shows the class testing format, any other type the project one
    public ElapseTime(int type) {
        this.type = type;
        if(this.type == 3) {
            timeText = new String("00:00:00");
        } else {
            timeText = new String("00:00:00:00");
        }
    }
    
    public String getNewTimeForClassTestingUI() {
        long currentTime = System.currentTimeMillis();
        long lastTimeElapsed;
        // If the clock reads earlier than startTime, the time counted so far is folded into
        // accumulatedTime and counting restarts from now at 1 ms, so the total shown does not
        // drop.
        if(currentTime < startTime) {
            accumulatedTime += lastElapsed;
            startTime = currentTime;
            lastTimeElapsed = currentTime + 1 - startTime;
        } else {
            lastTimeElapsed = currentTime - startTime;
        }
        // Remembered so that a pause or a backward clock step can add it to accumulatedTime.
        lastElapsed = lastTimeElapsed;
        long elapse = lastTimeElapsed + accumulatedTime;
        
        String hr = null;
        String min = null;
        String sec = null;
        
        long hour = elapse / 3600000L;
        long minute = 
                (elapse - hour * 3600000L) / 60000L;
        // Example: an elapse of 3,725,000 ms gives hour 1, minute 2, second 5 and the text
        // "01:02:05"; leftover milliseconds are dropped.
        long second = 
                (elapse - hour * 3600000L 
                - minute * 60000L)
                / 1000L;
        
        // Values under 10 get a leading zero, and there is no upper cap, so 100 hours prints as
        // three digits.
        if(hour == 0) {
            hr = "00";
        } else if(hour < 10) {
            hr = "0" + (new Long(hour)).toString();
        } else {
            hr = (new Long(hour)).toString();
        }
        
        if(minute == 0) {
            min = "00";
        } else if(minute < 10) {
            min = "0" + (new Long(minute)).toString();
        } else {
            min = (new Long(minute)).toString();
        }
        
        if(second == 0) {
            sec = "00";
        } else if(second < 10) {
            sec = "0" + (new Long(second)).toString();
        } else {
            sec = (new Long(second)).toString();
        }
        
        return hr + ":" + min + ":" + sec;
    }
    
    public String getNewTimeForProjectTestingUI() {
        long currentTime = System.currentTimeMillis();
        long lastTimeElapsed;
        if(currentTime < startTime) {
            accumulatedTime += lastElapsed;
            startTime = currentTime;
            lastTimeElapsed = currentTime + 1 - startTime;
        } else {
            lastTimeElapsed = currentTime - startTime;
        }
        lastElapsed = lastTimeElapsed;
        long elapse = lastTimeElapsed + accumulatedTime;
        
        String day = null;
        String hr = null;
        String min = null;
        String sec = null;
        
        long days = elapse / 86400000L;
        long hour = (elapse - days * 86400000L) / 3600000L;
        long minute = 
                (elapse - days * 86400000L 
                - hour * 3600000L) / 60000L;
        // Example: an elapse of 90,061,000 ms is 1 day (86,400,000) plus 3,661,000 ms, giving 1
        // hour, 1 minute and 1 second, and the text "01:01:01:01".
        long second = 
                (elapse - days * 86400000L 
                - hour * 3600000L 
                - minute * 60000L) 
                / 1000L;
        
        if(days == 0) {
            day = "00";
        } else if(days < 10) {
            day = "0" + (new Long(days)).toString();
        } else {
            day = (new Long(days)).toString();
        }
        
        if(hour == 0) {
            hr = "00";
        } else if(hour < 10) {
            hr = "0" + (new Long(hour)).toString();
        } else {
            hr = (new Long(hour)).toString();
        }
        
        if(minute == 0) {
            min = "00";
        } else if(minute < 10) {
            min = "0" + (new Long(minute)).toString();
        } else {
            min = (new Long(minute)).toString();
        }
        
        if(second == 0) {
            sec = "00";
        } else if(second < 10) {
            sec = "0" + (new Long(second)).toString();
        } else {
            sec = (new Long(second)).toString();
        }
        
        return day + ":" + hr + ":" + min + ":" + sec;
    }
    
    public Dimension getPreferredSize() {
        Font font = getFont();
        FontMetrics metrics = getFontMetrics(font);
        // The width is measured from a zero template in the same format plus 6 pixels, which
        // leaves 3 on each side of the text drawn at x = 3.
        if(type == 3) {
            int w = metrics.stringWidth("00:00:00");
            return new Dimension(w + 6, metrics.getHeight() + 2);
        } else {
            int w = metrics.stringWidth("00:00:00:00");
            return new Dimension(w + 6, metrics.getHeight() + 2);
        }
    }
    
    /**
     * Reports the preferred size regardless of the bounds a layout assigned.
     */
    public Dimension getSize() {
        return getPreferredSize();
    }
    
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Without a running MoverThread the last text is drawn unchanged, so a stopped clock keeps
        // showing its final value.
        if(moverThread != null) {
            if(type == 3) {
                timeText = getNewTimeForClassTestingUI();
            } else {
                timeText = getNewTimeForProjectTestingUI();
            }
        }
        // The baseline is fixed at y = 14 rather than taken from the font metrics.
        g.drawString(timeText, 3, 14);
    }
    
    /**
     * startTime is left as is; only the accumulated and last values and the text are zeroed.
     */
    public void resetNotionOfWorking() {
        lastElapsed = 0;
        accumulatedTime = 0;
        if(type == 3) {
            timeText = "00:00:00";
        } else {
            timeText = "00:00:00:00";
        }
        
        repaint();
    }
    
    public void setPaused(boolean paused) {
        this.paused = paused;
    }
    
    public void setWorking(boolean on) {
        if(on) {
            startTime = System.currentTimeMillis();
            moverThread = new MoverThread(this);
            moverThread.start();
        } else {
            // Pausing keeps the last measured slice in accumulatedTime, so the next
            // setWorking(true) continues from the total; a plain stop discards it.
            if (paused) {
                // keep the time elapsed so far so it can be resumed
                accumulatedTime += lastElapsed;
            } else {
                accumulatedTime = 0;
            }
            // Stopping when no thread is running returns here without repainting.
            if(moverThread == null) {
                return;
            }
            
            moverThread.requestStop();
            moverThread = null;
            
            repaint();
        }
    }
    
    private static class MoverThread 
            extends UThread {
        MoverThread(ElapseTime owner) {
            super("MoverThread");
            this.owner = owner;
        }
        public void run() {
            stopped = false;
            
            // Each pass asks Swing to repaint the owner, which recomputes the time in
            // paintComponent.
            while(!stopped) {
                owner.repaint();
                
                Util.sleep(150);
            }
        }
        private void requestStop() {
            stopped = true;
        }
        private boolean stopped;
        private final ElapseTime owner;
    }
    
    private boolean paused = false;
    private long startTime;
    private long accumulatedTime = 0;
    private long lastElapsed = 0;
    private int type;
    
    private MoverThread moverThread;
    private String timeText;
}
