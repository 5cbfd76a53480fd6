// Stand-in for the host game's player.
package unnamed;

public class PlayerEntity extends Entity4 {
    public float rotationYaw;
    public double motionY;
    public double attackDamage;
    public double knockback;
}
