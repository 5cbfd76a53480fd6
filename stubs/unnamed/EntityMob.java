// Stand-in for the host game's mob whose hits count as its owner's.
package unnamed;

public interface EntityMob {
    boolean countsAsPlayerKill();
}
