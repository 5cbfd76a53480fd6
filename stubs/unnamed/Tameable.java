// Stand-in for the host game's tameable mob.
package unnamed;

public interface Tameable {
    default boolean isTamed() {
        return false;
    }

    default String getOwnerName() {
        return null;
    }
}
