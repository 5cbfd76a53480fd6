// Stand-in for the host game's blast-protection knockback helper: the stand-in entities wear no armour, so the strength stays.
package unnamed;

public class KnockbackUtil {
    public static double getKnockback(Entity4 entity, double strength) {
        return strength;
    }
}
