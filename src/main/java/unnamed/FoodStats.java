/*
 * Keeps a player's hunger as a food level capped at 20, a saturation buffer and an exhaustion
 * counter, advanced by one call to onUpdate per tick. Food enters through eat and addStats,
 * activity through addExhaustion, and onUpdate turns each 4 exhaustion into the loss of a
 * saturation point or, once saturation is empty, a food point. The shared foodTimer paces both
 * healing and starvation to one step per 80 updates. readNBT and writeNBT use the same four keys,
 * so a saved state loads back unchanged.
 */
package unnamed;

public class FoodStats {
   private int foodLevel;
   private float foodSaturationLevel;
   private float foodExhaustionLevel;
   /**
    * Counts updates toward the next heal or starvation hit, and is reset to 0 whenever neither
    * applies.
    */
   private int foodTimer;
   /**
    * Food level as it stood at the start of the latest onUpdate, for comparing with the current
    * value.
    */
   private int prevFoodLevel;
   private static final String labelKey;
   private static final String[] labelKeys;

   public FoodStats() {
      this.foodLevel = 20;
      this.foodSaturationLevel = 5.0F;
      this.prevFoodLevel = 20;
   }

   public void addStats(int foodAmount, float saturationModifier) {
      // Food is capped at 20 before saturation is computed, so with food 15, amount 8 and modifier
      // 0.6, food becomes 20 and saturation grows by 9.6 but cannot exceed 20.
      this.foodLevel = Math.min(foodAmount + this.foodLevel, 20);
      this.foodSaturationLevel = Math.min(this.foodSaturationLevel + foodAmount * saturationModifier * 2.0F, this.foodLevel);
   }

   public void eat(PotionItem food, ItemStack stack) {
      this.addStats(food.getHealAmount(stack), food.getSaturationModifier(stack));
   }

   public void onUpdate(PlayerEntity player) {
      // With this flag clear, each branch below returns or skips early; with it set, control falls
      // through to the following checks.
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      Difficulty difficulty = player.worldObj.difficulty;
      this.prevFoodLevel = this.foodLevel;
      exhaustion:
      if(this.foodExhaustionLevel > 4.0F) {
         this.foodExhaustionLevel -= 4.0F;
         if(this.foodSaturationLevel > 0.0F) {
            // A remaining saturation of 0.3 drops to 0 rather than below, and food is spared on
            // this tick.
            this.foodSaturationLevel = Math.max(this.foodSaturationLevel - 1.0F, 0.0F);
            if(!loopBreak) {
               break exhaustion;
            }
         }

         if(difficulty != Difficulty.PEACEFUL) {
            this.foodLevel = Math.max(this.foodLevel - 1, 0);
         }
      }

      // Healing needs the game rule under labelKeys[4], food of at least 18, and a player that
      // reports it can heal; each heal adds 3 exhaustion, so healing slowly uses up food.
      if(player.worldObj.getGameRules().getGameRuleBooleanValue(labelKeys[4]) && this.foodLevel >= 18 && player.shouldHeal()) {
         ++this.foodTimer;
         if(this.foodTimer < 80) {
            return;
         }

         player.heal(1.0F);
         this.addExhaustion(3.0F);
         this.foodTimer = 0;
         if(!loopBreak) {
            return;
         }
      }

      if(this.foodLevel <= 0) {
         ++this.foodTimer;
         if(this.foodTimer < 80) {
            return;
         }

         // Starvation damage is dealt when health is above 10, on HARD at any health, or on NORMAL
         // down to 1 health; on other difficulties at 10 or less it stops.
         if(player.getHealth() > 10.0F || difficulty == Difficulty.HARD || player.getHealth() > 1.0F && difficulty == Difficulty.NORMAL) {
            player.attackEntityFrom(DamageSource.starve, 1.0F);
         }

         this.foodTimer = 0;
         if(!loopBreak) {
            return;
         }
      }

      // Reached when neither timer applies, so a partial count toward healing or starvation does
      // not carry over.
      this.foodTimer = 0;
   }

   public void readNBT(NBTTagCompound compound) {
      // All four values load only when the food-level key is stored with type code 99; otherwise
      // the current state is kept.
      if(compound.hasKey(labelKeys[1], 99)) {
         this.foodLevel = compound.getInteger(labelKeys[1]);
         this.foodTimer = compound.getInteger(labelKeys[3]);
         this.foodSaturationLevel = compound.getFloat(labelKeys[0]);
         this.foodExhaustionLevel = compound.getFloat(labelKeys[2]);
      }

   }

   public void writeNBT(NBTTagCompound compound) {
      compound.setInteger(labelKeys[1], this.foodLevel);
      compound.setInteger(labelKeys[3], this.foodTimer);
      compound.setFloat(labelKeys[0], this.foodSaturationLevel);
      compound.setFloat(labelKeys[2], this.foodExhaustionLevel);
   }

   public int getFoodLevel() {
      return this.foodLevel;
   }

   public int getPrevFoodLevel() {
      return this.prevFoodLevel;
   }

   public boolean needsFood() {
      return this.foodLevel < 20;
   }

   public void addExhaustion(float exhaustion) {
      // Exhaustion is capped at 40, which onUpdate drains at no more than 4 per call.
      this.foodExhaustionLevel = Math.min(this.foodExhaustionLevel + exhaustion, 40.0F);
   }

   public float getSaturationLevel() {
      return this.foodSaturationLevel;
   }

   public void setFoodLevel(int foodLevel) {
      // Stored as given, without the 0 to 20 cap that addStats applies.
      this.foodLevel = foodLevel;
   }

   public void setSaturationLevel(float saturationLevel) {
      this.foodSaturationLevel = saturationLevel;
   }

   // Undoes the XOR masking of the string constants
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int index = 0;
      while (index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 123;
            break;
         case 1:
            key = 59;
            break;
         case 2:
            key = 92;
            break;
         case 3:
            key = 4;
            break;
         default:
            key = 2;
            break;
         }
         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }
      return new String(chars).intern();
   }

   static {
      labelKey = decode("");
      labelKeys = new String[5];
      labelKeys[0] = decode("");
      labelKeys[1] = decode("");
      labelKeys[2] = decode("");
      labelKeys[3] = decode("");
      labelKeys[4] = decode("");
   }
}
