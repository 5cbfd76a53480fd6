/*
 * Draws a biped-model creature with one fixed texture, rocking it sideways while its limbs swing
 * and, while its boost timer is non-zero, drawing a block held at its left arm. The overrides of
 * the inherited hooks (texture lookup, rotations, pre-render callback and the doRender overloads)
 * cast their entity to BoostableEntity and forward to the typed versions, so any other entity type
 * fails with a ClassCastException. The held block is drawn inside the pre-render hook, after the
 * superclass's own pre-render step.
 */
package unnamed;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class HeldItemRenderer3 extends LivingEntityRenderer
{
    private static final ResourceLocation texture;
    /**
     * Field initialisers run after the superclass constructor, so mainModel is already the
     * BipedModel passed in by this class's constructor.
     */
    private final BipedModel model = (BipedModel) mainModel;

    private static final String resourcePath;
    private static final String resourceName;

    static
    {
        // Decodes the obfuscated string constants with a five-byte repeating XOR key
        String[] decoded = new String[2];
        String encoded = "";

        for (int stage = 0; stage < 2; stage++)
        {
            char[] chars = encoded.toCharArray();

            for (int index = 0; index < chars.length; index++)
            {
                int key;

                switch (index % 5)
                {
                    case 0:
                        key = 13;
                        break;

                    case 1:
                        key = 48;
                        break;

                    case 2:
                        key = 83;
                        break;

                    case 3:
                        key = 77;
                        break;

                    default:
                        key = 12;
                        break;
                }

                chars[index] = (char) (chars[index] ^ key);
            }

            decoded[stage] = (new String(chars)).intern();
            encoded = "";
        }

        resourceName = decoded[0];
        resourcePath = decoded[1];
        // Built once and shared by every instance; getTexture returns it for all entities.
        texture = new ResourceLocation(resourceName);
    }

    public HeldItemRenderer3()
    {
        super(new BipedModel(), 0.5F);
    }

    public void doRender(BoostableEntity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        // Uses super so the call reaches the inherited renderer instead of looping back through
        // this class's casting overloads.
        super.doRender(entity, x, y, z, yaw, partialTicks);
    }

    protected ResourceLocation getTexture(BoostableEntity entity)
    {
        return texture;
    }

    protected void applyRotations(BoostableEntity entity, float bob, float yaw, float partialTicks)
    {
        super.applyRotations(entity, bob, yaw, partialTicks);

        if ((double) entity.limbSwingAmount >= 0.01D)
        {
            float period = 13.0F;
            float swing = entity.limbSwingTotal - entity.limbSwingAmount * (1.0F - partialTicks) + 6.0F;
            // Triangle wave in [-1, 1] with period 13: swing 0 gives (6.5 - 3.25) / 3.25 = 1,
            // swing 6.5 gives -1, so the roll ranges over plus or minus 6.5 degrees; a negative
            // swing keeps its sign under % and can push the wave past 1.
            float wave = (Math.abs(swing % period - period * 0.5F) - period * 0.25F) / (period * 0.25F);
            GL11.glRotatef(6.5F * wave, 0.0F, 0.0F, 1.0F);
        }
    }

    protected void renderHeldItem(BoostableEntity entity, float partialTicks)
    {
        // Runs the superclass pre-render step first, because this method replaces that hook.
        super.preRenderCallback(entity, partialTicks);

        // A zero boost timer skips the held block entirely.
        if (entity.getBoostTimer() != 0)
        {
            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
            // The push/pop pair keeps the arm-following transforms and the scale from leaking into
            // later drawing; GL_RESCALE_NORMAL repairs normals after the uniform scale.
            GL11.glPushMatrix();
            // Converts the left arm's X angle from radians to degrees, plus 5, so the block tilts
            // with the arm.
            GL11.glRotatef(5.0F + 180.0F * this.model.leftArm.rotateAngleX / (float) Math.PI, 1.0F, 0.0F, 0.0F);
            GL11.glTranslatef(-0.6875F, 1.25F, -0.9375F);
            GL11.glRotatef(90.0F, 1.0F, 0.0F, 0.0F);
            float scale = 0.8F;
            GL11.glScalef(scale, -scale, scale);
            int lightmap = entity.getBrightnessForRender(partialTicks);
            // Splits the packed brightness into two halves, e.g. 15728880 = 240 * 65536 + 240
            // gives U 240 and V 240.
            float lightU = (float) (lightmap % 65536);
            float lightV = (float) (lightmap / 65536);
            GlTextureHelper.setTexCoord(GlTextureHelper.secondTextureUnit, lightU / 1.0F, lightV / 1.0F);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            this.bindTexture(BlockTextures.atlasLocation);
            renderHelper.renderBlockAsItem(Blocks.carriedBlock, 0, 1.0F);
            GL11.glPopMatrix();
            GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        }
    }

    public void doRender(Creature entity, double x, double y, double z, float yaw, float partialTicks)
    {
        // Casts first, so the call resolves to the BoostableEntity overload.
        this.doRender((BoostableEntity) entity, x, y, z, yaw, partialTicks);
    }

    @Override
    protected void preRenderCallback(LivingEntity2 entity, float partialTicks)
    {
        this.renderHeldItem((BoostableEntity) entity, partialTicks);
    }

    @Override
    protected void applyRotations(LivingEntity2 entity, float bob, float yaw, float partialTicks)
    {
        this.applyRotations((BoostableEntity) entity, bob, yaw, partialTicks);
    }

    public void doRender(LivingEntity2 entity, double x, double y, double z, float yaw, float partialTicks)
    {
        this.doRender((BoostableEntity) entity, x, y, z, yaw, partialTicks);
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity4 entity)
    {
        return this.getTexture((BoostableEntity) entity);
    }

    @Override
    public void doRender(Entity4 entity, double x, double y, double z, float yaw, float partialTicks)
    {
        this.doRender((BoostableEntity) entity, x, y, z, yaw, partialTicks);
    }
}
