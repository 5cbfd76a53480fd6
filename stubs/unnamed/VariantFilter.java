// Stand-in for the host game's armour slot of the player's container: a slot of the player's inventory for one armour type.
package unnamed;

public class VariantFilter extends Slot {
    public final int armorType;

    public VariantFilter(Container2 container, Inventory3 inventory, int index, int x, int y, int armorType) {
        super(inventory, index, x, y);
        this.armorType = armorType;
    }
}
