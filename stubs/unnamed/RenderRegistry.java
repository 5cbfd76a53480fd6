// Stand-in for the host game's block entity render dispatcher: block entity class to renderer, as the project's renderers
// are registered; it finds a class's renderer, or its nearest registered superclass's, and draws a block entity with it.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class RenderRegistry {
    public static final RenderRegistry instance = new RenderRegistry();
    // The sign editor's name for the dispatcher: a sign is drawn by the renderer registered for it.
    public static final RenderRegistry signRenderer = instance;
    public static final RenderRegistry registry = instance;
    public final Map<Class<?>, TileEntityRendererBase> renderers = new HashMap<>();
    public TextureManager textureManager;
    public FontRenderer fontRenderer;

    public RenderRegistry() {
        this.register(TileChest.class, new ChestRenderer2());
        this.register(ChestEntity.class, new TileEntityChestRenderer());
        this.register(SquidEntity.class, new ChestRenderer());
        this.register(SkullTileEntity.class, new SkullRenderer());
        this.register(BeaconBlockEntity.class, new EndPortalRenderer());
        this.register(TileEntityPiston.class, new FallingBlockRenderer());
    }

    public void register(Class<?> type, TileEntityRendererBase renderer) {
        this.renderers.put(type, renderer);
        renderer.setRendererDispatcher(this);
    }

    public TileEntityRendererBase getRenderer(Class<?> type) {
        TileEntityRendererBase renderer = this.renderers.get(type);
        if (renderer == null && type != TileEntity.class && type.getSuperclass() != null) {
            renderer = this.getRenderer(type.getSuperclass());
            this.renderers.put(type, renderer);
        }
        return renderer;
    }

    public boolean hasRenderer(TileEntity tileEntity) {
        return tileEntity != null && this.getRenderer(tileEntity.getClass()) != null;
    }

    public void renderTileEntityAt(TileEntity tileEntity, double x, double y, double z, float partialTicks) {
        TileEntityRendererBase renderer = this.getRenderer(tileEntity.getClass());
        if (renderer != null) {
            renderer.render(tileEntity, x, y, z, partialTicks);
        }
    }

    public FontRenderer getFontRenderer() {
        return this.fontRenderer;
    }
}
