/*
 * Schedules chunk rebuilds, either running them on the calling thread or queuing them on a
 * GlRenderThread that updateChunks creates on its first call. updateChunks walks world.chunkList,
 * rebuilds or queues dirty chunks and nulls the handled slots. It then handles the nearest
 * remaining chunk and others at a similar weighted distance, within a budget. beginFrame and
 * endFrame bracket a frame: beginFrame sets frameBudget and pauses the thread when there is work.
 * endFrame sleeps, flushes the thread and tunes frameDelayMs from the finished count.
 */
package unnamed;

import java.util.List;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.Drawable;
import org.lwjgl.opengl.Pbuffer;
import org.lwjgl.opengl.PixelFormat;

/**
 * Render host that rebuilds chunks on a dedicated {@link GlRenderThread}
 * owning a 1x1 Pbuffer that shares its context with the display.
 */
public class PbufferRenderHost implements RenderHost {

    /**
     * Null until the first updateChunks call; the methods that use it check for null first.
     */
    private GlRenderThread renderThread;
    /**
     * Base for the end-of-frame sleep in milliseconds; endFrame moves it in steps of 0.2 and
     * clamps it at zero.
     */
    private float frameDelayMs = 10.0F;
    private long lastTimeNanos = 0L;
    /**
     * True at construction and after reset, false after any updateChunks call that runs to its
     * end. While true, every dirty chunk under distance 512 is rebuilt inline.
     */
    private boolean active = true;
    /**
     * Chunks the render thread is expected to finish this frame; beginFrame writes it and endFrame
     * reads it.
     */
    private int frameBudget = 0;

    public PbufferRenderHost() {
        this.renderThread = null;
    }

    /**
     * Determines the frame budget and pauses the render thread when there
     * is work for this frame.
     */
    @Override
    public void beginFrame(World2 world, LivingEntity2 entity) {
        this.frameBudget = 0;
        if (this.renderThread == null) {
            return;
        }

        // Seeds the timestamp on the first frame so that endFrame's elapsed value is not measured
        // from zero.
        if (this.lastTimeNanos == 0L) {
            this.lastTimeNanos = System.nanoTime();
        }

        if (!this.renderThread.isRenderThread()) {
            return;
        }

        this.frameBudget = Config2.getMaxChunks();

        // With budgeting enabled and the entity out of view, three times as many chunks are
        // allowed; a maximum of 2 becomes 6.
        if (Config2.isBudgetEnabled() && !world.isInView(entity)) {
            this.frameBudget *= 3;
        }

        int pending = this.renderThread.pendingCount();
        // Capped by pending work: a budget of 6 with 4 pending gives 4. With nothing pending the
        // budget is 0 and the thread is not paused.
        this.frameBudget = Math.min(this.frameBudget, pending);

        if (this.frameBudget > 0) {
            this.renderThread.pause();
        }
    }

    @Override
    public void endFrame() {
        if (this.renderThread == null) {
            return;
        }

        if (this.frameBudget > 0) {
            long elapsed = System.nanoTime() - this.lastTimeNanos;
            // Each extra chunk adds half the base delay. With a base of 10 ms and a budget of 3,
            // delay = 10 * (1 + 2/2) = 20 ms.
            float delay = this.frameDelayMs * (1.0F + (float) (this.frameBudget - 1) / 2.0F);
            if (delay > 0.0F) {
                // The cast truncates to whole milliseconds, so 20.7 sleeps 20.
                Config2.sleepMs((long) (int) delay);
            }
            this.renderThread.flush();
        }

        // adapt the delay to how many chunks the render thread finished
        float step = 0.2F;
// Finishing fewer chunks than budgeted raises the delay by 0.2 ms, and finishing as many or more
// lowers it by 0.2. With no budget, or when loopBreakFlag is set, control falls through to a
// further 0.04 ms decrease.
adjustDelay: {
            if (this.frameBudget > 0) {
                int finished = this.renderThread.drainFinishedCount();
                if (finished < this.frameBudget) {
                    this.frameDelayMs += step;
                }

                if (finished > this.frameBudget) {
                    this.frameDelayMs -= step;
                }

                if (finished == this.frameBudget) {
                    this.frameDelayMs -= step;
                }

                if (!LivingEntity2.loopBreakFlag) {
                    break adjustDelay;
                }
            }

            this.frameDelayMs -= step / 5.0F;
        }

        // Repeated decreases could go negative; the clamp keeps the sleep at zero or above.
        if (this.frameDelayMs < 0.0F) {
            this.frameDelayMs = 0.0F;
        }

        this.lastTimeNanos = System.nanoTime();
    }

