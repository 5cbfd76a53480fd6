// Stand-in for the host game's scoreboard criterion an objective counts by.
package unnamed;

public interface NodeGroup {
}
