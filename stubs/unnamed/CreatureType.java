// Stand-in for the host game's creature kinds.
package unnamed;

public enum CreatureType {
    MONSTER,
    CREATURE,
    AMBIENT,
    WATER_CREATURE
}
