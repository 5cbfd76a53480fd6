/*
 * Draws skull tile entities. renderAt reads the facing from block metadata and converts the tile's
 * rotation step to degrees. renderSkull then binds a texture and picks a model by skull type, and
 * places the skull on the floor or against a wall according to facing. It draws the model with its
 * GL changes wrapped in a matrix push and pop. setRendererDispatcher also stores the renderer in
 * the static instance field.
 */
package unnamed;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class SkullRenderer extends TileEntityRendererBase {

    public static SkullRenderer instance;
    private static final String tagName;
    private static final String[] textureNames;
    /**
     * textureFirst is built from textureNames[1] and textureSecond from textureNames[0]; the other
     * two keep their index order.
     */
    private static final ResourceLocation textureFirst;
    private static final ResourceLocation textureSecond;
    private static final ResourceLocation textureThird;
    private static final ResourceLocation textureFourth;
    /**
     * The 64x32 model serves most skull types, while type 2 switches to the 64x64 one.
     */
    private SkullModel smallModel = new SkullModel(0, 0, 64, 32);
    private SkullModel largeModel = new SkullModel(0, 0, 64, 64);

    static {
        tagName = decode("");
        String[] names = new String[4];
        names[0] = decode("");
        names[1] = decode("");
        names[2] = decode("");
        names[3] = decode("");
        textureNames = names;
        textureFirst = new ResourceLocation(textureNames[1]);
        textureSecond = new ResourceLocation(textureNames[0]);
        textureThird = new ResourceLocation(textureNames[2]);
        textureFourth = new ResourceLocation(textureNames[3]);
    }

    public SkullRenderer() {}

    // Undoes the XOR masking of this class's string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 95;
                break;
            case 1:
                mask = 41;
                break;
            case 2:
                mask = 20;
                break;
            case 3:
                mask = 81;
                break;
            default:
                mask = 52;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        }
        return new String(chars).intern();
    }

    public void renderAt(SkullTileEntity te2, double x, double y, double z, float partialTicks) {
        // The low three metadata bits hold the facing, and rotation counts sixteenths of a turn,
        // e.g. step 4 becomes 4 * 360 / 16 = 90 degrees.
        int i = te2.getBlockMetadata() & 7;
        renderSkull((float) x, (float) y, (float) z, i, te2.getRotation() * 360 / 16.0F, te2.getSkullType(), te2.getExtraType());
    }

    @Override
    public void setRendererDispatcher(RenderRegistry rendererDispatcher) {
        super.setRendererDispatcher(rendererDispatcher);
        instance = this;
    }

    public void renderSkull(float x, float y, float z, int facing, float rotation, int skullType, String extraType) {
        boolean flag = LivingEntity2.loopBreakFlag;
        SkullModel modelSkull = smallModel;
        switch (skullType) {
        default:
            // Types not listed below use this default texture.
            sendPacket(textureFirst);
            if (!flag) {
                break;
            }
        case 1:
            sendPacket(textureSecond);
            if (!flag) {
                break;
            }
        case 2:
            sendPacket(textureThird);
            modelSkull = largeModel;
            if (!flag) {
                break;
            }
        case 3:
            // Type 3 uses a default skin unless extraType is non-empty, in which case the skin
            // texture for that name is looked up and loaded.
            ResourceLocation resourcelocation = SkinCache.leashData;
            if (extraType != null && extraType.length() > 0) {
                resourcelocation = SkinCache.getSkinTexture(extraType);
                SkinCache.loadSkin(resourcelocation, extraType);
            }
            sendPacket(resourcelocation);
            if (!flag) {
                break;
            }
        case 4:
            sendPacket(textureFourth);
        }
        GL11.glPushMatrix();
        GL11.glDisable(GL11.GL_CULL_FACE);
        // Facing 1 is floor placement, where the skull sits centred and keeps its rotation. Wall
        // facings move it 0.24 from the centre toward one side; facing 2 keeps the given rotation,
        // while 3, 4 and others fix it at 180, 270 and 90.
        if (facing != 1) {
            switch (facing) {
            case 2:
                GL11.glTranslatef(x + 0.5F, y + 0.25F, z + 0.74F);
                if (!flag) {
                    break;
                }
            case 3:
                GL11.glTranslatef(x + 0.5F, y + 0.25F, z + 0.26F);
                rotation = 180.0F;
                if (!flag) {
                    break;
                }
            case 4:
                GL11.glTranslatef(x + 0.74F, y + 0.25F, z + 0.5F);
                rotation = 270.0F;
                if (!flag) {
                    break;
                }
            default:
                GL11.glTranslatef(x + 0.26F, y + 0.25F, z + 0.5F);
                rotation = 90.0F;
                if (flag) {
                    GL11.glTranslatef(x + 0.5F, y, z + 0.5F);
                }
            }
        } else {
            GL11.glTranslatef(x + 0.5F, y, z + 0.5F);
        }
        // One model unit is 1/16 of a block.
        float f5 = 0.0625F;
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        // The model is drawn mirrored in X and Y; GL_RESCALE_NORMAL is enabled just before so
        // normals are renormalised under this scale.
        GL11.glScalef(-1.0F, -1.0F, 1.0F);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        modelSkull.render((Entity4) null, 0.0F, 0.0F, 0.0F, rotation, 0.0F, f5);
        GL11.glPopMatrix();
    }

    @Override
    public void render(TileEntity te, double x, double y, double z, float partialTicks) {
        renderAt((SkullTileEntity) te, x, y, z, partialTicks);
    }

}
