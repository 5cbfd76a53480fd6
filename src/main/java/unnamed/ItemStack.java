/*
 * A count of one item with a damage value and an optional NBT compound, where most behaviour is
 * passed on to the Item together with this stack. Stacks are written to and read from NBT under
 * keys taken from the static string table, and the same table gives the tag keys for display name,
 * lore, colour, enchantments, repair cost and attribute modifiers. Damage is clamped at zero in
 * each constructor, in load and in setDamage. Methods that write tag data create the compound
 * lazily, while readers check the stored NBT type id first: 10 compound, 9 list, 8 string, 3 int.
 * getTooltip gathers the name, item info, enchantments, colour, lore, modifiers and durability
 * into one list of lines.
 */
package unnamed;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class ItemStack {
   private Item item;
   public int stackSize;
   public int cooldown;
   private int damage;
   /**
    * Set and read only through setOwner, getOwner and hasOwner; it plays no part in saving or
    * equality.
    */
   private ItemFrameEntity owner;
   public NBTTagCompound tagCompound;
   private static final String stringKey;
   private static final String[] strings;
   public static final DecimalFormat decimalFormat;

   static {
      // decodes the obfuscated literals; the first one is the key string, the rest fill the string table
      String[] encoded = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
      String[] decoded = new String[encoded.length];

      for(int entry = 0; entry < encoded.length; ++entry) {
         char[] chars = encoded[entry].toCharArray();
         int index = 0;

         while (index < chars.length) {
            int mask;
            switch(index % 5) {
            case 0:
               mask = 115;
               break;
            case 1:
               mask = 15;
               break;
            case 2:
               mask = 76;
               break;
            case 3:
               mask = 1;
               break;
            default:
               mask = 22;
            }

            chars[index] = (char)(chars[index] ^ mask);
            ++index;
         }

         decoded[entry] = (new String(chars)).intern();
      }

      stringKey = decoded[0];
      String[] table = new String[27];
      // Entry 0 of the decoded array becomes stringKey and entries 1 to 27 fill the 27-slot table,
      // so strings[n] is decoded entry n + 1.
      System.arraycopy(decoded, 1, table, 0, table.length);
      strings = table;
      // The number format used for attribute amounts in getTooltip comes from the last table
      // entry.
      decimalFormat = new DecimalFormat(strings[26]);
   }

   public ItemStack(Block block) {
      this(block, 1);
   }

   public ItemStack(Block block, int size) {
      this(block, size, 0);
   }

   public ItemStack(Block block, int size, int damage) {
      this(Item.getItemFromBlock(block), size, damage);
   }

   public ItemStack(Item item) {
      this(item, 1);
   }

   public ItemStack(Item item, int size) {
      this(item, size, 0);
   }

   public ItemStack(Item item, int size, int damage) {
      this.item = item;
      this.stackSize = size;
      this.damage = damage;
      // Negative damage is stored as 0; stackSize is taken as given, with no range check.
      if(this.damage < 0) {
         this.damage = 0;
      }

   }

   /**
    * Returns null when the saved id maps to no item, so callers must handle a null result.
    */
   public static ItemStack fromNbt(NBTTagCompound nbt) {
      ItemStack stack = new ItemStack();
      stack.load(nbt);
      if(stack.getItem() != null) {
         return stack;
      } else {
         return null;
      }
   }

   /**
    * Leaves every field at its default so that load can fill the stack.
    */
   private ItemStack() {
   }

   public ItemStack split(int amount) {
      ItemStack part = new ItemStack(this.item, amount, this.damage);
      if(this.tagCompound != null) {
         // The tag is copied, so later edits to one stack's NBT do not show on the other.
         part.tagCompound = (NBTTagCompound)this.tagCompound.copy();
      }

      // amount is not compared with stackSize; this stack keeps whatever difference results.
      this.stackSize -= amount;
      return part;
   }

   public Item getItem() {
      return this.item;
   }

   public IIcon getItemRenderInfo() {
      return this.getItem().getIcon(this);
   }

   public int getMaxStackSize() {
      return this.getItem().getMaxStackSize();
   }

   public boolean onItemUse(PlayerEntity player, World3 world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
      boolean used = this.getItem().onItemUse(this, player, world, x, y, z, side, hitX, hitY, hitZ);
      if(used) {
         // The use statistic is indexed by item id and counted only when the item reports a
         // successful use.
         player.addStat(KeyRegistry.useStats[Item.getId(this.item)], 1);
      }

      return used;
   }

   public float getStrength(Block block) {
      return this.getItem().getStrength(this, block);
   }

   public ItemStack onUse(World3 world, PlayerEntity player) {
      return this.getItem().onItemRightClick(this, world, player);
   }

   public ItemStack onUseFinish(World3 world, PlayerEntity player) {
      return this.getItem().onItemUseFinish(this, world, player);
   }

   public NBTTagCompound save(NBTTagCompound nbt) {
      nbt.setShort(strings[3], (short)Item.getId(this.item));
      // Cast to byte, so sizes outside -128..127 wrap, e.g. 200 is saved as -56; id and damage are
      // cast to short.
      nbt.setByte(strings[1], (byte)this.stackSize);
      nbt.setShort(strings[2], (short)this.damage);
      if(this.tagCompound != null) {
         nbt.setTag(strings[0], this.tagCompound);
      }

      return nbt;
   }

   public void load(NBTTagCompound nbt) {
      this.item = Item.getById(nbt.getShort(strings[3]));
      this.stackSize = nbt.getByte(strings[1]);
      this.damage = nbt.getShort(strings[2]);
      if(this.damage < 0) {
         this.damage = 0;
      }

      // The tag is read only when that key holds a compound (type 10); otherwise tagCompound keeps
      // its previous value.
      if(nbt.hasKey(strings[0], 10)) {
         this.tagCompound = nbt.getCompound(strings[0]);
      }

   }

   public int getMaxDamage() {
      return this.getItem().getMaxDamage();
   }

   public boolean isStackable() {
      // A stack is stackable only if its maximum size is above 1 and it is either not damageable
      // or still undamaged.
      return this.getMaxStackSize() <= 1?false:!this.isDamageable() || !this.isDamaged();
   }

   public boolean isDamageable() {
      // Damageable needs a positive durability and the boolean under strings[14] to be absent or
      // false; with no tag compound that boolean is not read.
      return this.item.getDurability() <= 0?false:!this.hasTagCompound() || !this.getTagCompound().getBoolean(strings[14]);
   }

   public boolean isSimple() {
      return this.item.isSimple();
   }

   public boolean isDamaged() {
      return this.isDamageable() && this.damage > 0;
   }

   public int getDamage() {
      return this.damage;
   }

   public int getRawDamage() {
      return this.damage;
   }

   public void setDamage(int damage) {
      this.damage = damage;
      if(this.damage < 0) {
         this.damage = 0;
      }

   }

   public int getDurability() {
      return this.item.getDurability();
   }

   /**
    * Returns true when the added damage pushes damage above durability: with durability 10, damage
    * 10 is not broken but 11 is.
    */
   public boolean attemptDamageItem(int amount, Random random) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      if(!this.isDamageable()) {
         return false;
      } else {
         if(amount > 0) {
            int level = EnchantmentHelper.getEnchantmentLevel(BlockProperty.unbreaking.id, this);
            int negated = 0;
            int attempt = 0;

            while(true) {
               // Each point of damage gets one roll at the given enchantment level, and every roll
               // for which shouldApplyDamage returns true cancels one point; for example amount 3
               // with two such rolls leaves 1.
               if(level > 0 && attempt < amount) {
                  if(EnchantmentUnbreaking.shouldApplyDamage(this, level, random)) {
                     ++negated;
                  }

                  ++attempt;
                  if(!loopBreak) {
                     if(!loopBreak) {
                        continue;
                     }
                  }
               }

               amount -= negated;
               if(amount <= 0) {
                  // Returns false without changing damage when every point was cancelled.
                  return false;
               }
               break;
            }
         }

         this.damage += amount;
         return this.damage > this.getDurability();
      }
   }

   public void damageItem(int amount, LivingEntity2 entity) {
      // Players in creative mode never take damage on their items.
      if(!(entity instanceof PlayerEntity) || !((PlayerEntity)entity).abilities.isCreativeMode) {
         if(this.isDamageable() && this.attemptDamageItem(amount, entity.getRandom())) {
            entity.renderBrokenItem(this);
            // A broken item removes one from the stack and resets damage, so the next item in the
            // stack starts undamaged.
            --this.stackSize;
            if(entity instanceof PlayerEntity) {
               ((PlayerEntity)entity).addStat(KeyRegistry.breakStats[Item.getId(this.item)], 1);
               // The equipped item is destroyed only when the stack is emptied and its item is a
               // TileEntityHolder.
               if(this.stackSize == 0 && this.getItem() instanceof TileEntityHolder) {
                  ((PlayerEntity)entity).destroyCurrentEquippedItem();
               }
            }

            // stackSize is kept at zero or above after the decrement.
            if(this.stackSize < 0) {
               this.stackSize = 0;
            }

            this.damage = 0;
         }

      }
   }

   public void hitEntity(LivingEntity2 target, PlayerEntity player) {
      if(this.item.hitEntity(this, target, player)) {
         player.addStat(KeyRegistry.useStats[Item.getId(this.item)], 1);
      }

   }

   public void onBlockDestroyed(World3 world, Block block, int x, int y, int z, PlayerEntity player) {
      if(this.item.onBlockDestroyed(this, world, block, x, y, z, player)) {
         player.addStat(KeyRegistry.useStats[Item.getId(this.item)], 1);
      }

   }

   public boolean canHarvestBlock(Block block) {
      return this.item.canHarvestBlock(block);
   }

   public boolean itemInteractionForEntity(PlayerEntity player, LivingEntity2 entity) {
      return this.item.itemInteractionForEntity(this, player, entity);
   }

   public ItemStack copy() {
      ItemStack result = new ItemStack(this.item, this.stackSize, this.damage);
      if(this.tagCompound != null) {
         result.tagCompound = (NBTTagCompound)this.tagCompound.copy();
      }

      return result;
   }

   public static boolean areItemStacksEqual(ItemStack first, ItemStack second) {
      // Two nulls are equal and one null is not; otherwise only the tag compounds are compared,
      // with a null tag matching only a null tag.
      return first == null && second == null?true:(first != null && second != null?(first.tagCompound == null && second.tagCompound != null?false:first.tagCompound == null || first.tagCompound.equals(second.tagCompound)):false);
   }

   public static boolean areStacksEqual(ItemStack first, ItemStack second) {
      return first == null && second == null?true:(first != null && second != null?first.isStackEqualInternal(second):false);
   }

   private boolean isStackEqualInternal(ItemStack other) {
      // Compares size, item identity, damage and tag in that order and stops at the first
      // difference.
      return this.stackSize != other.stackSize?false:(this.item != other.item?false:(this.damage != other.damage?false:(this.tagCompound == null && other.tagCompound != null?false:this.tagCompound == null || this.tagCompound.equals(other.tagCompound))));
   }

   public boolean isSameType(ItemStack other) {
      // Ignores size and tag; other must be non-null.
      return this.item == other.item && this.damage == other.damage;
   }

   public String getItemName() {
      return this.item.getItemName(this);
   }

   public static ItemStack copyStack(ItemStack stack) {
      return stack == null?null:stack.copy();
   }

   @Override
   public String toString() {
      return this.stackSize + "" + this.item.getName() + "" + this.damage;
   }

   public void onUpdate(World3 world, Entity4 entity, int slot, boolean selected) {
      // The cooldown counts down by one per update and stops at zero before the item's own update
      // runs.
      if(this.cooldown > 0) {
         --this.cooldown;
      }

      this.item.onUpdate(this, world, entity, slot, selected);
   }

   public void onCrafting(World3 world, PlayerEntity player, int amount) {
      // The craft statistic grows by the crafted amount, not by one.
      player.addStat(KeyRegistry.craftStats[Item.getId(this.item)], amount);
      this.item.onCreated(this, world, player);
   }

   public int getItemEnchantability() {
      return this.getItem().getItemEnchantability(this);
   }

   public ItemAnimation getAnimationType() {
      return this.getItem().getAnimationType(this);
   }

   public void onUsingTick(World3 world, PlayerEntity player, int ticks) {
      this.getItem().onUsingTick(this, world, player, ticks);
   }

   public boolean hasTagCompound() {
      return this.tagCompound != null;
   }

   public NBTTagCompound getTagCompound() {
      return this.tagCompound;
   }

   public NBTTagList getEnchantments() {
      // Null when there is no tag; otherwise the list under strings[6] read as a list of
      // compounds.
      return this.tagCompound == null?null:this.tagCompound.getTagList(strings[6], 10);
   }

   public void setTagCompound(NBTTagCompound tagCompound) {
      this.tagCompound = tagCompound;
   }

   public String getDisplayName() {
      String name = this.getItem().getDisplayName(this);
      // A custom name is used only when the display entry is a compound and its name entry is a
      // string; otherwise the item's name is kept.
      if(this.tagCompound != null && this.tagCompound.hasKey(strings[4], 10)) {
         NBTTagCompound display = this.tagCompound.getCompound(strings[4]);
         if(display.hasKey(strings[5], 8)) {
            name = display.getString(strings[5]);
         }
      }

      return name;
   }

   /**
    * Creates the tag and the display compound if missing, and returns this so calls can be
    * chained.
    */
   public ItemStack setDisplayName(String name) {
      if(this.tagCompound == null) {
         this.tagCompound = new NBTTagCompound();
      }

      if(!this.tagCompound.hasKey(strings[4], 10)) {
         this.tagCompound.setTag(strings[4], new NBTTagCompound());
      }

      this.tagCompound.getCompound(strings[4]).setString(strings[5], name);
      return this;
   }

   public void clearCustomName() {
      if(this.tagCompound != null) {
         if(this.tagCompound.hasKey(strings[4], 10)) {
            NBTTagCompound display = this.tagCompound.getCompound(strings[4]);
            display.remove(strings[5]);
            // Empty parents are removed and an emptied tag becomes null, so the stack again equals
            // untagged stacks in isStackEqualInternal.
            if(display.isEmpty()) {
               this.tagCompound.remove(strings[4]);
               if(this.tagCompound.isEmpty()) {
                  this.setTagCompound((NBTTagCompound)null);
               }
            }
         }

      }
   }

   public boolean hasDisplayName() {
      return this.tagCompound == null?false:(!this.tagCompound.hasKey(strings[4], 10)?false:this.tagCompound.getCompound(strings[4]).hasKey(strings[5], 8));
   }

   public List getTooltip(PlayerEntity player, boolean advanced) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      ArrayList lines = new ArrayList();
      String name = this.getDisplayName();
      if(this.hasDisplayName()) {
         // Custom names are shown in italics.
         name = ChatColors.ITALIC + name + ChatColors.RESET;
      }

      nameSuffix:
      {
         if(advanced) {
            String suffix = "";
            if(name.length() > 0) {
               name = name + strings[19];
               suffix = "";
            }

            int itemId = Item.getId(this.item);
            idFormat:
            {
               if(this.isSimple()) {
                  // Simple items show both the id and the damage value; the others show only the
                  // id.
                  name = name + String.format(strings[21], new Object[]{Integer.valueOf(itemId), Integer.valueOf(this.damage), suffix});
                  if(!loopBreak) {
                     break idFormat;
                  }
               }

               name = name + String.format(strings[22], new Object[]{Integer.valueOf(itemId), suffix});
            }

            if(!loopBreak) {
               break nameSuffix;
            }
         }

         // Outside advanced mode, a filled map without a custom name gets its damage value
         // appended to the name.
         if(!this.hasDisplayName() && this.item == Items.filledMap) {
            name = name + strings[18] + this.damage;
         }
      }

      lines.add(name);
      this.item.addInformation(this, player, lines, advanced);
      if(this.hasTagCompound()) {
         NBTTagList enchantments = this.getEnchantments();
         if(enchantments != null) {
            int index = 0;

            while(true) {
               if(index < enchantments.tagCount()) {
                  // Each enchantment entry holds an id and a level as shorts; ids with no registry
                  // entry add no line.
                  short id = enchantments.getCompoundTagAt(index).getShort(strings[3]);
                  short level = enchantments.getCompoundTagAt(index).getShort(strings[7]);
                  if(BlockProperty.registry[id] != null) {
                     lines.add(BlockProperty.registry[id].getTranslatedName(level));
                  }

                  ++index;
                  if(!loopBreak) {
                     continue;
                  }
               }
               break;
            }
         }

         if(this.tagCompound.hasKey(strings[4], 10)) {
            NBTTagCompound display = this.tagCompound.getCompound(strings[4]);
            colorInfo:
            {
               if(display.hasKey(strings[23], 3)) {
                  if(advanced) {
                     // In advanced mode the colour integer is shown as upper-case hex, e.g.
                     // 16711680 becomes FF0000; otherwise a translated line is added instead.
                     lines.add(strings[11] + Integer.toHexString(display.getInteger(strings[23])).toUpperCase());
                     if(!loopBreak) {
                        break colorInfo;
                     }
                  }

                  lines.add(ChatColors.ITALIC + I18n.translate(strings[10]));
               }
            }

            // Lore is read only when the entry is a list (type 9), and each string in it becomes a
            // dark purple italic line.
            if(display.getTagType(strings[16]) == 9) {
               NBTTagList lore = display.getTagList(strings[16], 8);
               if(lore.tagCount() > 0) {
                  int line = 0;

                  while(true) {
                     if(line < lore.tagCount()) {
                        lines.add(ChatColors.DARK_PURPLE + "" + ChatColors.ITALIC + lore.getStringAt(line));
                        ++line;
                        if(!loopBreak) {
                           continue;
                        }
                     }
                     break;
                  }
               }
            }
         }
      }

      Multimap modifiers = this.getAttributeModifiers();
      if(!modifiers.isEmpty()) {
         // An empty line separates the modifier lines from the lines above.
         lines.add("");
         Iterator iterator = modifiers.entries().iterator();

         while(true) {
            if(iterator.hasNext()) {
               Map.Entry entry = (Map.Entry)iterator.next();
               AttributeModifier modifier = (AttributeModifier)entry.getValue();
               double amount = modifier.getAmount();
               double shownAmount;
               // Modifiers with slot index 1 or 2 are shown times 100, so 0.15 is shown as 15.
               if(modifier.getSlotIndex() == 1 || modifier.getSlotIndex() == 2) {
                  shownAmount = modifier.getAmount() * 100.0D;
               } else {
                  shownAmount = modifier.getAmount();
                  if(loopBreak) {
                     shownAmount = modifier.getAmount() * 100.0D;
                  }
               }

               if(amount > 0.0D) {
                  lines.add(ChatColors.BLUE + I18n.format(strings[9] + modifier.getSlotIndex(), new Object[]{decimalFormat.format(shownAmount), I18n.translate(strings[20] + (String)entry.getKey())}));
                  if(!loopBreak) {
                     continue;
                  }
               }

               // Negative amounts are shown red with the sign flipped; an amount of exactly zero
               // adds no line.
               if(amount < 0.0D) {
                  lines.add(ChatColors.RED + I18n.format(strings[15] + modifier.getSlotIndex(), new Object[]{decimalFormat.format(shownAmount * -1.0D), I18n.translate(strings[20] + (String)entry.getKey())}));
               }

               if(!loopBreak) {
                  continue;
               }
            }
            break;
         }
      }

      if(this.hasTagCompound() && this.getTagCompound().getBoolean(strings[14])) {
         lines.add(ChatColors.BLUE + I18n.translate(strings[12]));
      }

      if(advanced && this.isDamaged()) {
         // Shows remaining over total, e.g. durability 250 with damage 40 gives 210 and 250.
         lines.add(strings[13] + (this.getDurability() - this.getDamage()) + strings[17] + this.getDurability());
      }

      return lines;
   }

   public boolean hasEffect() {
      return this.getItem().hasEffect(this);
   }

   public EnumRarity getRarity() {
      return this.getItem().getRarity(this);
   }

   public boolean isEnchantable() {
      if(!this.getItem().isEnchantable(this)) {
         return false;
      } else {
         // Any enchantment list already present makes the stack not enchantable, even when the
         // item allows enchanting.
         return !this.hasEnchantments();
      }
   }

   public void addEnchantment(BlockProperty enchantment, int level) {
      if(this.tagCompound == null) {
         this.setTagCompound(new NBTTagCompound());
      }

      // The presence check looks for a list (type 9), then the list is fetched as a list of
      // compounds.
      if(!this.tagCompound.hasKey(strings[6], 9)) {
         this.tagCompound.setTag(strings[6], new NBTTagList());
      }

      NBTTagList enchantments = this.tagCompound.getTagList(strings[6], 10);
      NBTTagCompound entry = new NBTTagCompound();
      entry.setShort(strings[3], (short)enchantment.id);
      // The level goes through byte before short, so levels above 127 wrap, e.g. 200 is stored as
      // -56.
      entry.setShort(strings[7], (short)((byte)level));
      enchantments.appendTag(entry);
   }

   public boolean hasEnchantments() {
      return this.tagCompound != null && this.tagCompound.hasKey(strings[6], 9);
   }

   public void setTag(String key, NbtBase value) {
      if(this.tagCompound == null) {
         this.setTagCompound(new NBTTagCompound());
      }

      this.tagCompound.setTag(key, value);
   }

   public boolean isRepairable() {
      return this.getItem().isRepairable();
   }

   public boolean hasOwner() {
      return this.owner != null;
   }

   public void setOwner(ItemFrameEntity owner) {
      this.owner = owner;
   }

   public ItemFrameEntity getOwner() {
      return this.owner;
   }

   public int getRepairCost() {
      // Returns 0 when there is no tag or the entry is not an int.
      return this.hasTagCompound() && this.tagCompound.hasKey(strings[8], 3)?this.tagCompound.getInteger(strings[8]):0;
   }

   public void setRepairCost(int cost) {
      if(!this.hasTagCompound()) {
         this.tagCompound = new NBTTagCompound();
      }

      this.tagCompound.setInteger(strings[8], cost);
   }

   public Multimap getAttributeModifiers() {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      Object modifiers;
      // A modifier list in the tag takes the place of the item's default modifiers; each modifier
      // is keyed by the string under strings[24] in its entry.
      if(this.hasTagCompound() && this.tagCompound.hasKey(strings[25], 9)) {
         modifiers = HashMultimap.create();
         NBTTagList entries = this.tagCompound.getTagList(strings[25], 10);

         for(int index = 0; index < entries.tagCount(); ++index) {
            NBTTagCompound entry = entries.getCompoundTagAt(index);
            AttributeModifier modifier = AttributeModifierFactory.fromNbt(entry);
            if(modifier.getId().getLeastSignificantBits() != 0L && modifier.getId().getMostSignificantBits() != 0L) {
               ((Multimap)modifiers).put(entry.getString(strings[24]), modifier);
            }

            if(loopBreak) {
               break;
            }
         }

         if(loopBreak) {
            modifiers = this.getItem().getAttributeModifiers();
         }
      } else {
         modifiers = this.getItem().getAttributeModifiers();
      }

      return (Multimap)modifiers;
   }

   public void setItem(Item item) {
      this.item = item;
   }

   public CaptureResult getChatComponent() {
      // The hover event carries the stack's saved NBT as text, and the colour comes from the
      // rarity; with a null item neither is set.
      CaptureResult component = (new LabelledNode("")).appendText(this.getDisplayName()).appendText("");
      if(this.item != null) {
         NBTTagCompound nbt = new NBTTagCompound();
         this.save(nbt);
         component.getData().setObject(new ChatStyleEvent(ClickEvent.SHOW_ITEM, new LabelledNode(nbt.toString())));
         component.getData().setKey(this.getRarity().color);
      }

      return component;
   }
}
