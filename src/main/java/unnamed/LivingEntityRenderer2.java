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
    protected void scaleForMob(CowEntity var1, float var2)
    {
        if (var1.getVariant() == 1)
        {
            GL11.glScalef(1.2F, 1.2F, 1.2F);
        }
    }

    protected void translateModel()
    {
        GL11.glTranslatef(0.09375F, 0.1875F, 0.0F);
    }

    protected ResourceLocation getTexture(CowEntity var1)
    {
        return var1.getVariant() == 1 ? babyTexture : normalTexture;
    }

    /**
     * Returns the location of an entity's texture.
     */
    protected ResourceLocation getEntityTexture(LivingEntity2 var1)
    {
        return this.getTexture((CowEntity)var1);
    }

    /**
     * Allows the render to do any OpenGL state modifications necessary before the model is rendered. Args:
     * EntityLiving, partialTickTime
     */
    @Override
    protected void preRenderLayers(LivingEntity2 var1, float var2)
    {
        this.scaleForMob((CowEntity)var1, var2);
    }

    /**
     * Returns the location of an entity's texture.
     */
    @Override
    protected ResourceLocation getEntityTexture(Entity4 var1)
    {
        return this.getTexture((CowEntity)var1);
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
