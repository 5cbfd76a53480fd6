/*
 * Inventory3 extended with queries on accessible slots and on item insertion or extraction.
 */
package unnamed;

public interface SidedSlotAccess extends Inventory3 {
   int[] getAccessibleSlots(int i);

   boolean canInsertItem(int i, ItemStack itemstack, int j);

   boolean canExtractItem(int i, ItemStack itemstack, int j);
}
