// Stand-in for the host game's fireball base: it flies on, sped by its acceleration (a tenth of a block a tick along the
// direction it is given), and hands the first entity (not its thrower) or block in its path to the impact hook.
package unnamed;

public abstract class Entity2 extends Entity4 {
    public LivingEntity2 thrower;
    public double accelerationX;
    public double accelerationY;
    public double accelerationZ;

    public Entity2(World3 world) {
        super(world);
        this.setSize(1.0F, 1.0F);
    }

    public Entity2(World3 world, double x, double y, double z, double ax, double ay, double az) {
        this(world);
        this.setLocationAndAngles(x, y, z, this.rotationYaw, this.rotationPitch);
        this.accelerate(ax, ay, az);
    }

    public Entity2(World3 world, LivingEntity2 thrower, double ax, double ay, double az) {
        this(world);
        this.thrower = thrower;
        this.setLocationAndAngles(thrower.posX, thrower.posY, thrower.posZ, thrower.rotationYaw, thrower.rotationPitch);
        // The aim is kept exact here; the host game's fireball adds random spread to it first.
        this.accelerate(ax, ay, az);
    }

    private void accelerate(double ax, double ay, double az) {
        double length = Math.sqrt(ax * ax + ay * ay + az * az);
        this.accelerationX = ax / length * 0.1D;
        this.accelerationY = ay / length * 0.1D;
        this.accelerationZ = az / length * 0.1D;
    }

    protected abstract void onImpact(MovingObjectPosition hit);

    @Override
    public void onUpdate() {
        super.onUpdate();
        Vec3 start = new Vec3(this.posX, this.posY, this.posZ);
        Vec3 end = new Vec3(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
        MovingObjectPosition hit = this.world.rayTraceBlocks(start, end);

        if (hit != null) {
            end = hit.hitVec;
        }

        Entity4 hitEntity = null;
        double closest = 0.0D;

        for (Object each : this.world.getEntitiesWithinAABBExcludingEntity(this, this.boundingBox.addCoord(this.motionX, this.motionY, this.motionZ).expand(1.0D, 1.0D, 1.0D))) {
            Entity4 other = (Entity4) each;

            // The thrower is never hit here; the host game's fireball can hit it after 25 ticks in
            // the air.
            if (other.canBeCollidedWith() && other != this.thrower) {
                MovingObjectPosition intercept = other.boundingBox.expand(0.3D, 0.3D, 0.3D).calculateIntercept(start, end);

                if (intercept != null && (hitEntity == null || start.distanceTo(intercept.hitVec) < closest)) {
                    hitEntity = other;
                    closest = start.distanceTo(intercept.hitVec);
                }
            }
        }

        if (hitEntity != null) {
            hit = new MovingObjectPosition(hitEntity);
        }

        if (hit != null) {
            this.onImpact(hit);
        }

        // No drag applies here; the host game's fireball slows its motion each tick.
        this.motionX += this.accelerationX;
        this.motionY += this.accelerationY;
        this.motionZ += this.accelerationZ;
        this.setPosition(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
    }
}
