/*
 * Runs a producer–consumer queue: post appends objects to a doubly linked list, and a daemon
 * thread started by the constructor removes them oldest first through getNextEvent and hands each
 * to the subclass's dispatch. Both list methods synchronize on the Queue instance, and
 * getNextEvent waits until post notifies it. Items are dispatched one at a time on that single
 * thread, so a slow dispatch delays every later item.
 */
package COM.ellelia.util;

public abstract class Queue {

    public Queue () {
        // The dispatchThread field initializer has already run at this point, so the thread
        // exists; as a daemon it does not keep the JVM alive.
        dispatchThread.start ();
    }

    public abstract boolean dispatch (Object obj);

    public synchronized void post (Object obj) {
        QueueItem item = new QueueItem (obj);
        if (newest == null) {
            newest = item;
            oldest = item;
            // Notify only on the empty-to-non-empty transition, because the dispatcher waits only
            // while oldest is null.
            notify ();
        }
        else {
            item.prev = newest;
            newest.next = item;
            newest = item;
        }
    }

    private synchronized Object getNextEvent () {
        // Wait for items in the queue to dispatch.
        while (oldest == null) {
            try {
                wait ();
            } catch (InterruptedException e) { e.printStackTrace (); }
        }
            
        QueueItem item = oldest;
        if (oldest.next != null) {
            oldest.next.prev = null;
            oldest = oldest.next;
        }
        else {
            // Removing the last item clears both ends, so the next post sees an empty list and
            // notifies again.
            newest = null;
            oldest = null;
        }
        return item.event;
    }

    /** Thread that dispatches the items waiting in the queue. */
    private static 
    class DispatchThread
        extends UThread {

        DispatchThread (Queue queue) {
            super ("Queue.DispatchThread");
            this.queue = queue;
            setDaemon (true);
        }

        public void run () {
            Object obj = null;
            // A posted null comes back as null here and ends the loop, stopping the thread.
            while ((obj = queue.getNextEvent ()) != null) {
                queue.dispatch (obj);
            }
        }

        private final Queue queue;
    }

    /** Queue item that has a Object, next pointer and prev pointer. */
    private static 
    class QueueItem {
        QueueItem (Object event) { this.event = event; }
        Object event;
        QueueItem prev;
        QueueItem next;
    }

    public static void main (String[] args) {
        Queue q = new TestQueue ();
        q.post (new Integer (1));
        q.post (new Integer (2));
        q.post (new Integer (3));
        q.post (new Integer (4));
        // The sleeps keep main alive for the daemon dispatcher; at 2000 ms per dispatch, the four
        // items take about 8 seconds.
        UThread.sleep (12000);
        q.post (new Integer (6));
        q.post (new Integer (7));
        q.post (new Integer (8));
        UThread.sleep (12000);
    }

    private QueueItem newest;
    private QueueItem oldest;
    private DispatchThread dispatchThread = new DispatchThread (this);

    // test
    static
    class TestQueue
        extends Queue {
        TestQueue () {
        }

        public boolean dispatch (Object obj) {
            System.out.println ("dispatch: " + obj);
            UThread.sleep (2000);
            return true;
        }
    }
}
