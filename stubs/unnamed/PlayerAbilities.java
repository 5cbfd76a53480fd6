// Stand-in for the host game's player abilities.
package unnamed;

public class PlayerAbilities {
    public boolean allowFlying;
    public boolean flying;
    public boolean invulnerable;
    public boolean isCreativeMode;
}
