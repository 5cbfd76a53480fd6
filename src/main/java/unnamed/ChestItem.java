/*
 * Defines a single-stack item whose NBT tag holds two string entries. isValidTag checks the tag's
 * shape. getDisplayName prefers the first entry as the item name, and addInformation turns the
 * second entry into a tooltip line. A right-click hands the whole stack to the player's openBook.
 */
package unnamed;

import java.util.List;

public class ChestItem extends Item
{
   private static final String spareText = decode("");
   private static final String[] strings = new String[]
   {
      decode(""),
      decode(""),
      decode("")
   };

   public ChestItem() {
      // Limits each stack of this item to one.
      this.setMaxStackSize(1);
   }

   /**
    * Accepts a tag only if TagValidator passes, strings[0] is present as a string (NBT type 8) of
    * at most 16 characters, and strings[1] is also a string; a 17-character first value fails.
    */
   public static boolean isValidTag(NBTTagCompound tag) {
      if (!TagValidator.isValidTag(tag)) {
         return false;
      } else if (!tag.hasKey(strings[0], 8)) {
         return false;
      } else {
         String value = tag.getString(strings[0]);
         return value != null && value.length() <= 16 ? tag.hasKey(strings[1], 8) : false;
      }
   }

   @Override
   public String getDisplayName(ItemStack stack) {
      if (stack.hasTagCompound()) {
         String value = stack.getTagCompound().getString(strings[0]);
         // An empty or null first entry falls through to the superclass name, so a tag alone does
         // not rename the item.
         if (!TimeFormatter.isNullOrEmpty(value)) {
            return value;
         }
      }

      return super.getDisplayName(stack);
   }

   @Override
   @SuppressWarnings("unchecked")
   public void addInformation(ItemStack stack, PlayerEntity player, List list, boolean advanced) {
      if (stack.hasTagCompound()) {
         String value = stack.getTagCompound().getString(strings[1]);
         if (!TimeFormatter.isNullOrEmpty(value)) {
            // The line is TOOLTIP_COLOR followed by the I18n format of strings[2], with the second
            // tag entry as its argument.
            list.add(ChatColors.TOOLTIP_COLOR + I18n.format(strings[2], value));
         }
      }

   }

   @Override
   public ItemStack onItemRightClick(ItemStack stack, World3 world, PlayerEntity player) {
      player.openBook(stack);
      // Returns the same stack unchanged, so right-clicking does not consume the item.
      return stack;
   }

   public boolean getShareTag() {
      return true;
   }

   @Override
   public boolean hasEffect(ItemStack stack) {
      // Reports the effect for every stack, whatever its tag holds.
      return true;
   }

   // XOR-decodes a string constant with this class's five-value key
   private static String decode(String s) {
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; ++i) {
         int key;
         switch (i % 5) {
            case 0:
               key = 83;
               break;
            case 1:
               key = 2;
               break;
            case 2:
               key = 87;
               break;
            case 3:
               key = 56;
               break;
            default:
               key = 127;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return new String(chars).intern();
   }
}
