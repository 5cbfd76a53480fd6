// Stand-in for the host game's sword item: its damage and enchantability.
package unnamed;

public class SwordItem extends Item {
    private final float reach;
    public String descriptor = "";

    public SwordItem(float reach) {
        this.reach = reach;
        this.maxStackSize = 1;
    }

    public float getReach() {
        return this.reach;
    }

    public String getDescriptor() {
        return this.descriptor;
    }

    @Override
    public int getItemEnchantability(ItemStack stack) {
        return 10;
    }
}
