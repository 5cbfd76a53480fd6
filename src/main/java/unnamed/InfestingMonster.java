/*
 * Defines a small arthropod mob that never despawns by the normal rule and interacts with infested
 * stone blocks. Damage from a TargetedEntity source or generic damage starts a 20-tick timer in
 * attackEntityFrom. When updateEntityActionState counts that timer down to zero on the server, the
 * mob scans the blocks around it for infestedStone and turns each one back into its stone form or
 * destroys it. A mob with no target instead tries to turn one adjacent block into infested stone
 * and then removes itself. Sound names and a game rule name are read from the STRINGS table, which
 * the static initializer fills once.
 */
package unnamed;

import org.apache.commons.lang3.tuple.ImmutablePair;

public class InfestingMonster extends MonsterEntity {
   /**
    * Ticks left until the infested-stone search runs. attackEntityFrom sets it to 20 and each
    * server-side action update lowers it by one, so the search runs on the update where it reaches
    * exactly zero.
    */
   private int infestTimer;
   private static final String FIRST_STRING;
   /**
    * Filled by the static initializer. Entries 0, 2 and 4 are the death, living and hurt sounds,
    * entry 1 is the step sound, and entry 3 is the game rule name checked during the search.
    */
   private static final String[] STRINGS;

   public InfestingMonster(World3 world) {
      super(world);
      this.setSize(0.3F, 0.7F);
   }

   @Override
protected void registerAttributes() {
      super.registerAttributes();
      this.getAttributeInstance(AttributeModifierFactory.MAX_HEALTH).setBaseValue(8.0);
      // Base stats are 8 health, 1 attack damage and a movement speed equal to the float value 0.6
      // widened to double.
      this.getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED).setBaseValue(0.6000000238418579);
      this.getAttributeInstance(AttributeModifierFactory.ATTACK_DAMAGE).setBaseValue(1.0);
   }

   @Override
protected boolean canDespawn() {
      // The mob removes itself instead, through setDead or scheduleDespawn in
      // updateEntityActionState.
      return false;
   }

   @Override
protected Entity4 getDeathLoot() {
      // Returns the nearest player within 8 blocks as reported by the world lookup, not an item.
      return this.world.getClosestPlayerToEntity(this, 8.0D);
   }

   @Override
protected String getHurtSound() {
      return STRINGS[4];
   }

   @Override
protected String getLivingSound() {
      return STRINGS[2];
   }

   @Override
protected String getDeathSound() {
      return STRINGS[0];
   }

   @Override
public boolean attackEntityFrom(DamageSource source, float healthDecrease) {
      if(this.isDead) {
         return false;
      } else {
         // The timer restarts only when it is idle, so repeated hits inside the 20-tick window do
         // not delay the search. Only damage from a TargetedEntity source or the generic source
         // counts.
         if(this.infestTimer <= 0 && (source instanceof TargetedEntity || source == DamageSource.GENERIC)) {
            this.infestTimer = 20;
         }

         return super.attackEntityFrom(source, healthDecrease);
      }
   }

   @Override
protected void attackEntity(Entity4 entity, float dist) {
      // Attacks only when the cooldown has expired, the target is closer than 1.2 and the two
      // bounding boxes overlap vertically. It then starts a 20-tick cooldown.
      if(this.lastAttackTicks <= 0 && dist < 1.2F && entity.boundingBox.maxY > this.boundingBox.minY && entity.boundingBox.minY < this.boundingBox.maxY) {
         this.lastAttackTicks = 20;
         this.attackEntityAsMob(entity);
      }

   }

   @Override
protected void playStepSound(int x, int y, int z, Block block) {
      this.playSound(STRINGS[1], 0.15F, 1.0F);
   }

   @Override
protected Item getDropItem() {
      return Item.getById(0);
   }

   @Override
public void onUpdate() {
      // Copies the body yaw into the head yaw before the base update, so the head always faces the
      // way the body does.
      this.headYaw = this.rotationYaw;
      super.onUpdate();
   }

   @Override
