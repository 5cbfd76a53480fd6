/*
 * Draws a fishing hook as a camera-facing textured square and, when the hook has an angler, a line
 * from the hook to the angler's hand. The generic render and getEntityTexture overrides cast the
 * entity to FishingHook and forward to the typed methods, so this renderer must only be given
 * hooks. Positions are interpolated between the previous and current tick by partialTicks. The
 * static initializer fills the path and type strings before any instance exists, and the texture
 * location is then built from the path.
 */
package unnamed;

import static org.lwjgl.opengl.GL11.GL_LIGHTING;
import static org.lwjgl.opengl.GL11.GL_TEXTURE_2D;
import static org.lwjgl.opengl.GL11.glDisable;
import static org.lwjgl.opengl.GL11.glEnable;
import static org.lwjgl.opengl.GL11.glPopMatrix;
import static org.lwjgl.opengl.GL11.glPushMatrix;
import static org.lwjgl.opengl.GL11.glRotatef;
import static org.lwjgl.opengl.GL11.glScalef;
import static org.lwjgl.opengl.GL11.glTranslatef;
import static org.lwjgl.opengl.GL12.GL_RESCALE_NORMAL;

public class LeashRenderer extends EntityRenderer
{
    /**
     * Built once in the static initializer from texturePath and returned for every hook.
     */
    private static final ResourceLocation texture;
    private static final String entityType;
    private static final String texturePath;

