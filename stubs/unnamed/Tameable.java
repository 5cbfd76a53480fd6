// Stand-in for the host game's tameable mob.
package unnamed;

public interface Tameable {
    boolean isTamed();

    String getOwnerName();
}
