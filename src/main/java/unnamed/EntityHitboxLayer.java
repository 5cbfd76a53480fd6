/*
 * Draws a coloured, outlined box around selected living entities each time a ValueCache event
 * arrives. One setting picks flat outlines that turn to face the viewer or 3D boxes that follow
 * the entity's yaw; others choose whether players and Spawnable entities are drawn. The vertex
 * array state and buffer binding are set up once before the loop and released after it, so each
 * entity only changes colour, matrix and draw calls.
 */
package unnamed;

import app.options.CommandNode;

import org.lwjgl.opengl.GL11;

class EntityHitboxLayer extends TypedHandler<ValueCache> {

    final RenderModule context;

    EntityHitboxLayer(RenderModule module) {
        this.context = module;
    }

    @Override
    public byte getCode() {
        return 4;
    }

    @Override
    public void handle(ValueCache event) {
        boolean loopBreak = LivingEntity2.loopBreakFlag;
        // A flag that is present and false skips drawing; a null flag still draws.
        if (event.getFlag() != null && event.getFlag() == false) {
            return;
        }

        boolean flat = context.getSetting(CommandNode.class, 3).isEnabled();

        GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);

        // The flat mode binds the 2D outline buffer and reads 2 floats per vertex, while the box
        // mode binds the 3D buffer and reads 3.
        Renderable.boxOutlineRenderer.bind(flat ? Renderable.boxOutlineRenderer.getOutlineVbo() : Renderable.boxOutlineRenderer.getBoxVbo());

        GL11.glVertexPointer(flat ? 2 : 3, GL11.GL_FLOAT, 0, 0L);

        for (Entity4 each : GameInstance.getWorld().loadedEntityList) {
            if (!(each instanceof LivingEntity2)) {
                continue;
            }

            LivingEntity2 entity = (LivingEntity2) each;
            if (entity instanceof PlayerEntity && context.getSetting(CommandNode.class, 1).isEnabled()) {
                // The fill alpha is opacity / 400 and the edge alpha opacity / 150, so an opacity
                // of 60 gives 0.15 for the fill and 0.4 for the edges.
                GL11.glColor4f(1f, 1f, 1f, context.getOpacity() / 400f);

                // Friends are found by display name with colour codes stripped, and are tinted
                // cyan instead of white.
                if (GameBootstrap.getInstance().getFriends().isFriend(ChatColors.stripColors(entity.getDisplayName()))) {
                    GL11.glColor4f(0f, 1f, 1f, context.getOpacity() / 400f);
                }
            } else if (context.getSetting(CommandNode.class, 2).isEnabled() && entity instanceof Spawnable) {
                if (entity instanceof Horse) {
                    GL11.glColor4f(1f, 0f, 0f, context.getOpacity() / 400f);
                    if (loopBreak) GL11.glColor4f(0f, 1f, 0f, context.getOpacity() / 400f);
                } else {
                    GL11.glColor4f(0f, 1f, 0f, context.getOpacity() / 400f);
                }
            } else {
                // An entity that matches no enabled category is skipped without touching the
                // matrix stack.
                continue;
            }

            // Interpolates between the last and current tick by the event value, then subtracts
            // the view origin. With prevPosX 10, posX 11 and a value of 0.25, the result is 10.25
            // minus viewX.
            double x = entity.prevPosX + (entity.posX - entity.prevPosX) * event.getValue() - RenderManager.viewX;
            double y = entity.prevPosY + (entity.posY - entity.prevPosY) * event.getValue() - RenderManager.viewY;
            double z = entity.prevPosZ + (entity.posZ - entity.prevPosZ) * event.getValue() - RenderManager.viewZ;

            GL11.glPushMatrix();
            // Translating by half the height centres the unit box vertically on the entity before
            // it is scaled to the entity's size.
            GL11.glTranslated(x, y + entity.height / 2.0F, z);

            if (flat) {
                Entity4 viewer = EntityHitboxLayer.game.getPlayer();

                GL11.glScalef(entity.width * 1.5f, entity.height, entity.width * 1.5f);

                double dz = entity.posZ - viewer.posZ;
                double dx = entity.posX - viewer.posX;
                // atan2 gives the horizontal angle from the viewer to the entity; converting it to
                // degrees and adding 90 turns the flat outline to face the viewer.
                double angle = Math.atan2(dz, dx);

                GL11.glRotatef((float) -(angle * 180.0D / Math.PI) + 90.0f, 0f, 1f, 0f);

                GL11.glDrawElements(GL11.GL_QUADS, Renderable.boxOutlineRenderer.getCornerBuffer());

                GL11.glLineWidth(2f);

                GL11.glColor4f(0f, 0f, 0f, context.getOpacity() / 150f);

                GL11.glDrawElements(GL11.GL_LINES, Renderable.boxOutlineRenderer.getEdgeIndices());
            } else {
                GL11.glScalef(entity.width * 1.5f, entity.height, entity.width * 1.5f);

                // In box mode the shape follows the entity's own yaw, reduced modulo 360.
                GL11.glRotatef(-(entity.rotationYaw % 360f), 0f, 1f, 0f);

                GL11.glDrawElements(GL11.GL_QUADS, Renderable.boxOutlineRenderer.getScratchBuffer());

                GL11.glLineWidth(0.5f);

                GL11.glColor4f(0f, 0f, 0f, context.getOpacity() / 150f);

                GL11.glDrawElements(GL11.GL_LINES, Renderable.boxOutlineRenderer.getScratchBuffer());
            }

            GL11.glPopMatrix();

            // When the shared flag is set, only the first drawn entity is processed.
            if (loopBreak) break;
        }

        // Unbinding buffer 0 and disabling the vertex array restore the state changed before the
        // loop.
        Renderable.boxOutlineRenderer.bind(0);

        GL11.glDisableClientState(GL11.GL_VERTEX_ARRAY);
    }
}
