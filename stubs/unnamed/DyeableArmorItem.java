// Stand-in for the host game's armour item as the damage code reads it: the damage it takes off.
package unnamed;

public class DyeableArmorItem extends ArmorItem {
    public final int damageReduction;

    public DyeableArmorItem(int armorType, int protection) {
        super(armorType, protection);
        this.damageReduction = protection;
    }
}
