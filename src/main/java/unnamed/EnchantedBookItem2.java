/*
 * Item for a book that carries enchantments in its NBT data: a list stored under
 * enchantTagKeys[0], where each entry is a compound holding an id under enchantTagKeys[1] and a
 * level under enchantTagKeys[2], both as shorts. getEnchantments reads that list, addEnchantment
 * merges a new enchantment into it and writes it back, and addInformation and getRarity derive the
 * tooltip and the rarity from it. The trade helpers do not use this item; they build a plain book
 * and enchant it at random.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class EnchantedBookItem2 extends Item {
   private static String storedEnchantsTag;
   private static final String[] enchantTagKeys;

   @Override
   public boolean hasEffect(ItemStack stack) {
      return true;
   }

   @Override
   public boolean isEnchantable(ItemStack stack) {
      return false;
   }

   @Override
   public EnumRarity getRarity(ItemStack stack) {
      // Rarity becomes uncommon once the list holds at least one entry; an empty or absent list
      // falls back to the superclass rarity.
      return this.getEnchantments(stack).tagCount() > 0 ? EnumRarity.uncommon : super.getRarity(stack);
   }

   public NBTTagList getEnchantments(ItemStack stack) {
      // Tag type 9 is the NBT list type. When the stack has no tag or no such list, a new empty
      // list is returned that is not attached to the stack, which is why addEnchantment stores the
      // list back afterwards.
      return stack.tagCompound != null && stack.tagCompound.hasKey(enchantTagKeys[0], 9) ? (NBTTagList)stack.tagCompound.getTag(enchantTagKeys[0]) : new NBTTagList();
   }

   @Override
   public void addInformation(ItemStack stack, PlayerEntity player, List lines, boolean advanced) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      super.addInformation(stack, player, lines, advanced);
      NBTTagList enchantments = this.getEnchantments(stack);
      if (enchantments != null) {
         int index = 0;

         while(index < enchantments.tagCount()) {
            // Each entry gives one tooltip line; an id with no entry in BlockProperty.registry is
            // skipped without adding a line.
            short id = enchantments.getCompoundTagAt(index).getShort(enchantTagKeys[1]);
            short level = enchantments.getCompoundTagAt(index).getShort(enchantTagKeys[2]);
            if (BlockProperty.registry[id] != null) {
               lines.add(BlockProperty.registry[id].getTranslatedName(level));
            }

            ++index;
            if (breakLoops) {
               break;
            }
         }
      }

   }

   public void addEnchantment(ItemStack stack, EnchantmentData data) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      NBTTagList enchantments = this.getEnchantments(stack);
      boolean missing = true;
      int index = 0;

      while(true) {
         if (index < enchantments.tagCount()) {
            NBTTagCompound entry = enchantments.getCompoundTagAt(index);
            // Entries are matched by id and a match keeps the higher level: adding level 4 over a
            // stored level 2 raises it to 4, while adding level 1 leaves the 2 and appends
            // nothing.
            if (entry.getShort(enchantTagKeys[1]) == data.enchantment.id) {
               if (entry.getShort(enchantTagKeys[2]) < data.level) {
                  entry.setShort(enchantTagKeys[2], (short)data.level);
               }

               missing = false;
               if (!breakLoops) {
                  break;
               }
            }

            ++index;
            if (!breakLoops) {
               continue;
            }
         }
         break;
      }

      if (missing) {
         NBTTagCompound entry = new NBTTagCompound();
         entry.setShort(enchantTagKeys[1], (short)data.enchantment.id);
         entry.setShort(enchantTagKeys[2], (short)data.level);
         enchantments.appendTag(entry);
      }

      // The list is written back even when it came from the tag, because a missing list was only
      // created in memory; a tag compound is created first if the stack lacks one.
      if (!stack.hasTagCompound()) {
         stack.setTagCompound(new NBTTagCompound());
      }

      stack.getTagCompound().setTag(enchantTagKeys[0], enchantments);
   }

   public ItemStack getEnchantedItemStack(EnchantmentData data) {
      ItemStack stack = new ItemStack(this);
      this.addEnchantment(stack, data);
      return stack;
   }

   public void addAllEnchantments(BlockProperty enchantment, List stacks) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;

      // One stack is produced per level, from the minimum to the maximum inclusive; an enchantment
      // with levels 1 to 3 adds three stacks.
      for(int level = enchantment.getMinLevel(); level <= enchantment.getMaxLevel(); ++level) {
         stacks.add(this.getEnchantedItemStack(new EnchantmentData(enchantment, level)));
         if (breakLoops) {
            break;
         }
      }

   }

   public LootHelper pickRandomForTrade(Random random) {
      return this.pickRandomForTradeRange(random, 1, 1, 1);
   }

   public LootHelper pickRandomForTradeRange(Random random, int minCount, int maxCount, int weight) {
      // The stack is a plain Items.book rather than this item. EnchantmentHelper.enchantItem
      // enchants it at level 30, and the result is wrapped with the count range and weight.
      ItemStack stack = new ItemStack(Items.book, 1, 0);
      EnchantmentHelper.enchantItem(random, stack, 30);
      return new LootHelper(stack, minCount, maxCount, weight);
   }

   // Decodes the obfuscated string constants.
   static {
      String[] keys = new String[3];
      String[] targetArray = keys;
      int slot = 0;
      String encoded = "";
      int step = 2;

      // Decoded strings are assigned in step order: step 2 sets storedEnchantsTag, the default
      // branch then fills keys[0], step 0 fills keys[1], and step 1 fills keys[2] and publishes
      // the array to enchantTagKeys before the loop ends.
      decode:
      while(true) {
         int currentStep = step;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int index = 0;
         int limit = length;
         char[] source = chars;
         int phase = length <= 1 ? 0 : 1;

         while(true) {
            if (phase == 0 && index < limit) {
               char[] target = source;
               int position = index;

               while(true) {
                  char ch = target[position];
                  int key;
                  switch(index % 5) {
                  case 0:
                     key = 39;
                     break;
                  case 1:
                     key = 60;
                     break;
                  case 2:
                     key = 3;
                     break;
                  case 3:
                     key = 47;
                     break;
                  default:
                     key = 104;
                  }

                  target[position] = (char)(ch ^ key);
                  ++index;
                  if ((limit = limit) != 0) {
                     break;
                  }

                  target = source;
                  position = limit;
               }

               phase = 1;
               continue;
            }

            if ((limit = limit) <= index) {
               String decoded = (new String(source)).intern();
               int decodedLength = limit;
               switch(currentStep) {
               case 0:
                  targetArray[slot] = decoded;
                  targetArray = keys;
                  slot = 2;
                  encoded = "";
                  step = 1;
                  continue decode;
               case 1:
                  targetArray[slot] = decoded;
                  enchantTagKeys = keys;
                  break decode;
               case 2:
                  storedEnchantsTag = decoded;
                  encoded = "";
                  step = -1;
                  continue decode;
               default:
                  targetArray[slot] = decoded;
                  targetArray = keys;
                  slot = 1;
                  encoded = "";
                  step = 0;
                  continue decode;
               }
            }

            phase = 0;
         }
      }
   }
}
