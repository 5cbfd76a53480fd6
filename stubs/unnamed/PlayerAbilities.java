// Stand-in for the host game's player abilities.
package unnamed;

public class PlayerAbilities {
    public boolean allowFlying;
}
