// Stand-in for the host game's random position finder (the stand-in world offers no position).
package unnamed;

public class RandomPositionGenerator {
    public static Vec3 findPositionAwayFrom(Creature entity, int horizontal, int vertical, Vec3 away) {
        return null;
    }

    public static Vec3 findRandomTargetTowards(Creature entity, int horizontal, int vertical, Vec3 towards) {
        return null;
    }

    public static Vec3 findRandomTarget(Creature entity, int horizontal, int vertical) {
        return null;
    }
}
