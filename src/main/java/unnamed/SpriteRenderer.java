package unnamed;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/// Renders an entity as a camera-facing textured quad
public class SpriteRenderer extends EntityRenderer
{
    private float scale;
    private static final String key = "";

    public SpriteRenderer(float scale)
    {
        this.scale = scale;
    }
    
    public void renderSprite(Entity2 entity, double posX, double posY, double posZ, float rotationPoint, float mouseX1)
    {
        GL11.glPushMatrix();
        this.bindEntityTexture((Entity4) entity);
        GL11.glTranslatef((float)posX, (float)posY, (float)posZ);
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        float scale = this.scale;
        GL11.glScalef(scale / 1.0F, scale / 1.0F, scale / 1.0F);
        IIcon icon = Items.arrow.getIcon(0);
        Tessellator tesselator = Tessellator.instance;
        
        float minU = icon.getMinU();
        float maxU = icon.getMaxU();
        float minV = icon.getMinV();
        float maxV = icon.getMaxV();
        
        float quadSize = 1.0F;
        float offsetX = 0.5F;
        float offsetY = 0.25F;
        // Face the camera
        GL11.glRotatef(180.0F - this.renderManager.viewYaw, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(-this.renderManager.viewPitch, 1.0F, 0.0F, 0.0F);
        
        tesselator.startQuads();
        tesselator.setNormal(0.0F, 1.0F, 0.0F);
        
        tesselator.addTexturedVertex(0.0F - offsetX, 0.0F - offsetY, 0.0D, minU, maxV);
        tesselator.addTexturedVertex(quadSize - offsetX, 0.0F - offsetY, 0.0D, maxU, maxV);
        tesselator.addTexturedVertex(quadSize - offsetX, 1.0F - offsetY, 0.0D, maxU, minV);
        tesselator.addTexturedVertex(0.0F - offsetX, 1.0F - offsetY, 0.0D, minU, minV);
        
        tesselator.flush();
        
        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        
        GL11.glPopMatrix();
    }
    
    protected ResourceLocation getTexture(Entity2 entity)
    {
        return BlockTextures.itemsTexture;
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity4 entity)
    {
        return this.getTexture((Entity2) entity);
    }

    @Override
    public void render(Entity4 entity, double mouseX, double mouseY, double pupleX, float pupleZ, float minecraftX)
    {
        this.renderSprite((Entity2) entity, mouseX, mouseY, pupleX, pupleZ, minecraftX);
    }
}
