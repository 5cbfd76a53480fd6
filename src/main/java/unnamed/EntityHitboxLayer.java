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
    public void handle(ValueCache z) {
        boolean flag1 = LivingEntity2.flag;
        if (z.getFlag() != null && z.getFlag() == false) {
            return;
        }

        boolean flag = context.getSetting(CommandNode.class, 3).isEnabled();

        GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);

        hitboxMesh.bind(flag ? hitboxMesh.getFlatVertexBuffer() : hitboxMesh.getBoxVertexBuffer());

        GL11.glVertexPointer(flag ? 2 : 3, GL11.GL_FLOAT, 0, 0L);

        for (LivingEntity2 entity : GameInstance.loadedEntities) {
            if (entity instanceof PlayerEntity && context.getSetting(CommandNode.class, 1).isEnabled()) {
                GL11.glColor4f(1f, 1f, 1f, context.getOpacity() / 400f);

                if (GameBootstrap.getInstance().getFriends().isFriend(entity.getName())) {
                    GL11.glColor4f(0f, 1f, 1f, context.getOpacity() / 400f);
                }
            } else if (context.getSetting(CommandNode.class, 2).isEnabled() && entity instanceof Spawnable) {
                if (entity instanceof Horse) {
                    GL11.glColor4f(1f, 0f, 0f, context.getOpacity() / 400f);
                    if (flag1) GL11.glColor4f(0f, 1f, 0f, context.getOpacity() / 400f);
                } else {
                    GL11.glColor4f(0f, 1f, 0f, context.getOpacity() / 400f);
                }
            } else {
                continue;
            }

            double x = entity.prevX + (entity.posX - entity.prevX) * z.getValue() - RenderView.viewX;
            double y = entity.prevY + (entity.posY - entity.prevY) * z.getValue() - RenderView.viewY;
            double z_pos = entity.prevZ + (entity.posZ - entity.prevZ) * z.getValue() - RenderView.viewZ;

            GL11.glPushMatrix();
            GL11.glTranslated(x, y + entity.height / 2.0F, z_pos);

            if (flag) {
                Entity4 viewer = EntityHitboxLayer.game.getPlayer();

                GL11.glScalef(entity.width * 1.5f, entity.height, entity.width * 1.5f);

                double dz = entity.posZ - viewer.posZ;
                double dx = entity.posX - viewer.posX;
                double angle = Math.atan2(dz, dx);

                GL11.glRotatef((float) -(angle * 180.0D / 3.141592653589793D) + 90.0f, 0f, 1f, 0f);

                GL11.glDrawElements(GL11.GL_QUADS, hitboxMesh.getFlatFaceIndices());

                GL11.glLineWidth(2f);

                GL11.glColor4f(0f, 0f, 0f, context.getOpacity() / 150f);

                GL11.glDrawElements(GL11.GL_LINES, hitboxMesh.getFlatEdgeIndices());
            } else {
                GL11.glScalef(entity.width * 1.5f, entity.height, entity.width * 1.5f);

                GL11.glRotatef(-(entity.yaw % 360f), 0f, 1f, 0f);

                GL11.glDrawElements(GL11.GL_QUADS, hitboxMesh.getBoxIndices());

                GL11.glLineWidth(0.5f);

                GL11.glColor4f(0f, 0f, 0f, context.getOpacity() / 150f);

                GL11.glDrawElements(GL11.GL_LINES, hitboxMesh.getBoxIndices());
            }

            GL11.glPopMatrix();

            if (flag1) break;
        }

        hitboxMesh.bind(0);

        GL11.glDisableClientState(GL11.GL_VERTEX_ARRAY);
    }
}
