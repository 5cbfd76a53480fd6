// Stand-in for the host's chunk build thread: with its own GL context (a pbuffer sharing the display's lists) it builds
// the chunk renderers submitted to it in turn, stopping at their listener calls while paused; the frame swaps in those finished.
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Pbuffer;

public class GlRenderThread extends Thread implements EventListener {
    private final Pbuffer pbuffer;
    private final LinkedList<RenderChunk> queue = new LinkedList<>();
    private final List<ChunkRenderer2> finished = new ArrayList<>();
    public int capacity = 16;
    private boolean paused;
    private boolean building;
    private boolean stop;

    public GlRenderThread(Pbuffer pbuffer) {
        this.pbuffer = pbuffer;
        this.setDaemon(true);
    }

    @Override
    public void run() {
        try {
            this.pbuffer.makeCurrent();
            while (true) {
                ChunkRenderer2 chunk;
                synchronized (this) {
                    while (!this.stop && (this.paused || this.queue.isEmpty())) {
                        this.wait();
                    }
                    if (this.stop) {
                        return;
                    }
                    chunk = (ChunkRenderer2) this.queue.removeFirst();
                    this.building = true;
                }
                chunk.rebuildChunk(this);
                synchronized (this) {
                    this.finished.add(chunk);
                    this.building = false;
                    this.notifyAll();
                }
            }
        } catch (LWJGLException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    // Called by a chunk renderer between its rows: waits while the thread is paused.
    public synchronized void handle(Event event) {
        while (this.paused && !this.stop) {
            try {
                this.wait();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public boolean isRenderThread() {
        return this.isAlive();
    }

    public synchronized int pendingCount() {
        return this.queue.size();
    }

    public synchronized int remainingCapacity() {
        return this.capacity - this.queue.size();
    }

    public synchronized void submit(RenderChunk chunk, boolean near) {
        this.queue.add(chunk);
        this.notifyAll();
    }

    public synchronized void pause() {
        this.paused = true;
    }

    public synchronized void flush() {
        this.paused = false;
        this.notifyAll();
    }

    // Pauses and waits for the chunk being built to be done, then swaps in the finished ones.
    public void pauseAndDrain() {
        synchronized (this) {
            this.paused = true;
            this.notifyAll();
            while (this.building) {
                try {
                    this.wait();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        this.drainFinishedCount();
    }

    // Swaps in (on the caller's thread) the chunk renderers built since the last call; gives how many.
    public int drainFinishedCount() {
        List<ChunkRenderer2> done;
        synchronized (this) {
            done = new ArrayList<>(this.finished);
            this.finished.clear();
        }
        for (ChunkRenderer2 chunk : done) {
            chunk.swapLists();
        }
        return done.size();
    }

    public synchronized void cancelPending() {
        this.queue.clear();
    }

    public synchronized void requestStop() {
        this.stop = true;
        this.notifyAll();
    }
}
