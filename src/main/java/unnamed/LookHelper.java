/*
 * Turns a creature's body yaw and pitch toward a stored look target by a limited amount per
 * update. Either setLookAt overload records a target point and the per-update turn limits, and
 * sets hasTarget. updateRotation uses up that flag, so a target must be set again before every
 * update to keep tracking. With no target, the body drifts back toward the head yaw. While the
 * creature's navigation is still running, the body is kept within 75 degrees of the head.
 */
package unnamed;

public class LookHelper {
    private Creature entity;
    private float maxYawSpeed;
    private float maxPitchSpeed;
    private boolean hasTarget;
    private double targetX;
    private double targetY;
    private double targetZ;

    public LookHelper(Creature entity) {
        this.entity = entity;
    }

    /**
     * A living target is aimed at eye level and any other entity at the vertical middle of its
     * bounding box; when loopBreakFlag is set, the box middle is used for living targets as well.
     */
    public void setLookAt(Entity4 target, float yawSpeed, float pitchSpeed) {
        this.targetX = target.posX;
        if (target instanceof LivingEntity2) {
            this.targetY = target.posY + target.getEyeHeight();
            if(LivingEntity2.loopBreakFlag) {
                this.targetY = (target.boundingBox.minY + target.boundingBox.maxY) / 2.0D;
            }
        } else {
            this.targetY = (target.boundingBox.minY + target.boundingBox.maxY) / 2.0D;
        }

        this.targetZ = target.posZ;
        this.maxYawSpeed = yawSpeed;
        this.maxPitchSpeed = pitchSpeed;
        this.hasTarget = true;
    }

    public void setLookAt(double d0, double d1, double d2, float f, float f1) {
        this.targetX = d0;
        this.targetY = d1;
        this.targetZ = d2;
        this.maxYawSpeed = f;
        this.maxPitchSpeed = f1;
        this.hasTarget = true;
    }

    public void updateRotation() {
        // Pitch starts from zero on every update, so with a target it ends at most maxPitchSpeed
        // away from level, turned toward f1.
        this.entity.rotationPitch = 0.0F;
        if (this.hasTarget) {
            // The flag is cleared at once, so a target lasts for only one update.
            this.hasTarget = false;
            double d0 = this.targetX - this.entity.posX;
            double d1 = this.targetY - (this.entity.posY + (double) this.entity.getEyeHeight());
            double d2 = this.targetZ - this.entity.posZ;
            double d3 = (double) MathHelper.sqrt(d0 * d0 + d2 * d2);
            // atan2(dz, dx) gives the heading in degrees, and subtracting 90 shifts it to this yaw
            // convention; a target straight along +z gives 90 - 90 = 0.
            float f = (float) (Math.atan2(d2, d0) * 180.0D / 3.141592653589793D) - 90.0F;
            // Pitch is the negated elevation angle, so a target above the eye (d1 > 0) gives a
            // negative pitch.
            float f1 = (float) (-(Math.atan2(d1, d3) * 180.0D / 3.141592653589793D));

            this.entity.rotationPitch = this.approachAngle(this.entity.rotationPitch, f1, this.maxPitchSpeed);
            this.entity.bodyYaw = this.approachAngle(this.entity.bodyYaw, f, this.maxYawSpeed);

            if(LivingEntity2.loopBreakFlag) {
                this.entity.bodyYaw = this.approachAngle(this.entity.bodyYaw, this.entity.headYaw, 10.0F);
            }
        } else {
            this.entity.bodyYaw = this.approachAngle(this.entity.bodyYaw, this.entity.headYaw, 10.0F);
        }

        float f2 = MathHelper.wrapDegrees(this.entity.bodyYaw - this.entity.headYaw);

        // The 75-degree clamp applies only while navigation is not done: for example, f2 = -100
        // sets bodyYaw to headYaw - 75.
        if (!this.entity.getNavigation().isDone()) {
            if (f2 < -75.0F) {
                this.entity.bodyYaw = this.entity.headYaw - 75.0F;
            }

            if (f2 > 75.0F) {
                this.entity.bodyYaw = this.entity.headYaw + 75.0F;
            }
        }

    }

    /**
     * Moves angle f toward f1 by at most f2 degrees along the wrapped difference: for f = 170, f1
     * = -170, f2 = 10, the difference wraps to 20, is clamped to 10, and 180 is returned.
     */
    private float approachAngle(float f, float f1, float f2) {
        float f3 = MathHelper.wrapDegrees(f1 - f);

        if (f3 > f2) {
            f3 = f2;
        }

        if (f3 < -f2) {
            f3 = -f2;
        }

        return f + f3;
    }

    private static final String decodedName;

    static {
        // XOR-decodes the string with a five-value rotating key
        char[] decodingTmpChars = "".toCharArray();
        int i = 0;
        while (i < decodingTmpChars.length) {
            decodingTmpChars[i] = (char) (decodingTmpChars[i] ^ (i % 5 == 0 ? 0x51 : i % 5 == 1 ? 0x04 : i % 5 == 2 ? 0x3B : i % 5 == 3 ? 0x43 : 0x29));
            i++;
        }
        decodedName = new String(decodingTmpChars).intern();
    }
}
