// Stand-in for the host game's projectile interface.
package unnamed;

public interface IProjectile {
    void shoot(double x, double y, double z, float speed, float spread);
}
