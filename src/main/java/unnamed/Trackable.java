/*
 * Marker interface that adds no members to Spawnable, giving only a distinct type to check for.
 */
package unnamed;

public interface Trackable extends Spawnable {
}
