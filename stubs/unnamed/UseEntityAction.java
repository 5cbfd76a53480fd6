// Stand-in for the host game's actions on an entity that the player sends.
package unnamed;

public enum UseEntityAction {
    INTERACT, ATTACK
}
