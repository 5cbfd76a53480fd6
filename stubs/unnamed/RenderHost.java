// Stand-in for the host's chunk updater kind: the world renderer makes its chunk renderers through it and has it update them in the frame.
package unnamed;

import java.util.List;

public interface RenderHost {
    void beginFrame(World2 world, LivingEntity2 entity);

    void endFrame();

    void initialize();

    boolean updateChunks(World2 world, LivingEntity2 entity, boolean flag);

    void reset();

    void shutdown();

    void pauseAndDrain();

    void pause();

    void flush();

    RenderChunk createRenderChunk(World3 world, List list, int x, int y, int z, int glList, int index);
}
