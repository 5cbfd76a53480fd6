// Stand-in for the host game's armour item: the slot it is worn in and its protection.
package unnamed;

public class ArmorItem extends Item {
    public final int armorType;
    public final int protection;

    public ArmorItem(int armorType, int protection) {
        this.armorType = armorType;
        this.protection = protection;
        this.maxStackSize = 1;
    }
}
