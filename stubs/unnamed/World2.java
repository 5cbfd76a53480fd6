// Stand-in for the host game's world renderer: for a new world makes a chunk renderer for each 16-block section of its
// loaded chunks (through the chunk updater kind set, else the smooth kind when the settings ask for smooth world
// updates), in the frame has the updater update them or rebuilds those marked dirty, and draws their display lists.
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class World2 {
    public LivingEntity2 player;
    public World3 world;
    // The first of the display lists the chunk renderers take theirs from.
    public int glListBase;
    public final List<RenderChunk> renderers = new ArrayList<>();
    public final List<RenderChunk> rebuildQueue = new ArrayList<>();
    public final List tileEntities = new ArrayList();
    // The renderers marked dirty, for the chunk updater; the updater kind set (none: they are rebuilt in the frame).
    public final List<Object> chunkList = new ArrayList<>();
    public final List<CelestialBody> skyLayers = new ArrayList<>();
    public RenderHost renderHost;
    public boolean inView;
    public boolean occlusion;

    public boolean isInView(LivingEntity2 entity) {
        return this.inView;
    }

    public boolean hasRenderer() {
        return this.occlusion;
    }

    public void queueRebuild(RenderChunk chunk) {
        this.rebuildQueue.add(chunk);
    }

    public void loadRenderers(World3 world, int sections) {
        this.world = world;
        this.renderers.clear();
        List<Chunk2> chunks = new ArrayList<>(world.getLoadedChunks());
        int base = GL11.glGenLists(chunks.size() * sections * 3);
        if (Config2.isSmoothWorld()) {
            this.glListBase = GL11.glGenLists(chunks.size() * sections * 64);
        } else {
            GameClient.getInstance().options.renderDistance = GL11.glGenLists(chunks.size() * sections * 2);
        }
        for (Chunk2 chunk : chunks) {
            for (int y = 0; y < sections; y++) {
                int index = this.renderers.size();
                int x = chunk.xPosition * 16;
                int z = chunk.zPosition * 16;
                RenderChunk renderer = this.renderHost != null ? this.renderHost.createRenderChunk(world, this.tileEntities, x, y * 16, z, base + index * 3, index)
                        : Config2.isSmoothWorld() ? new ChunkRenderer(world, this.tileEntities, x, y * 16, z, base + index * 3, index)
                        : new ChunkRenderer2(world, this.tileEntities, x, y * 16, z, base + index * 3, index);
                renderer.markDirty();
                this.renderers.add(renderer);
                this.chunkList.add(renderer);
            }
        }
    }

    public void renderChunks(World3 world, LivingEntity2 viewer) {
        if (world != this.world) {
            this.loadRenderers(world, 16);
        }
        this.player = viewer;
        if (this.renderHost != null) {
            this.renderHost.beginFrame(this, viewer);
            this.renderHost.updateChunks(this, viewer, false);
            this.renderHost.endFrame();
        }
        for (RenderChunk renderer : this.renderers) {
            if (this.renderHost == null && renderer.dirty && renderer instanceof ChunkRenderer) {
                ((ChunkRenderer) renderer).rebuild();
            } else if (this.renderHost == null && renderer.dirty) {
                ((ChunkRenderer2) renderer).rebuildIfNeeded();
            }
            GL11.glPushMatrix();
            GL11.glTranslated(renderer.offsetX - viewer.posX, renderer.offsetY - viewer.posY, renderer.offsetZ - viewer.posZ);
            GL11.glCallList(renderer.getDisplayList(0));
            GL11.glCallList(renderer.getDisplayList(1));
            GL11.glPopMatrix();
        }
    }

    public void renderSky(int time, float celestialAngle, float brightness) {
        for (CelestialBody layer : this.skyLayers) {
            layer.render(time, celestialAngle, brightness);
        }
    }
}
