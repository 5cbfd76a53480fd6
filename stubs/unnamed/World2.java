// Stand-in for the host game's world renderer: for a new world makes a chunk renderer for each 16-block section of its
// loaded chunks; in the frame rebuilds those marked dirty and draws their display lists.
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class World2 {
    public LivingEntity2 player;
    public World3 world;
    public final List<ChunkRenderer2> renderers = new ArrayList<>();
    public final List<RenderChunk> rebuildQueue = new ArrayList<>();
    public final List tileEntities = new ArrayList();

    public void queueRebuild(RenderChunk chunk) {
        this.rebuildQueue.add(chunk);
    }

    public void loadRenderers(World3 world, int sections) {
        this.world = world;
        this.renderers.clear();
        List<Chunk2> chunks = new ArrayList<>(world.getLoadedChunks());
        int base = GL11.glGenLists(chunks.size() * sections * 3);
        GameClient.getInstance().options.renderDistance = GL11.glGenLists(chunks.size() * sections * 2);
        for (Chunk2 chunk : chunks) {
            for (int y = 0; y < sections; y++) {
                int index = this.renderers.size();
                ChunkRenderer2 renderer = new ChunkRenderer2(world, this.tileEntities, chunk.xPosition * 16, y * 16, chunk.zPosition * 16, base + index * 3, index);
                renderer.markDirty();
                this.renderers.add(renderer);
            }
        }
    }

    public void renderChunks(World3 world, LivingEntity2 viewer) {
        if (world != this.world) {
            this.loadRenderers(world, 16);
        }
        this.player = viewer;
        for (ChunkRenderer2 renderer : this.renderers) {
            if (renderer.dirty) {
                renderer.rebuildIfNeeded();
            }
            GL11.glPushMatrix();
            GL11.glTranslated(renderer.offsetX - viewer.posX, renderer.offsetY - viewer.posY, renderer.offsetZ - viewer.posZ);
            GL11.glCallList(renderer.getDisplayList(0));
            GL11.glCallList(renderer.getDisplayList(1));
            GL11.glPopMatrix();
        }
    }
}