    /**
     * Draws the sprite inside a pushed matrix first, then the line in the caller's unscaled space;
     * x, y, z are the hook's render position, and every line vertex is offset from it.
     */
    public void render(final FishingHook hook,
                          double         x,
                          double         y,
                          double         z,
                          float          entityYaw,
                          float          partialTicks)
    {
boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        // The push/pop pair keeps the translate, scale and camera rotations from leaking into the
        // line drawing below, which adds its own offsets to x, y, z.
        glPushMatrix();
        glTranslatef((float)x, (float)y, (float)z);
        glEnable(GL_RESCALE_NORMAL);
        // Halves the unit square built below, so the sprite spans 0.5 world units.
        glScalef(0.5F, 0.5F, 0.5F);
        bindEntityTexture(hook);
        Tessellator tessellator = Tessellator.instance;
        byte index = 2;
        // The UVs pick one 8-pixel cell from a 128-pixel sheet: column 1 and row index 2 give u
        // from 8/128 = 0.0625 to 16/128 = 0.125 and v from 16/128 = 0.125 to 24/128 = 0.1875.
        float u1 = (float)(1 * 8 + 0) / 128.0F;
        float u2 = (float)(1 * 8 + 8) / 128.0F;
        float v1 = (float)(index * 8 + 0) / 128.0F;
        float v2 = (float)(index * 8 + 8) / 128.0F;
        // The square is 1 unit wide and is shifted back by half its size, so its corners run from
        // -0.5 to 0.5 and it is centred on the hook.
        float f10 = 1.0F;
        float f11 = 0.5F;
        float f12 = 0.5F;
        // Undoing the viewer's yaw and pitch turns the square to face the camera from any viewing
        // direction.
        glRotatef(180.0F - renderManager.viewYaw, 0.0F, 1.0F, 0.0F);
        glRotatef(-renderManager.viewPitch, 1.0F, 0.0F, 0.0F);
        tessellator.startQuads();
        tessellator.setNormal(0.0F, 1.0F, 0.0F);
        // Bottom corners take v2 and top corners take v1, so the cell's top row lands at the top
        // of the square.
        tessellator.addTexturedVertex(0.0F - f11, 0.0F - f12, 0.0D, u1, v2);
        tessellator.addTexturedVertex(f10 - f11, 0.0F - f12, 0.0D, u2, v2);
        tessellator.addTexturedVertex(f10 - f11, 1.0F - f12, 0.0D, u2, v1);
        tessellator.addTexturedVertex(0.0F - f11, 1.0F - f12, 0.0D, u1, v1);
        tessellator.flush();
        glDisable(GL_RESCALE_NORMAL);
        glPopMatrix();

        // Only a hook with an angler gets a line; the sprite is drawn either way.
        if (hook.angler != null)
        {
            // f4 is sin(sqrt(swing) * pi): 0 at swing 0, 1 at swing 0.25 and back to 0 at swing 1,
            // so the offset bends most mid-swing and then returns.
            float swingProgress = hook.angler.getSwingProgress(partialTicks);
            float f4 = MathHelper.sin(MathHelper.sqrt(swingProgress) * (float)Math.PI);
            // Starts from a fixed offset, rotates it by the angler's interpolated pitch and yaw
            // (degrees converted to radians) and then by the swing, giving the line end used when
            // the branch below does not apply.
            Vec3 vec3 = hook.world.getVec3Pool().getVector(-0.5D, 0.03D, 0.8D);
            vec3.rotateAroundX(-(hook.angler.prevRotationPitch + (hook.angler.rotationPitch - hook.angler.prevRotationPitch) * partialTicks) * (float)Math.PI / 180.0F);
            vec3.rotateAroundY(-(hook.angler.prevRotationYaw + (hook.angler.rotationYaw - hook.angler.prevRotationYaw) * partialTicks) * (float)Math.PI / 180.0F);
            vec3.rotateAroundY(f4 * 0.5F);
            vec3.rotateAroundX(-f4 * 0.7F);
            double lineX =
                hook.angler.prevPosX +
                (hook.angler.posX - hook.angler.prevPosX) *
                partialTicks +
                vec3.x;
            double lineY =
                hook.angler.prevPosY +
                (hook.angler.posY - hook.angler.prevPosY) *
                partialTicks +
                vec3.y;
            double lineZ =
                hook.angler.prevPosZ +
                (hook.angler.posZ - hook.angler.prevPosZ) *
                partialTicks +
                vec3.z;
            // The local player gets no eye-height offset and every other angler gets its eye
            // height; only the branch below uses this.
            double eyeLevel = hook.angler == GameClient.getInstance().player ? 0.0D
                                                              : hook.angler.getEyeHeight();

            // Used when the viewed entity is hurting or the angler is someone else; the view
            // entity must be a LivingEntity2 or the cast throws. The end goes 0.35 sideways and
            // 0.85 forward along the head yaw and 0.45 below eye level: at yaw 0, sin is 0 and cos
            // is 1, so X moves by -0.35 and Z by +0.85.
            if (((LivingEntity2)renderManager.viewEntity).hurtTime > 0 ||
                hook.angler != GameClient.getInstance().player)
            {
                float headYaw =
                    (hook.angler.prevHeadYaw +
                        (hook.angler.headYaw - hook.angler.prevHeadYaw) *
                        partialTicks) * (float)Math.PI / 180.0F;
                double sinYaw = MathHelper.sin(headYaw);
                double cosYaw = MathHelper.cos(headYaw);
                lineX =
                    hook.angler.prevPosX +
                    (hook.angler.posX - hook.angler.prevPosX) * partialTicks -
                    cosYaw * 0.35D -
                    sinYaw * 0.85D;
                lineY =
                    hook.angler.prevPosY +
                    eyeLevel +
                    (hook.angler.posY - hook.angler.prevPosY) * partialTicks -
                    0.45D;
                lineZ =
                    hook.angler.prevPosZ +
                    (hook.angler.posZ - hook.angler.prevPosZ) * partialTicks -
                    sinYaw * 0.35D +
                    cosYaw * 0.85D;
            }

            // The hook end is lifted 0.25, matching the 0.25 added to every vertex below, so the
            // offset and the drawn start agree in height.
            double hookX = hook.prevPosX + (hook.posX - hook.prevPosX) * partialTicks;
            double hookY = hook.prevPosY + (hook.posY - hook.prevPosY) * partialTicks + 0.25D;
            double hookZ = hook.prevPosZ + (hook.posZ - hook.prevPosZ) * partialTicks;
            // The line is drawn from the hook's render position, so only this hook-to-end
            // difference is needed.
            double lineOffsetX = (float)(lineX - hookX);
            double lineOffsetY = (float)(lineY - hookY);
            double lineOffsetZ = (float)(lineZ - hookZ);
            // Texturing and lighting are off while the line is drawn; both are turned back on
            // after the flush so later rendering sees them enabled.
            glDisable(GL_TEXTURE_2D);
            glDisable(GL_LIGHTING);
            tessellator.begin(3);
            tessellator.setColorInt(0);
            int index2;
            // N segments need N + 1 = 17 vertices, hence the inclusive loop bound.
            int N = 16;

            for (index2 = 0; index2 <= N; ++index2)
            {
                // X and Z move linearly with u while Y follows (u*u + u) / 2, which is 0 at u = 0
                // and 1 at u = 1 but only 0.375 at u = 0.5, so the line sags between hook and
                // hand.
                float u = (float)index2 / (float)N;
                tessellator.addVertex(x + lineOffsetX * u,
                                y + lineOffsetY * (u * u + u) * 0.5F + 0.25D,
                                z + lineOffsetZ * u);

if (loopBreakFlag) break;
            }

            tessellator.flush();
            glEnable(GL_LIGHTING);
            glEnable(GL_TEXTURE_2D);
        }
    }

