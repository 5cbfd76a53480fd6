/*
 * Draws one model with one fixed texture for LeashKnot entities; the Entity4 overrides cast to
 * LeashKnot and forward, so any other entity type passed in throws ClassCastException.
 */
package unnamed;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class CreatureRenderer extends EntityRenderer {
    private static final ResourceLocation texture = new ResourceLocation(decrypt(""));
    private CreatureModel model = new CreatureModel();

    public void render(LeashKnot npc, double x, double y, double z, float yaw, float partialTicks) {
        GL11.glPushMatrix();
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glTranslatef((float) x, (float) y, (float) z);
        float scale = 0.0625F;
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        // Mirrors the model on X and Y around the translated origin.
        GL11.glScalef(-1.0F, -1.0F, 1.0F);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        this.bindEntityTexture(npc);
        // All five animation inputs are zero, so the model is drawn in one fixed pose, and 0.0625
        // shrinks each model unit to 1/16 of a world unit.
        this.model.renderModel(npc, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, scale);
        // Restores the matrix saved by the push at the start.
        GL11.glPopMatrix();
    }

    protected ResourceLocation getTexture(LeashKnot npc) {
        return texture;
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity4 entity) {
        return this.getTexture((LeashKnot) entity);
    }

    @Override
    public void render(Entity4 entity, double x, double y, double z, float yaw, float partialTicks) {
        this.render((LeashKnot) entity, x, y, z, yaw, partialTicks);
    }

    // Each character is XORed with a repeating five-value key
    private static String decrypt(String encrypted) {
        // The same key undoes itself, and the interned result is shared between equal strings.
        char[] chars = encrypted.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 88;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 99;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
