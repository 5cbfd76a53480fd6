/*
 * Creative tab that passes its index and label straight to CreativeTabs and shows
 * Items.defaultIcon as its icon.
 */
package unnamed;

final class DefaultEntryType extends CreativeTabs {
   private static final String labelText = "".intern();

   DefaultEntryType(int index, String label) {
      super(index, label);
   }

   @Override
   public Item getTabIconItem() {
      return Items.defaultIcon;
   }

}