protected void updateEntityActionState() {
      // The flag is read once, so every branch in this update sees the same value.
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      super.updateEntityActionState();
      if(!this.world.isRemote) {
         if(this.infestTimer > 0) {
            --this.infestTimer;
            if(this.infestTimer == 0) {
               // Searches outward from the entity and turns nearby infested blocks back or removes them.
               int baseX = MathHelper.floor(this.posX);
               int i = MathHelper.floor(this.posY);
               int j = MathHelper.floor(this.posZ);
               boolean flag = false;
               // The offsets k, dx and l advance by the rule n <= 0 ? 1 - n : -n, giving 0, 1, -1,
               // 2, -2 and so on. The search therefore starts at the mob's own block and widens
               // alternately on each side. k stops after -5, because the next value is 6, and dx
               // and l stop after -10.
               int k = 0;

               while(!flag && k <= 5 && k >= -5) {
                  int dx = 0;

                  searchX:
                  while(!flag && dx <= 10 && dx >= -10) {
                     int l = 0;

                     while(true) {
                        scanZ: {
                           if(!flag && l <= 10 && l >= -10) {
                              if(this.world.getBlock(baseX + dx, i + k, j + l) == Blocks.infestedStone) {
                                 // While the game rule in STRINGS[3] is off, the block is replaced
                                 // by the block and metadata pair that
                                 // InfestationUtil.getStoneForm gives for its metadata, with
                                 // update flag 3. While the rule is on, the block is destroyed
                                 // instead.
                                 if(!this.world.getGameRules().getBoolean(STRINGS[3])) {
                                    ImmutablePair stoneForm = InfestationUtil.getStoneForm(this.world.getMetadata(baseX + dx, i + k, j + l));
                                    this.world.setBlock(baseX + dx, i + k, j + l, (Block)stoneForm.getLeft(), ((Integer)stoneForm.getRight()).intValue(), 3);
                                    if(loopBreak) {
                                       this.world.destroyBlock(baseX + dx, i + k, j + l, false);
                                    }
                                 } else {
                                    this.world.destroyBlock(baseX + dx, i + k, j + l, false);
                                 }

                                 // onDestroyed is called for every infested block found, whichever
                                 // branch handled it.
                                 Blocks.infestedStone.onDestroyed(this.world, baseX + dx, i + k, j + l, 0);
                                 // Each hit has a one-in-two chance of setting flag, which fails
                                 // every loop condition and ends the whole search. Half the time,
                                 // then, only the first block found is handled.
                                 if(this.random.nextBoolean()) {
                                    flag = true;
                                    if(!loopBreak) {
                                       break scanZ;
                                    }
                                 }
                              }

                              l = l <= 0?1 - l:0 - l;
                              if(!loopBreak) {
                                 continue;
                              }
                           }
                        }

                        // dx moves on once l has left its range or the search has ended.
                        dx = dx <= 0?1 - dx:0 - dx;
                        if(loopBreak) {
                           break;
                        }

                        continue searchX;
                     }

                     break;
                  }

                  k = k <= 0?1 - k:0 - k;
                  if(loopBreak) {
                     break;
                  }
               }
            }
         }

         // With no current or valid target, the mob picks one of the six faces at random and looks
         // at the block on that side.
         if(this.entityToAttack == null && !this.isTargetValid()) {
            int x = MathHelper.floor(this.posX);
            // y is taken half a block above the feet, so the faces are measured from the block at
            // the mob's middle.
            int y = MathHelper.floor(this.posY + 0.5D);
            int z = MathHelper.floor(this.posZ);
            int side = this.random.nextInt(6);
            Block block = this.world.getBlock(x + Facing.offsetX[side], y + Facing.offsetY[side], z + Facing.offsetZ[side]);
            int meta = this.world.getMetadata(x + Facing.offsetX[side], y + Facing.offsetY[side], z + Facing.offsetZ[side]);
            // An infestable block becomes infestedStone, with metadata from
            // InfestationUtil.getInfestedMeta, and the mob dies. Otherwise the mob schedules its
            // despawn. In both cases the update returns here unless the flag is set.
            if(InfestationUtil.canBeInfested(block)) {
               this.world.setBlock(x + Facing.offsetX[side], y + Facing.offsetY[side], z + Facing.offsetZ[side], Blocks.infestedStone, InfestationUtil.getInfestedMeta(block, meta), 3);
               this.setDead();
               this.spawnParticles();
               if(loopBreak) {
                  this.scheduleDespawn();
               }
            } else {
               this.scheduleDespawn();
            }

            if(!loopBreak) {
               return;
            }
         }

         // Drops a target that no longer passes isTargetValid.
         if(this.entityToAttack != null && !this.isTargetValid()) {
            this.entityToAttack = null;
         }
      }

   }

   @Override
