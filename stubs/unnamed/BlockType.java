// Stand-in for the host game's client statuses.
package unnamed;

public enum BlockType {
    STATUS_RESPAWN
}
