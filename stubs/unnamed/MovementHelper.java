// Stand-in for the host game's mob move helper: keeps where the mob is sent and hands the speed to the mob on its update.
package unnamed;

public class MovementHelper {
    private final Creature entity;
    public double posX;
    public double posY;
    public double posZ;
    public double speed;
    public boolean update;

    public MovementHelper(Creature entity) {
        this.entity = entity;
    }

    public void setMoveTo(double x, double y, double z, double speed) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        this.speed = speed;
        this.update = true;
    }

    public void updateMovement() {
        if (this.update) {
            this.update = false;
            this.entity.setAIMoveSpeed((float) this.speed);
        }
    }
}
