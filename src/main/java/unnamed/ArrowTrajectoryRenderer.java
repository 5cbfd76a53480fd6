package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

class ArrowTrajectoryRenderer extends TypedHandler<ValueCache> {
    final TrajectoryOwner owner;
    private static final DrawUtil clientState = Renderable.drawUtil;
    private static final BoxOutlineRenderer vertexBuffer = Renderable.boxOutlineRenderer;

    ArrowTrajectoryRenderer(TrajectoryOwner owner) {
      super();
      this.owner = owner;
   }

    @Override
    public byte getCode() {
      return 0;
   }

    @Override
    public void handle(ValueCache event) {
      boolean breakLoop = LivingEntity2.loopBreakFlag;
      if (client.getPlayer().getHeldItem() != null && owner.canShoot(client.getPlayer().getHeldItem().getItem()) && (event.getFlag() == null || !event.getFlag())) {
         LivingEntity2 player = client.getPlayer();
         double posX = player.prevPosX + (player.posX - player.prevPosX) * event.getValue() - MathHelper.cos((float)Math.toRadians(player.rotationYaw)) * 0.16F;
         double posY = player.prevPosY + (player.posY - player.prevPosY) * event.getValue() + player.getEyeHeight() - 0.100149011612;
         double posZ = player.prevPosZ + (player.posZ - player.prevPosZ) * event.getValue() - MathHelper.sin((float)Math.toRadians(player.rotationYaw)) * 0.16F;
         float velocity = client.getPlayer().getHeldItem().getItem() instanceof TileEntityHolder ? 1.0F : 0.4F;
         double motionX = -MathHelper.sin((float)Math.toRadians(player.rotationYaw)) * MathHelper.cos((float)Math.toRadians(player.rotationPitch)) * velocity;
         double motionZ = MathHelper.cos((float)Math.toRadians(player.rotationYaw)) * MathHelper.cos((float)Math.toRadians(player.rotationPitch)) * velocity;
         double motionY = -MathHelper.sin((float)Math.toRadians(player.rotationPitch)) * velocity;
         double length = Math.sqrt(motionX * motionX + motionY * motionY + motionZ * motionZ);
         motionX /= length;
         motionY /= length;
         motionZ /= length;
         if (client.getPlayer().getHeldItem().getItem() instanceof TileEntityHolder) {
            float useSeconds = (72000 - client.getPlayer().getSwingDuration()) / 20.0F;
            float charge = (useSeconds * useSeconds + useSeconds * 2.0F) / 3.0F;
            if (charge > 1.0F) {
               charge = 1.0F;
            }

            if (charge <= 0.1F) {
               charge = 1.0F;
            }

            charge *= 3.0F;
            motionX *= charge;
            motionY *= charge;
            motionZ *= charge;
            if (breakLoop) {
               motionX *= 1.5;
               motionY *= 1.5;
               motionZ *= 1.5;
            }
         } else {
            motionX *= 1.5;
            motionY *= 1.5;
            motionZ *= 1.5;
         }

         GL11.glLineWidth(2.5F);
         GL11.glColor4f(1.0F, 0.0F, 0.0F, owner.getChargeProgress() / 300.0F);
         clientState.enable(GL11.GL_VERTEX_ARRAY);
         boolean hitBlock = false;
         MovingObjectPosition blockHit = null;
         float gravity = owner.getDrag(client.getPlayer().getHeldItem().getItem());
         double originX = posX;
         double originY = posY;
         double originZ = posZ;
         List entities = new ArrayList();
         float boxSize = client.getPlayer().getHeldItem().getItem() instanceof TileEntityHolder ? 0.3F : 0.25F;

         // step the projectile until it hits a block or an entity
         for(int step = 0; step < 50 && !hitBlock && entities.isEmpty(); step++) {
            double lastX = posX;
            double lastY = posY;
            double lastZ = posZ;
            owner.builder.putVertex((float)(posX - RenderManager.instance.viewX), (float)(posY - RenderManager.instance.viewY), (float)(posZ - RenderManager.instance.viewZ));
            posX += motionX;
            posY += motionY;
            posZ += motionZ;
            AxisAlignedBB box = AxisAlignedBB.fromBounds(lastX - boxSize, lastY - boxSize, lastZ - boxSize, lastX + boxSize, lastY + boxSize, lastZ + boxSize).offset(motionX, motionY, motionZ);
            motionX *= 0.99;
            motionY *= 0.99;
            motionZ *= 0.99;
            motionY -= gravity;
            entities = client.getWorld().getEntitiesInBox(player, box.expand(1.0, 1.0, 1.0));
            if (!entities.isEmpty() && !(entities.get(0) instanceof LivingEntity2)) {
               entities.clear();
            }

            blockHit = client.getWorld().rayTraceBlocks(client.getWorld().getVec3Pool().getVector(lastX, lastY, lastZ), client.getWorld().getVec3Pool().getVector(posX, posY, posZ), false, false, false);
            hitBlock = blockHit != null;
            if (breakLoop) {
               break;
            }
         }

         owner.builder.begin().setDrawMode(GL11.GL_LINE_STRIP);
         GL11.glLineWidth(0.3F);
         GL11.glColor4f(1.0F, 0.0F, 0.0F, owner.getChargeProgress() / 100.0F);
         owner.builder.setDrawMode(GL11.GL_LINE_STRIP).finish();
         clientState.disable(GL11.GL_VERTEX_ARRAY);
         if (!entities.isEmpty()) {
            Object first = entities.get(0);
            if (first instanceof Entity4) {
               Entity4 target = (Entity4)first;
               double renderX = target.prevPosX + (target.posX - target.prevPosX) * event.getValue() - RenderManager.viewX;
               double renderY = target.prevPosY + (target.posY - target.prevPosY) * event.getValue() - RenderManager.viewY;
               double renderZ = target.prevPosZ + (target.posZ - target.prevPosZ) * event.getValue() - RenderManager.viewZ;
               GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
               vertexBuffer.bind(vertexBuffer.getId());
               GL11.glVertexPointer(3, GL11.GL_FLOAT, 0, 0L);
               GL11.glPushMatrix();
               GL11.glTranslated(renderX, renderY + target.height / 2.0F, renderZ);
               GL11.glScalef(target.width * 1.5F, target.height, target.width * 1.5F);
               GL11.glRotatef(-(target.rotationYaw % 360.0F), 0.0F, 1.0F, 0.0F);
               GL11.glColor4f(1.0F, 0.0F, 0.0F, owner.getChargeProgress() / 300.0F);
               GL11.glDrawElements(GL11.GL_QUADS, vertexBuffer.getIndexCount());
               GL11.glLineWidth(0.5F);
               GL11.glColor4f(0.0F, 0.0F, 0.0F, owner.getChargeProgress() / 150.0F);
               GL11.glDrawElements(GL11.GL_LINES, vertexBuffer.getIndexCount());
               GL11.glPopMatrix();
               vertexBuffer.bind(0);
               GL11.glDisableClientState(GL11.GL_VERTEX_ARRAY);
            }
         } else if (blockHit != null) {
            GL11.glColor4f(1.0F, 0.0F, 0.0F, 0.2F);
            GL11.glLineWidth(0.4F);
            GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
            vertexBuffer.bind(vertexBuffer.getId());
            GL11.glVertexPointer(3, GL11.GL_FLOAT, 0, 0L);
            GL11.glPushMatrix();
            GL11.glColor4d(1.0, 0.0, 0.0, owner.getChargeProgress() / 500.0F);
            GL11.glTranslated(blockHit.blockX - (player.prevPosX + (player.posX - player.prevPosX) * event.getValue()) + 0.5, blockHit.blockY - (player.prevPosY + (player.posY - player.prevPosY) * event.getValue()) + 0.5, blockHit.blockZ - (player.prevPosZ + (player.posZ - player.prevPosZ) * event.getValue()) + 0.5);
            GL11.glDrawElements(GL11.GL_QUADS, vertexBuffer.getIndexCount());
            GL11.glColor4d(0.0, 0.0, 0.0, 1.0);
            GL11.glDrawElements(GL11.GL_LINES, vertexBuffer.getIndexCount());
            GL11.glPopMatrix();
            vertexBuffer.bind(0);
            GL11.glDisableClientState(GL11.GL_VERTEX_ARRAY);
         }
      }

   }
}