public float getBlockPathWeight(int x, int y, int z) {
      // Positions on top of STONE_BRICKS get a path weight of 10, so pathing prefers them.
      return this.world.getBlock(x, y - 1, z) == Blocks.STONE_BRICKS?10.0F:super.getBlockPathWeight(x, y, z);
   }

   @Override
protected boolean canInfest() {
      return true;
   }

   @Override
public boolean canSpawnHere() {
      if(super.canSpawnHere()) {
         // Spawning is allowed only where the base rules allow it and the lookup finds no player
         // within 5 blocks.
         return this.world.getClosestPlayerToEntity(this, 5.0D) == null;
      } else {
         return false;
      }
   }

   @Override
public CreatureAttribute getCreatureAttribute() {
      return CreatureAttribute.ARTHROPOD;
   }

   // Decodes the string table used by this class.
   static {
      String[] table = new String[5];
      String[] target = table;
      int index = 0;
      String encoded = "";
      // step chooses where the next string goes. The first pass (4) stores FIRST_STRING. The
      // default case and cases 0 to 3 then fill table slots 0 to 4 in turn, and case 3 publishes
      // the table and leaves the loop.
      int step = 4;
      String first = null;
      String[] decoded = null;
      decode:
      while(true) {
         int current = step;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int pos = 0;
         int limit = length;
         char[] buffer = chars;
         int state;
         if(length == 1) {
            state = 0;
         } else {
            state = 1;
         }

         while(true) {
            if(state == 0) {
               char[] work = buffer;
               int at = pos;
               while(true) {
                  char ch = work[at];
                  int key;
                  // Each character is XORed with one of five keys chosen by its position modulo 5.
                  // State 0 transforms one character, and state 1 checks whether the buffer is
                  // finished.
                  switch(pos % 5) {
                  case 0:
                     key = 16;
                     break;
                  case 1:
                     key = 4;
                     break;
                  case 2:
                     key = 89;
                     break;
                  case 3:
                     key = 94;
                     break;
                  default:
                     key = 17;
                     break;
                  }

                  work[at] = (char)(ch ^ key);
                  pos++;
                  if(limit != 0) {
                     break;
                  }

                  work = buffer;
                  at = limit;
               }

               state = 1;
               continue;
            }

            if(limit <= pos) {
               String value = new String(buffer).intern();
               switch(current) {
               case 0:
                  target[index] = value;
                  target = table;
                  index = 2;
                  encoded = "";
                  step = 1;
                  continue decode;
               case 1:
                  target[index] = value;
                  target = table;
                  index = 3;
                  encoded = "";
                  step = 2;
                  continue decode;
               case 2:
                  target[index] = value;
                  target = table;
                  index = 4;
                  encoded = "";
                  step = 3;
                  continue decode;
               case 3:
                  target[index] = value;
                  decoded = table;
                  break decode;
               case 4:
                  first = value;
                  encoded = "";
                  step = -1;
                  continue decode;
               default:
                  target[index] = value;
                  target = table;
                  index = 1;
                  encoded = "";
                  step = 0;
                  continue decode;
               }
            }

            state = 0;
         }
      }

      FIRST_STRING = first;
      STRINGS = decoded;
   }
}
