// Stand-in for the host game's random position finder.
package unnamed;

public class RandomPositionGenerator {
}
