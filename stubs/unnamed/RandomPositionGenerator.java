// Stand-in for the host game's random position finder (the stand-in world offers no position).
package unnamed;

public class RandomPositionGenerator {
    public static Vec3 findPositionAwayFrom(Creature entity, int horizontal, int vertical, Vec3 away) {
        return null;
    }
}
