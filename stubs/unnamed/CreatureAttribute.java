// Stand-in for the host game's creature kinds.
package unnamed;

public enum CreatureAttribute {
    UNDEFINED, UNDEAD, ARTHROPOD
}
