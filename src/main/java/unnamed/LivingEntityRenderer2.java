package unnamed;

import org.lwjgl.opengl.GL11;

public class LivingEntityRenderer2 extends LivingEntityRenderer
{
    private static final String[] TEXTURE_PATHS = {decode(""), decode("")};
    private static final ResourceLocation normalTexture = new ResourceLocation(TEXTURE_PATHS[1]);
    private static final ResourceLocation babyTexture = new ResourceLocation(TEXTURE_PATHS[0]);

    public LivingEntityRenderer2()
    {
        super(new MobModel(), 0.5F);
    }

    /**
     * Allows the render to do any OpenGL state modifications necessary before the model is rendered. Args:
     * entityLiving, partialTickTime
     */
    protected void scaleForMob(CowEntity cow, float partialTicks)
    {
        if (cow.getVariant() == 1)
        {
            GL11.glScalef(1.2F, 1.2F, 1.2F);
        }
    }

    protected void translateModel()
    {
        GL11.glTranslatef(0.09375F, 0.1875F, 0.0F);
    }

    protected ResourceLocation getTexture(CowEntity cow)
    {
        return cow.getVariant() == 1 ? babyTexture : normalTexture;
    }

    /**
     * Returns the location of an entity's texture.
     */
    protected ResourceLocation getEntityTexture(LivingEntity2 entity)
    {
        return this.getTexture((CowEntity)entity);
    }

    /**
     * Allows the render to do any OpenGL state modifications necessary before the model is rendered. Args:
     * EntityLiving, partialTickTime
     */
    @Override
    protected void preRenderLayers(LivingEntity2 entity, float partialTicks)
    {
        this.scaleForMob((CowEntity)entity, partialTicks);
    }

    /**
     * Returns the location of an entity's texture.
     */
    @Override
    protected ResourceLocation getEntityTexture(Entity4 entity)
    {
        return this.getTexture((CowEntity)entity);
    }

    // Strings are stored XOR-masked and unmasked at class load.
    private static String decode(String masked)
    {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 107;
                    break;
                case 1:
                    mask = 43;
                    break;
                case 2:
                    mask = 87;
                    break;
                case 3:
                    mask = 110;
                    break;
                default:
                    mask = 125;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
    
}
