// Stand-in for the host game's armour item: the slot it is worn in, its protection and enchantability.
package unnamed;

public class ArmorItem extends Item {
    public final int armorType;
    public final int protection;

    public ArmorItem(int armorType, int protection) {
        this.armorType = armorType;
        this.protection = protection;
        this.maxStackSize = 1;
    }

    @Override
    public int getItemEnchantability(ItemStack stack) {
        return 10;
    }

    public ArmorMaterial material;

    public ArmorMaterial getMaterial() {
        return this.material;
    }

    public int color = -1;

    public int getColor(ItemStack stack) {
        return this.color;
    }

    // The stand-in keeps no armour colours: there is none to take off.
    public void removeColor(ItemStack stack) {
    }
}
