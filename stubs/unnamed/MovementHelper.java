// Stand-in for the host game's mob move helper: keeps where the mob is sent; on its update it turns the mob toward that
// point and sets it walking at the speed (a share of the mob's own movement speed), and a mob sent nowhere stops walking.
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
        this.entity.setMoveForward(0.0F);

        if (this.update) {
            this.update = false;
            this.entity.rotationYaw = (float) Math.toDegrees(Math.atan2(this.entity.posX - this.posX, this.posZ - this.entity.posZ));
            this.entity.setAIMoveSpeed((float) (this.speed * this.entity.getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED).getTotal()));
        }
    }
}
