/*
 * Abstract base for tile entity renderers: subclasses implement render, and they bind textures and
 * get the font renderer through the RenderRegistry that setRendererDispatcher must supply before
 * either helper is used.
 */
package unnamed;

public abstract class TileEntityRendererBase {
	protected RenderRegistry rendererDispatcher;
	private static final String unusedString;

    public abstract void render(final TileEntity entity, final double dx, final double dy, final double dz, final float partialTicks);

    /**
     * Binds location through the dispatcher's texture manager, and does nothing when that manager
     * is null.
     */
    protected void sendPacket(final ResourceLocation location) {
        final TextureManager textureManager = this.rendererDispatcher.textureManager;
        if (textureManager != null) {
            textureManager.bindTexture(location);
        }
    }

    public void setRendererDispatcher(final RenderRegistry rendererDispatcher) {
        this.rendererDispatcher = rendererDispatcher;
    }

    public void onResourceReload(final World3 world) {
    }

    public FontRenderer getWorld() {
        return this.rendererDispatcher.getFontRenderer();
    }

	static {
		unusedString = "".intern();
	}
}
