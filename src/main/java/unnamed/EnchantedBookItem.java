package unnamed;

import com.google.common.collect.HashMultimap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EnchantedBookItem
  extends Item
{
  private HashMap itemListCache = new HashMap();
  private static final String[] strings;
  private static final Map enchantLevels = new LinkedHashMap();
  private IIcon typeB;
  private IIcon typeC;
  private IIcon typeD;
  
  static
  {
    String[] decoded = new String[15];
    decoded[0] = decode("");
    decoded[1] = decode("");
    decoded[2] = decode("");
    decoded[3] = decode("");
    decoded[4] = decode("");
    decoded[5] = decode("");
    decoded[6] = decode("");
    decoded[7] = decode("");
    decoded[8] = decode("");
    decoded[9] = decode("");
    decoded[10] = decode("");
    decoded[11] = decode("");
    decoded[12] = decode("");
    decoded[13] = decode("");
    decoded[14] = decode("");
    strings = decoded;
  }
  
  // Strings are stored XOR-masked with a repeating five-value key
  private static String decode(String string)
  {
    char[] chars = string.toCharArray();
    for (int index = 0; index < chars.length; index++)
    {
      int key;
      switch (index % 5)
      {
      case 0: 
        key = 87;
        break;
      case 1: 
        key = 44;
        break;
      case 2: 
        key = 68;
        break;
      case 3: 
        key = 51;
        break;
      default: 
        key = 49;
      }
      chars[index] = (char)(chars[index] ^ key);
    }
    return new String(chars).intern();
  }
  
  public EnchantedBookItem()
  {
    setMaxStackSize(1);
    setHasSubtypes(true);
    setMaxDamage(0);
    setCreativeTab(CreativeTabs.brewing);
  }
  
  public List getEnchantments(ItemStack itemStack)
  {
    if ((itemStack.hasTagCompound()) && (itemStack.getTagCompound().hasKey(strings[8], 9)))
    {
      List list = new ArrayList();
      NBTTagList list2 = itemStack.getTagCompound().getTagList(strings[8], 10);
      for (int index = 0; index < list2.tagCount(); index++)
      {
        EffectSlot potionEffect = EffectSlot.load(list2.getCompoundTagAt(index));
        if (potionEffect != null) {
          list.add(potionEffect);
        }
        if (LivingEntity2.loopBreakFlag) {
          break;
        }
      }
      return list;
    }
    List list = (List)this.itemListCache.get(Integer.valueOf(itemStack.getRawDamage()));
    if (list == null)
    {
      list = TextStyleParser.buildEntries(itemStack.getRawDamage(), false);
      this.itemListCache.put(Integer.valueOf(itemStack.getRawDamage()), list);
    }
    return list;
  }
  
  public List getEnchantmentsById(int rawDamage)
  {
    List list = (List)this.itemListCache.get(Integer.valueOf(rawDamage));
    if (list == null)
    {
      list = TextStyleParser.buildEntries(rawDamage, false);
      this.itemListCache.put(Integer.valueOf(rawDamage), list);
    }
    return list;
  }
  
  @Override
  public ItemStack onItemUseFinish(ItemStack itemstack, World3 world, PlayerEntity entityplayer)
  {
    if (!entityplayer.abilities.isCreativeMode) {
      itemstack.stackSize -= 1;
    }
    if (!world.isRemote)
    {
      List list = getEnchantments(itemstack);
      if (list != null) {
        for (Iterator iterator = list.iterator(); iterator.hasNext();)
        {
          EffectSlot potionEffect = (EffectSlot)iterator.next();
          EffectSlot potionEffect2 = new EffectSlot(potionEffect);
          entityplayer.addEffect(potionEffect2);
          if (LivingEntity2.loopBreakFlag) {
            break;
          }
        }
      }
    }
    if (!entityplayer.abilities.isCreativeMode)
    {
      if (itemstack.stackSize <= 0) {
        return new ItemStack(Items.glassBottle);
      }
      entityplayer.inventory.addItemStack(new ItemStack(Items.glassBottle));
    }
    return itemstack;
  }
  
  @Override
  public int getMaxItemUseDuration(ItemStack itemstack)
  {
    return 32;
  }
  
  @Override
  public ItemAnimation getAnimationType(ItemStack itemstack)
  {
    return ItemAnimation.drink;
  }
  
  @Override
  public ItemStack onItemRightClick(ItemStack itemstack, World3 world, PlayerEntity entityplayer)
  {
    if (isStoredEnchantment(itemstack.getRawDamage()))
    {
      if (!entityplayer.abilities.isCreativeMode) {
        itemstack.stackSize -= 1;
      }
      world.playSoundAtEntity(entityplayer, strings[0], 0.5F, 0.4F / (random.nextFloat() * 0.4F + 0.8F));
      if (!world.isRemote) {
        world.spawnEntity(new ThrownItemEntity(world, entityplayer, itemstack));
      }
      return itemstack;
    }
    entityplayer.setItemInUse(itemstack, getMaxItemUseDuration(itemstack));
    return itemstack;
  }
  
  @Override
  public boolean onItemUse(ItemStack itemstack, PlayerEntity entityplayer, World3 world, int i, int j, int k, int face, float hitX, float hitY, float hitZ)
  {
    return false;
  }
  
  public IIcon getSlotTexture(int rawDamage)
  {
    return isStoredEnchantment(rawDamage) ? this.typeB : this.typeC;
  }
  
  @Override
  public IIcon getIconForPass(int side, int meta)
  {
    return meta == 0 ? this.typeD : super.getIconForPass(side, meta);
  }
  
  public static boolean isStoredEnchantment(int meta)
  {
    return (meta & 0x4000) != 0;
  }
  
  public int getItemColor(int rawDamage)
  {
    return TextStyleParser.computeCached(rawDamage, false);
  }
  
  public int getColorMultiplier(ItemStack itemstack, int pass)
  {
    return pass > 0 ? 16777215 : getItemColor(itemstack.getRawDamage());
  }
  
  @Override
  public boolean hasMultipleIcons()
  {
    return true;
  }
  
  public boolean hasEnchantmentsFor(int rawDamage)
  {
    List list = getEnchantmentsById(rawDamage);
    if ((list == null) || (list.isEmpty())) {
      return false;
    }
    for (Iterator iterator = list.iterator(); iterator.hasNext();)
    {
      EffectSlot entry = (EffectSlot)iterator.next();
      if (StatusEffect.VALUES[entry.getType()].isInstant()) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public String getDisplayName(ItemStack stack)
  {
    if (stack.getRawDamage() == 0) {
      return I18n.translate(strings[12]).trim();
    }
    String spacer = "";
    if (isStoredEnchantment(stack.getRawDamage())) {
      spacer = I18n.translate(strings[13]).trim() + " ";
    }
    List list = Items.enchantedBook.getEnchantments(stack);
    if ((list != null) && (!list.isEmpty()))
    {
      String s = ((EffectSlot)list.get(0)).getName();
      s = s + strings[14];
      return spacer + I18n.translate(s).trim();
    }
    String s = TextStyleParser.lookupName(stack.getRawDamage());
    return I18n.translate(s).trim() + " " + super.getDisplayName(stack);
  }
  
  @Override
  public void addInformation(ItemStack itemstack, PlayerEntity entityplayer, List list, boolean flag)
  {
    if (itemstack.getRawDamage() == 0) {
      return;
    }
    List list2 = Items.enchantedBook.getEnchantments(itemstack);
    HashMultimap multimap = HashMultimap.create();
    if ((list2 == null) || (list2.isEmpty()))
    {
      String s = I18n.translate(strings[2]).trim();
      list.add(ChatColors.GRAY + s);
    }
    else
    {
      for (Iterator iterator = list2.iterator(); iterator.hasNext();)
      {
        EffectSlot entry = (EffectSlot)iterator.next();
        String s2 = I18n.translate(entry.getName()).trim();
        StatusEffect potion = StatusEffect.VALUES[entry.getType()];
        Map attributeModifiers = potion.getAttributeModifiers();
        if ((attributeModifiers != null) && (attributeModifiers.size() > 0)) {
          for (Iterator iterator2 = attributeModifiers.entrySet().iterator(); iterator2.hasNext();)
          {
            Map.Entry attributeEntry = (Map.Entry)iterator2.next();
            AttributeModifier attributeModifier = (AttributeModifier)attributeEntry.getValue();
            attributeModifier = new AttributeModifier(attributeModifier.getOwner(), potion.calculateAttributeAmount(entry.getLevel(), attributeModifier), attributeModifier.getSlotIndex());
            
            multimap.put(((Sized)attributeEntry.getKey()).getName(), attributeModifier);
            if (LivingEntity2.loopBreakFlag) {
              break;
            }
          }
        }
        if (entry.getLevel() > 0) {
          s2 = s2 + " " + I18n.translate(strings[3] + entry.getLevel()).trim();
        }
        if (entry.getCount() > 20) {
          s2 = s2 + strings[6] + StatusEffect.getDisplayName(entry) + "";
        }
        if (potion.isBeneficial()) {
          list.add(ChatColors.RED + s2);
        } else {
          list.add(ChatColors.GRAY + s2);
        }
        if (LivingEntity2.loopBreakFlag) {
          break;
        }
      }
    }
    if (!multimap.isEmpty())
    {
      list.add("");
      list.add(ChatColors.DARK_PURPLE + I18n.translate(strings[1]));
      for (Iterator iterator2 = multimap.entries().iterator(); iterator2.hasNext();)
      {
        Map.Entry attributeEntry = (Map.Entry)iterator2.next();
        AttributeModifier attributeModifier = (AttributeModifier)attributeEntry.getValue();
        double d = attributeModifier.getAmount();
        double d2;
        if ((attributeModifier.getSlotIndex() != 1) && (attributeModifier.getSlotIndex() != 2))
        {
          d2 = attributeModifier.getAmount();
          if (LivingEntity2.loopBreakFlag) {
            d2 = attributeModifier.getAmount() * 100.0D;
          }
        }
        else
        {
          d2 = attributeModifier.getAmount() * 100.0D;
        }
        if (d > 0.0D) {
          list.add(ChatColors.BLUE + I18n.format(strings[7] + attributeModifier.getSlotIndex(), new Object[] { ItemStack.decimalFormat.format(d2), I18n.translate(strings[5] + (String)attributeEntry.getKey()) }));
        } else if (d < 0.0D) {
          list.add(ChatColors.RED + I18n.format(strings[4] + attributeModifier.getSlotIndex(), new Object[] { ItemStack.decimalFormat.format(d2 * -1.0D), I18n.translate(strings[5] + (String)attributeEntry.getKey()) }));
        }
        if (LivingEntity2.loopBreakFlag) {
          break;
        }
      }
    }
  }
  
  @Override
  public boolean hasEffect(ItemStack stack)
  {
    List list = getEnchantments(stack);
    return (list != null) && (!list.isEmpty());
  }
  
  @Override
  public void getSubItems(Item item, CreativeTabs creativeTab, List list)
  {
    super.getSubItems(item, creativeTab, list);
    if (enchantLevels.isEmpty()) {
      for (int i = 0; i <= 15; i++) {
        for (int j = 0; j <= 1; j++)
        {
          int imask = 0;
          if (j == 0)
          {
            imask |= 0x2000;
            if (LivingEntity2.loopBreakFlag) {
              imask = 0x4000;
            }
          }
          else
          {
            imask |= 0x4000;
          }
          for (int k = 0; k <= 2; k++)
          {
            int ktmp = imask | i;
            if (k != 0)
            {
              if (k == 1)
              {
                ktmp |= 0x20;
              }
              if (k == 2) {
                ktmp |= 0x40;
              }
            }
            List potionEffects = TextStyleParser.buildEntries(ktmp, false);
            if ((potionEffects != null) && (!potionEffects.isEmpty())) {
              enchantLevels.put(potionEffects, Integer.valueOf(ktmp));
            }
            if (LivingEntity2.loopBreakFlag) {
              break;
            }
          }
          if (LivingEntity2.loopBreakFlag) {
            break;
          }
        }
        if (LivingEntity2.loopBreakFlag) {
          break;
        }
      }
    }
    for (Iterator iterator = enchantLevels.values().iterator(); iterator.hasNext();)
    {
      int i = ((Integer)iterator.next()).intValue();
      list.add(new ItemStack(item, 1, i));
      if (LivingEntity2.loopBreakFlag) {
        break;
      }
    }
  }
  
  public void registerIcons(NameResolver register)
  {
    this.typeC = register.resolve(getIconName() + strings[10]);
    this.typeB = register.resolve(getIconName() + strings[9]);
    this.typeD = register.resolve(getIconName() + strings[11]);
  }
  
  public static IIcon getTypeByName(String name)
  {
    return name.equals(strings[10]) ? Items.enchantedBook.typeC : name.equals(strings[9]) ? Items.enchantedBook.typeB : name.equals(strings[11]) ? Items.enchantedBook.typeD : null;
  }
}
