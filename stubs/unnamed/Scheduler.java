// Stand-in for the host game's file writer: runs each queued task until it has nothing left to write.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Scheduler {
    public static final Scheduler INSTANCE = new Scheduler();
    private final List<Tickable> queue = new ArrayList<Tickable>();

    public synchronized void queue(Tickable task) {
        if (!this.queue.contains(task)) {
            this.queue.add(task);
        }
    }

    public void waitForFinish() throws InterruptedException {
        while (true) {
            Tickable task;
            synchronized (this) {
                if (this.queue.isEmpty()) {
                    return;
                }
                task = this.queue.remove(0);
            }
            while (task.writeNext()) {
            }
        }
    }
}