    /**
     * Returns the same static texture for every hook.
     */
    protected ResourceLocation getTexture(final FishingHook hook)
    {
        return texture;
    }

    /**
     * Requires a FishingHook; the cast throws for any other entity.
     */
    @Override
    protected ResourceLocation getEntityTexture(final Entity4 entity)
    {
        return getTexture((FishingHook)entity);
    }

    /**
     * Generic entry point: narrows the entity to FishingHook and uses the typed render above.
     */
    @Override
    public void render(final Entity4 entity,
                       double        x,
                       double        y,
                       double        z,
                       float         entityYaw,
                       float         partialTicks)
    {
        render((FishingHook)entity, x, y, z, entityYaw, partialTicks);
    }

    // Decodes the class's string constants.
    static
    {
        // The loop runs twice: the first pass (stateId -1) stores its result as the path and
        // queues the second, and the second pass (stateId 0) stores the type and leaves the
        // labelled loop.
        String encodedText = "";
        int stateId = -1;
        String pathText = null;
        String typeText = null;

stringDecrypt0:
        while (true)
        {
            char[] chars = encodedText.toCharArray();
            int decryptI = 0;
            int decryptN = chars.length;
            // decryptM makes the bound check run before every read except the first read of a
            // one-character array, where index 0 is known to be valid; an empty array breaks at
            // once.
            int decryptM = decryptN == 1 ? 0 : 1;

            while (true)
            {
                if (decryptM != 0)
                {
                    if (decryptI >= decryptN)
                    {
                        break;
                    }

                    decryptM = decryptI;
                }

                char decryptC = chars[decryptI];
                int decryptJ = decryptI;
                int rawKey;

                // The XOR key repeats every five characters: index 7 gives 7 % 5 = 2, so it uses
                // the case 2 key.
                switch (decryptJ % 5)
                {
                    case 0:
                        rawKey = 83;
                        break;
                    case 1:
                        rawKey = 22;
                        break;
                    case 2:
                        rawKey = 12;
                        break;
                    case 3:
                        rawKey = 127;
                        break;
                    default:
                        rawKey = 76;
                }

                chars[decryptI++] = (char)(decryptC ^ rawKey);
                decryptM = decryptN;
            }

            String decryptValue = (new String(chars)).intern();

            switch (stateId)
            {
                case 0:
                    typeText = decryptValue;
                    break stringDecrypt0;

                default:
                    pathText = decryptValue;
                    stateId = 0;
                    encodedText = "";
            }
        }

        // The texture location needs the path, so it is built last.
        texturePath = pathText;
        entityType = typeText;
        texture = new ResourceLocation(texturePath);
    }
}
