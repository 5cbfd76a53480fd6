// Stand-in for the host game's held item renderer: the block renderer it keeps and the item quad it draws.
package unnamed;

public class ItemRendererBase {
    private ChunkRenderContext blockRenderer = new ChunkRenderContext();

    public ItemRendererBase(GameClient client) {
    }

    public void renderLayer(LivingEntity2 entity, ItemStack stack, int pass) {
    }

    // Missing art: the icon is drawn as one flat quad of its texture corners.
    public static void drawExtrudedIcon(Tessellator tessellator, float maxU, float minV, float minU, float maxV, int width, int height, float thickness) {
        tessellator.startQuads();
        tessellator.setNormal(0.0F, 0.0F, 1.0F);
        tessellator.addTexturedVertex(0.0D, 0.0D, 0.0D, maxU, maxV);
        tessellator.addTexturedVertex(1.0D, 0.0D, 0.0D, minU, maxV);
        tessellator.addTexturedVertex(1.0D, 1.0D, 0.0D, minU, minV);
        tessellator.addTexturedVertex(0.0D, 1.0D, 0.0D, maxU, minV);
        tessellator.flush();
    }
}
