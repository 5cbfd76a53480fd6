package unnamed;

public class PlayerInteractionManager {
   public World4 world;
   public Entity3 player;
   private Holder gameType;
   private boolean isDestroyingBlock;
   private int destroyStartTick;
   private int destroyX;
   private int destroyY;
   private int destroyZ;
   private int ticks;
   private boolean isDelayedDestroy;
   private int delayedX;
   private int delayedY;
   private int delayedZ;
   private int delayedStartTick;
   private int lastDamageStage;
   private static final String keyString;

   public PlayerInteractionManager(World4 world) {
      this.gameType = Holder.NOT_SET;
      this.lastDamageStage = -1;
      this.world = world;
   }

   public void setGameType(Holder mode) {
      this.gameType = mode;
      mode.applyTo(this.player.abilities);
      this.player.syncAbilities();
   }

   public Holder getGameType() {
      return this.gameType;
   }

   public boolean isSurvivalMode() {
      return this.gameType.isSurvival();
   }

   public void setGameTypeIfUnset(Holder mode) {
      if(this.gameType == Holder.NOT_SET) {
         this.gameType = mode;
      }

      this.setGameType(this.gameType);
   }

   public void updateDestroyProgress() {
      boolean breakFlag = LivingEntity2.loopBreakFlag;
      ++this.ticks;
      if(this.isDelayedDestroy) {
         int elapsed = this.ticks - this.delayedStartTick;
         Block block = this.world.getBlock(this.delayedX, this.delayedY, this.delayedZ);
         if(block.getMaterial() == Material.AIR) {
            this.isDelayedDestroy = false;
            if(!breakFlag) {
               return;
            }
         }

         float progress = block.getBreakProgress(this.player, this.player.world, this.delayedX, this.delayedY, this.delayedZ) * (elapsed + 1);
         int stage = (int)(progress * 10.0F);
         if(stage != this.lastDamageStage) {
            this.world.sendBreakProgress(this.player.getEntityId(), this.delayedX, this.delayedY, this.delayedZ, stage);
            this.lastDamageStage = stage;
         }

         if(progress >= 1.0F) {
            this.isDelayedDestroy = false;
            this.harvestBlock(this.delayedX, this.delayedY, this.delayedZ);
         }

         if(!breakFlag) {
            return;
         }
      }

      if(this.isDestroyingBlock) {
         Block block = this.world.getBlock(this.destroyX, this.destroyY, this.destroyZ);
         if(block.getMaterial() == Material.AIR) {
            this.world.sendBreakProgress(this.player.getEntityId(), this.destroyX, this.destroyY, this.destroyZ, -1);
            this.lastDamageStage = -1;
            this.isDestroyingBlock = false;
            if(!breakFlag) {
               return;
            }
         }

         int elapsed = this.ticks - this.destroyStartTick;
         int stage = (int)(block.getBreakProgress(this.player, this.player.world, this.destroyX, this.destroyY, this.destroyZ) * (elapsed + 1) * 10.0F);
         if(stage != this.lastDamageStage) {
            this.world.sendBreakProgress(this.player.getEntityId(), this.destroyX, this.destroyY, this.destroyZ, stage);
            this.lastDamageStage = stage;
         }
      }

   }

   public void startDestroyBlock(int x, int y, int z, int side) {
      boolean breakFlag = LivingEntity2.loopBreakFlag;
      if(!this.gameType.isRestricted() || this.player.canModifyBlock(x, y, z)) {
         if(this.isSurvivalMode()) {
            if(this.world.handleLeftClick((PlayerEntity)null, x, y, z, side)) {
               return;
            }

            this.harvestBlock(x, y, z);
            if(!breakFlag) {
               return;
            }
         }

         this.world.handleLeftClick((PlayerEntity)null, x, y, z, side);
         this.destroyStartTick = this.ticks;
         float progress = 1.0F;
         Block block = this.world.getBlock(x, y, z);
         if(block.getMaterial() != Material.AIR) {
            block.onClicked(this.world, x, y, z, this.player);
            progress = block.getBreakProgress(this.player, this.player.world, x, y, z);
         }

         if(block.getMaterial() != Material.AIR && progress >= 1.0F) {
            this.harvestBlock(x, y, z);
            if(!breakFlag) {
               return;
            }
         }

         this.isDestroyingBlock = true;
         this.destroyX = x;
         this.destroyY = y;
         this.destroyZ = z;
         int stage = (int)(progress * 10.0F);
         this.world.sendBreakProgress(this.player.getEntityId(), x, y, z, stage);
         this.lastDamageStage = stage;
      }
   }

