package unnamed;

import app.options.CommandNode;
import app.options.SliderOption;
import org.lwjgl.opengl.GL11;

class NameTagRenderer extends TypedHandler<ValueCache> {
   final ContextProvider owner;
   private static final String nameFormat;

   NameTagRenderer(ContextProvider owner) {
      this.owner = owner;
   }

   @Override
   public byte getCode() {
      return 2;
   }

   @Override
   public void handle(ValueCache eventRenderOverlay) {
      boolean breakFlag = LivingEntity2.loopBreakFlag;
      if(eventRenderOverlay.getFlag() == null || eventRenderOverlay.getFlag()) {
         this.owner.nameTags.clear();

         for(Entity4 each : GameInstance.getWorld().loadedEntityList) {
            if(!(each instanceof LivingEntity2)) {
               continue;
            }

            LivingEntity2 entity = (LivingEntity2)each;
            int color;
            // Picks the outline color by entity kind; skipped kinds never get a tag
            pickColor: {
               if(entity instanceof Spawnable) {
                  if(!this.owner.getSetting(CommandNode.class, 1).isEnabled()) {
                     continue;
                  }

                  color = -1442775296;
                  if(!breakFlag) {
                     break pickColor;
                  }
               }

               if(entity instanceof Horse) {
                  if(!this.owner.getSetting(CommandNode.class, 1).isEnabled()) {
                     continue;
                  }

                  color = -1426128896;
                  if(!breakFlag) {
                     break pickColor;
                  }
               }

               if(!(entity instanceof PlayerEntity) || !this.owner.getSetting(CommandNode.class, 0).isEnabled()) {
                  continue;
               }

               color = GameBootstrap.getInstance().getFriends().isFriend(ChatColors.stripColors(entity.getDisplayName())) ? -1442775045 : (entity.isSneaking() ? -1426107051 : -1426063361);
            }

            NameTag tag = new NameTag(entity, GameInstance.getPlayer().getDistanceToEntity(entity), color);
            int index = 0;
            // Keeps the list sorted by descending distance
            if(!this.owner.nameTags.isEmpty()) {
               do {
                  if(index >= this.owner.nameTags.size() || this.owner.nameTags.get(index).distance < tag.distance && !breakFlag) {
                     break;
                  }

                  ++index;
               } while(!breakFlag);
            }

            this.owner.nameTags.add(index, tag);
            if(breakFlag) {
               break;
            }
         }

         for(NameTag tag : this.owner.nameTags) {
            double x = tag.entity.prevPosX + (tag.entity.posX - tag.entity.prevPosX) * eventRenderOverlay.getValue() - RenderManager.viewX;
            double y = tag.entity.prevPosY + (tag.entity.posY - tag.entity.prevPosY) * eventRenderOverlay.getValue() - RenderManager.viewY - (tag.entity.isSneaking() ? 0.3 : 0.0);
            double z = tag.entity.prevPosZ + (tag.entity.posZ - tag.entity.prevPosZ) * eventRenderOverlay.getValue() - RenderManager.viewZ;
            String label = this.owner.getSetting(CommandNode.class, 3).isEnabled() ? tag.entity.getDisplayName() : ChatColors.stripColors(tag.entity.getDisplayName());
            FontRenderer fontRenderer = GameInstance.getInstance().fontRenderer;
            if(this.owner.getSetting(CommandNode.class, 2).isEnabled()) {
               label = String.format(nameFormat, new Object[]{label, Double.valueOf(tag.entity.getHealth() / 2.0F)});
            }

            GL11.glPushMatrix();
            boolean scaleByDistance = this.owner.shouldScale(tag.entity, this.owner.getSetting(CommandNode.class, 4).isEnabled());
            float scale;
            if(tag.distance > 6.0F && scaleByDistance) {
               scale = 0.02666667F * tag.distance / 6.0F;
               GL11.glTranslated(x, y + tag.entity.height + tag.distance / 24.0F + 0.30000001192092896D, z);
               if(breakFlag) {
                  scale = 0.02666667F;
                  GL11.glTranslated(x, y + tag.entity.height + 0.5D, z);
               }
            } else {
               scale = 0.02666667F;
               GL11.glTranslated(x, y + tag.entity.height + 0.5D, z);
            }

            GL11.glNormal3f(0.0F, 1.0F, 0.0F);
            GL11.glRotatef(-RenderManager.instance.viewYaw, 0.0F, 1.0F, 0.0F);
            GL11.glRotatef(RenderManager.instance.viewPitch, 1.0F, 0.0F, 0.0F);
            GL11.glScalef(-scale, -scale, scale);
            int halfWidth = fontRenderer.getStringWidth(label) / 2;
            GL11.glColor4f(0.2F, 0.2F, 0.2F, 1.0F);
            Renderable.drawUtil.enable(GL11.GL_VERTEX_ARRAY);
            Renderable.drawUtil.drawRect(GL11.GL_QUADS, -halfWidth - 1, 0.0F, halfWidth + 2, 10.0F);
            Renderable.drawUtil.setColor(tag.color);
            GL11.glLineWidth(1.5F);
            GL11.glDrawArrays(GL11.GL_LINE_LOOP, 0, DrawUtil.buffer.getVertexCount());
            DrawUtil.buffer.reset();
            Renderable.drawUtil.disableClientState(GL11.GL_VERTEX_ARRAY);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            fontRenderer.drawString(label, -halfWidth, 1, 553648127);
            fontRenderer.drawString(label, -halfWidth, 1, -1);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            GL11.glPopMatrix();
            if(breakFlag) {
               break;
            }
         }

         GL11.glEnable(GL11.GL_BLEND);
         GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
         GL11.glEnable(GL11.GL_LINE_SMOOTH);
      }
   }

   static {
      // Decodes the string constant with a repeating five-value XOR key
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      while(index < length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 119;
            break;
         case 1:
            key = 76;
            break;
         case 2:
            key = 99;
            break;
         case 3:
            key = 90;
            break;
         default:
            key = 40;
            break;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      nameFormat = (new String(chars)).intern();
   }
}