    @Override
    public void initialize() {
    }

    /** Creates the render thread on first call. */
    private void ensureRenderThread() {
        if (this.renderThread == null) {
            this.createRenderThread(Display.getDrawable());
        }
    }

    @Override
    public boolean updateChunks(World2 world, LivingEntity2 entity, boolean flag) {
        // Read once per call. When it is set, each loop below stops after its first iteration.
        boolean breakLoops = LivingEntity2.loopBreakFlag;
        this.ensureRenderThread();

        // An empty list returns at once and leaves active unchanged.
        if (world.chunkList.size() <= 0) {
            return true;
        }

        int updated = 0;
        // Weighted distances of chunks that are not visible are multiplied by 4, so a hidden chunk
        // at 100 ranks like a visible one at 400.
        int hiddenPenalty = 4;
        // Counts non-null slots in the first pass and is not reduced as slots are nulled. The
        // compaction test therefore uses the count from before this call's updates.
        int nonNullCount = 0;

        RenderChunk nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        int nearestIndex = -1;

        int index;
        for (index = 0; index < world.chunkList.size(); ++index) {
            RenderChunk chunk = (RenderChunk) world.chunkList.get(index);
            if (chunk != null) {
                ++nonNullCount;

                // Slots holding chunks with rebuildRequested set are left untouched. Slots of
                // clean chunks are simply cleared.
                if (!chunk.rebuildRequested) {
                    if (!chunk.dirty) {
                        world.chunkList.set(index, (Object) null);
                    } else {
                        float distance = chunk.distanceSquaredTo(entity);
                        // A chunk is rebuilt inline when it is under 512 and either active is true
                        // or it is under 256, visible, and the world has a renderer. For example,
                        // a chunk at 300 is rebuilt here on the first call but is queued on the
                        // render thread afterwards.
                        if (distance < 512.0F && (distance < 256.0F && world.hasRenderer() && chunk.visible || this.active)) {
                            if (this.renderThread != null) {
                                this.renderThread.pauseAndDrain();
                            }
                            chunk.rebuild(entity);
                            chunk.dirty = false;
                            world.chunkList.set(index, (Object) null);
                            ++updated;
                        } else if (distance < 512.0F && this.renderThread != null) {
                            this.renderThread.submit(chunk, true);
                            chunk.dirty = false;
                            world.chunkList.set(index, (Object) null);
                            ++updated;
                        } else {
                            // far chunks, and near ones without a render thread, compete for the nearest slot
                            float weighted = distance;
                            if (!chunk.visible) {
                                weighted = distance * (float) hiddenPenalty;
                            }

                            // Keeps the smallest weighted distance. Only a strictly smaller value
                            // replaces it, so on a tie the earlier index wins.
                            if (nearest == null) {
                                nearest = chunk;
                                nearestDistance = weighted;
                                nearestIndex = index;
                            } else if (weighted < nearestDistance) {
                                nearest = chunk;
                                nearestDistance = weighted;
                                nearestIndex = index;
                            }
                        }
                    }
                }
            }

            if (breakLoops) {
                break;
            }
        }

        int budget = Config2.getMaxChunks();
        boolean boosted = false;
        if (Config2.isBudgetEnabled() && !world.isInView(entity)) {
            boosted = true;
            budget *= 3;
        }

        if (this.renderThread != null) {
            // With a render thread, its remaining capacity replaces the configured budget,
            // including any tripling above. No capacity returns before active is cleared.
            budget = this.renderThread.remainingCapacity();
            if (budget <= 0) {
                return true;
            }
        }

        // The nearest candidate is handled even when updated already meets the budget; others are
        // added only while updated < budget.
        if (nearest != null) {
            this.flushEntry(nearest, entity);
            world.chunkList.set(nearestIndex, (Object) null);
            ++updated;
            // Chunks within a fifth of the nearest weighted distance are handled with it. For a
            // nearest distance of 1000, weighted distances strictly between 800 and 1200 qualify.
            float threshold = nearestDistance / 5.0F;

            for (int otherIndex = 0; otherIndex < world.chunkList.size() && updated < budget; ++otherIndex) {
                RenderChunk other = (RenderChunk) world.chunkList.get(otherIndex);
                if (other != null && !other.rebuildRequested) {
                    float otherDistance = other.distanceSquaredTo(entity);
                    if (!other.visible) {
                        otherDistance *= (float) hiddenPenalty;
                    }

                    float delta = Math.abs(otherDistance - nearestDistance);
                    if (delta < threshold) {
                        this.flushEntry(other, entity);
                        world.chunkList.set(otherIndex, (Object) null);
                        ++updated;
                    }
                }
                if (breakLoops) {
                    break;
                }
            }
        }

        // Clears the list if the first pass found only null slots.
        if (nonNullCount == 0) {
            world.chunkList.clear();
        }

        // compact the list when it is large and mostly empty
        if (world.chunkList.size() > 100 && nonNullCount < world.chunkList.size() * 4 / 5) {
            // index is the write position. Non-null entries move down in order, so [a, null, b]
            // becomes [a, b, b]. The tail from index onward is then removed.
            index = 0;

            for (int readIndex = 0; readIndex < world.chunkList.size(); ++readIndex) {
                Object entry = world.chunkList.get(readIndex);
                if (entry != null) {
                    if (readIndex != index) {
                        world.chunkList.set(index, entry);
                    }
                    ++index;
                }
                if (breakLoops) {
                    break;
                }
            }

            // Removing from the end means no elements have to shift on each remove.
            int removeIndex = world.chunkList.size() - 1;

            while (removeIndex >= index) {
                world.chunkList.remove(removeIndex);
                --removeIndex;
                if (breakLoops) {
                    break;
                }
            }
        }

        // From now on, near chunks go to the render thread instead of being forced inline, until
        // reset sets active again.
        this.active = false;
        return true;
    }