   public void stopDestroyBlock(int x, int y, int z) {
      if(x == this.destroyX && y == this.destroyY && z == this.destroyZ) {
         int elapsed = this.ticks - this.destroyStartTick;
         Block block = this.world.getBlock(x, y, z);
         if(block.getMaterial() != Material.AIR) {
            float progress = block.getBreakProgress(this.player, this.player.world, x, y, z) * (elapsed + 1);
            if(progress >= 0.7F) {
               this.isDestroyingBlock = false;
               this.world.sendBreakProgress(this.player.getEntityId(), x, y, z, -1);
               this.harvestBlock(x, y, z);
               if(!LivingEntity2.loopBreakFlag) {
                  return;
               }
            }

            if(!this.isDelayedDestroy) {
               this.isDestroyingBlock = false;
               this.isDelayedDestroy = true;
               this.delayedX = x;
               this.delayedY = y;
               this.delayedZ = z;
               this.delayedStartTick = this.destroyStartTick;
            }
         }
      }
   }

   public void cancelDestroyBlock(int x, int y, int z) {
      this.isDestroyingBlock = false;
      this.world.sendBreakProgress(this.player.getEntityId(), this.destroyX, this.destroyY, this.destroyZ, -1);
   }

   private boolean removeBlock(int x, int y, int z) {
      Block block = this.world.getBlock(x, y, z);
      int metadata = this.world.getMetadata(x, y, z);
      block.onHarvested(this.world, x, y, z, metadata, this.player);
      boolean removed = this.world.setBlockToAir(x, y, z);
      if(removed) {
         block.onDestroyed(this.world, x, y, z, metadata);
      }

      return removed;
   }

   public boolean harvestBlock(int x, int y, int z) {
      if(this.gameType.isRestricted() && !this.player.canModifyBlock(x, y, z)) {
         return false;
      }

      if(this.gameType.isSurvival() && this.player.getHeldItem() != null && this.player.getHeldItem().getItem() instanceof SwordItem) {
         return false;
      }

      Block block = this.world.getBlock(x, y, z);
      int metadata = this.world.getMetadata(x, y, z);
      this.world.playAuxEffect(2001, x, y, z, Block.getIdFromBlock(block) + (this.world.getMetadata(x, y, z) << 12));
      boolean removed = this.removeBlock(x, y, z);
      if(this.isSurvivalMode()) {
         this.player.connection.send(new BlockChangePacket(x, y, z, this.world));
         if(!LivingEntity2.loopBreakFlag) {
            return removed;
         }
      }

      ItemStack stack = this.player.getHeldItem();
      boolean canHarvest = this.player.canHarvest(block);
      if(stack != null) {
         stack.onBlockDestroyed(this.world, block, x, y, z, this.player);
         if(stack.stackSize == 0) {
            this.player.destroyCurrentEquippedItem();
         }
      }

      if(removed && canHarvest) {
         block.harvest(this.world, this.player, x, y, z, metadata);
      }

      return removed;
   }

   public boolean useItemStack(PlayerEntity playerEntity, World4 targetWorld, ItemStack stack) {
      int size = stack.stackSize;
      int damage = stack.getDamage();
      ItemStack result = stack.onUse(targetWorld, playerEntity);
      if(result != stack || result != null && (result.stackSize != size || result.getItem().getMaxItemUseDuration(result) > 0 || result.getDamage() != damage)) {
         playerEntity.inventory.mainInventory[playerEntity.inventory.currentItem] = result;
         if(this.isSurvivalMode()) {
            result.stackSize = size;
            if(result.isDamageable()) {
               result.setDamage(damage);
            }
         }

         if(result.stackSize == 0) {
            playerEntity.inventory.mainInventory[playerEntity.inventory.currentItem] = null;
         }

         if(!playerEntity.isUsingItem()) {
            ((Entity3)playerEntity).sendContainer(playerEntity.activeController);
         }

         return true;
      } else {
         return false;
      }
   }

   public boolean useItemOnBlock(PlayerEntity playerEntity, World4 targetWorld, ItemStack stack, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
      if((!playerEntity.isSneaking() || playerEntity.getHeldItem() == null) && targetWorld.getBlock(x, y, z).onBlockActivated(targetWorld, x, y, z, playerEntity, side, hitX, hitY, hitZ)) {
         return true;
      } else if(stack == null) {
         return false;
      } else if(this.isSurvivalMode()) {
         int damage = stack.getDamage();
         int size = stack.stackSize;
         boolean used = stack.onItemUse(playerEntity, targetWorld, x, y, z, side, hitX, hitY, hitZ);
         stack.setDamage(damage);
         stack.stackSize = size;
         return used;
      } else {
         return stack.onItemUse(playerEntity, targetWorld, x, y, z, side, hitX, hitY, hitZ);
      }
   }

   public void setWorld(World4 world) {
      this.world = world;
   }

   static {
      // Decodes the string constant with a repeating five-value XOR key
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      while (index < length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 85;
            break;
         case 1:
            key = 116;
            break;
         case 2:
            key = 99;
            break;
         case 3:
            key = 28;
            break;
         default:
            key = 46;
            break;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      keyString = (new String(chars)).intern();
   }
}
