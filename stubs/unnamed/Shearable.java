// Stand-in for the host game's ranged attacker interface.
package unnamed;

public interface Shearable {
    void attackWithRangedAttack(LivingEntity2 target, float power);
}