    @Override
    public void reset() {
        if (this.renderThread != null) {
            // Pending work is cancelled and active is restored, so the next updateChunks again
            // rebuilds near chunks inline.
            this.renderThread.cancelPending();
        }
        this.active = true;
    }

    @Override
    public void shutdown() {
        if (this.renderThread != null) {
            this.renderThread.requestStop();
            this.renderThread.pauseAndDrain();
        }
    }

    @Override
    public void pauseAndDrain() {
        if (this.renderThread != null) {
            this.renderThread.pauseAndDrain();
        }
    }

    @Override
    public void pause() {
        if (this.renderThread != null) {
            this.renderThread.pause();
        }
    }

    @Override
    public void flush() {
        if (this.renderThread != null) {
            this.renderThread.flush();
        }
    }

    // ==================== Internal ====================

    private void flushEntry(RenderChunk chunk, LivingEntity2 entity) {
        // With a render thread, the chunk is queued with flag false and only dirty is cleared.
        // Without one, it is rebuilt here and both flags are cleared.
        if (this.renderThread != null) {
            this.renderThread.submit(chunk, false);
            chunk.dirty = false;
        } else {
            chunk.rebuild(entity);
            chunk.dirty = false;
            chunk.rebuildRequested = false;
        }
    }

    /**
     * Creates a {@link ChunkRenderer2} with the given arguments.
     */
    @Override
    public RenderChunk createRenderChunk(World3 world, List list, int x, int y, int z, int glList, int index) {
        return new ChunkRenderer2(world, list, x, y, z, glList, index);
    }

    public static boolean isAvailable() {
        return true;
    }

    // ==================================================================
    //  Render thread
    // ==================================================================

    /**
     * Creates and starts the render thread (once).
     */
    public GlRenderThread createRenderThread(Drawable drawable) {
        // A second call throws instead of replacing the running thread.
        if (this.renderThread != null) {
            throw new IllegalStateException(contextExistsMessage);
        }
        try {
            // The 1x1 size is enough because the Pbuffer only supplies a GL context that shares
            // objects with the drawable, not a visible surface.
            Pbuffer pbuffer = new Pbuffer(1, 1, new PixelFormat(), drawable);
            this.renderThread = new GlRenderThread(pbuffer);
            // Priority 1 is Thread.MIN_PRIORITY, so the scheduler favours other threads over
            // rebuilds.
            this.renderThread.setPriority(1);
            this.renderThread.start();
            this.renderThread.flush();
            return this.renderThread;
        } catch (Exception e) {
            // Any failure is rethrown unchecked. If the Pbuffer or the thread cannot be built,
            // renderThread stays null and ensureRenderThread will try again.
            throw new RuntimeException(e);
        }
    }

    public boolean isRenderThread() {
        // True only on the thread object held in renderThread, and false while it is null.
        return Thread.currentThread() == this.renderThread;
    }

    private static final String contextExistsMessage;
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        // XOR each character with a repeating five-value key
        while (index < length) {
            int key;
            // The key depends on position modulo 5: indices 0, 5 and 10 use 80, indices 1, 6 and
            // 11 use 13, and so on.
            switch (index % 5) {
                case 0:
                    key = 80;
                    break;
                case 1:
                    key = 13;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 41;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        contextExistsMessage = new String(chars).intern();
    }
}
