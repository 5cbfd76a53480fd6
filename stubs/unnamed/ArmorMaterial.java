// Stand-in for the host game's armour materials.
package unnamed;

public enum ArmorMaterial {
    LEATHER
}
