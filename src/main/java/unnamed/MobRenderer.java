/*
 * Draws a squid-type entity. The generic render, swing and texture hooks of the living-entity
 * renderer cast their argument to SquidEntity and forward to typed methods. Those methods
 * interpolate pitch, yaw and tentacle angle by partialTicks. All instances share one texture,
 * built once in the static block.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class MobRenderer extends LivingEntityRenderer {

    private static final ResourceLocation texture;
    private static final String label;
    private static final String texturePath;

    static {
        String[] encoded = { "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int pos = 0;
            // XOR each character with a repeating five-value mask
            do {
                int mask;
                switch (pos % 5) {
                    case 0:
                        mask = 21;
                        break;
                    case 1:
                        mask = 30;
                        break;
                    case 2:
                        mask = 21;
                        break;
                    case 3:
                        mask = 40;
                        break;
                    default:
                        mask = 24;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
            } while (pos < chars.length);
            decoded[n] = new String(chars).intern();
        }
        texturePath = decoded[0];
        label = decoded[1];
        // Built once from the first decoded entry; getTexture returns it for every squid.
        texture = new ResourceLocation(texturePath);
    }

    public MobRenderer(CustomModelBase model, float shadowSize) {
        super(model, shadowSize);
    }

    /**
     * Calls the superclass doRenderLiving directly. Calling this.doRenderLiving would come back
     * here through the casting override and recurse without end.
     */
    public void doRender(SquidEntity entity, double x, double y, double z, float yaw, float partialTicks) {
        super.doRenderLiving(entity, x, y, z, yaw, partialTicks);
    }

    protected ResourceLocation getTexture(SquidEntity entity) {
        return texture;
    }

    protected void rotateCorpse(SquidEntity entity, float ticks, float yaw, float partialTicks) {
        // Linear interpolation between ticks: prevPitch 10, pitch 20 and partialTicks 0.25 give
        // 12.5.
        float pitch = entity.prevPitch + (entity.pitch - entity.prevPitch) * partialTicks;
        float bodyYaw = entity.prevYaw + (entity.yaw - entity.prevYaw) * partialTicks;
        // Vertices are lowered 1.2, turned by body yaw, then pitch, then 180 minus yaw, and raised
        // 0.5. The turns therefore pivot around model height 1.2.
        GL11.glTranslatef(0.0F, 0.5F, 0.0F);
        GL11.glRotatef(180.0F - yaw, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(pitch, 1.0F, 0.0F, 0.0F);
        GL11.glRotatef(bodyYaw, 0.0F, 1.0F, 0.0F);
        GL11.glTranslatef(0.0F, -1.2F, 0.0F);
    }

    /**
     * The base renderer receives the interpolated tentacle angle as its swing progress.
     */
    protected float getSwingProgress(SquidEntity entity, float partialTicks) {
        return entity.prevTentacleAngle + (entity.tentacleAngle - entity.prevTentacleAngle) * partialTicks;
    }

    /**
     * Each bridge below casts to SquidEntity, so passing any other entity type throws
     * ClassCastException.
     */
    @Override
    public void doRenderPo(Entity3 entity, double x, double y, double z, float yaw, float partialTicks) {
        this.doRender((SquidEntity)entity, x, y, z, yaw, partialTicks);
    }

    @Override
    protected float getSwingProgressLiving(LivingEntity2 entity, float partialTicks) {
        return this.getSwingProgress((SquidEntity)entity, partialTicks);
    }

    @Override
    protected void rotateLivingCorpse(LivingEntity2 entity, float ticks, float yaw, float partialTicks) {
        this.rotateCorpse((SquidEntity)entity, ticks, yaw, partialTicks);
    }

    @Override
    public void doRenderLiving(LivingEntity2 entity, double x, double y, double z, float yaw, float partialTicks) {
        this.doRender((SquidEntity)entity, x, y, z, yaw, partialTicks);
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity4 entity) {
        return this.getTexture((SquidEntity)entity);
    }

    @Override
    public void doRender(Entity4 entity, double x, double y, double z, float yaw, float partialTicks) {
        this.doRender((SquidEntity)entity, x, y, z, yaw, partialTicks);
    }
}
