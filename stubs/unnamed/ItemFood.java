// Stand-in for the host game's food item: what it heals and its saturation.
package unnamed;

public class ItemFood extends Item {
    private final int healAmount;
    private final float saturation;

    public ItemFood(int healAmount, float saturation) {
        this.healAmount = healAmount;
        this.saturation = saturation;
    }

    public int getHealAmount(ItemStack stack) {
        return this.healAmount;
    }

    public float getSaturationModifier(ItemStack stack) {
        return this.saturation;
    }
}
