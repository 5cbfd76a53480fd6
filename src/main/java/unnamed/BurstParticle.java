/*
 * A short-lived, no-clip particle that starts white, drifts with damped motion, shrinks toward
 * half its starting size and brightens until it dies. The constructor fixes lifetime and base
 * scale, onUpdate advances the age each tick, and the render and brightness overrides turn that
 * age plus partialTicks into a lifetime fraction t that drives size and light.
 */
package unnamed;

public class BurstParticle
extends Particle2 {
    /**
     * Scale at construction; renderParticle derives each frame's particleScale from it, so
     * shrinking does not compound from frame to frame.
     */
    private float baseScale;
    private static final String constantText;

    static {
        constantText = decode("");
    }

    // XOR-decodes a string constant with this class's five-step key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 26;
                    break;
                default:
                    key = 101;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public BurstParticle(World3 worldIn, double x, double y, double z, double xSpeedIn, double ySpeedIn, double zSpeedIn) {
        super(worldIn, x, y, z, xSpeedIn, ySpeedIn, zSpeedIn);
        // The superclass's starting motion is cut to 1% and the given speed added, so the passed
        // velocity dominates.
        this.motionX = this.motionX * 0.01f + xSpeedIn;
        this.motionY = this.motionY * 0.01f + ySpeedIn;
        this.motionZ = this.motionZ * 0.01f + zSpeedIn;
        // jittered positions are computed but not used
        double jitteredX = x + (this.rand.nextFloat() - this.rand.nextFloat()) * 0.05f;
        double jitteredY = y + (this.rand.nextFloat() - this.rand.nextFloat()) * 0.05f;
        double jitteredZ = z + (this.rand.nextFloat() - this.rand.nextFloat()) * 0.05f;
        this.baseScale = this.particleScale;
        this.particleRed = 1.0f;
        this.particleGreen = 1.0f;
        this.particleBlue = 1.0f;
        // The divisor lies in [0.2, 1.0), so 8 divided by it lies in (8, 40]: Math.random() of 0
        // gives 40 + 4 = 44 ticks, values near 1 give 8 + 4 = 12.
        this.particleMaxAge = (int) (8.0 / (Math.random() * 0.8 + 0.2)) + 4;
        this.noClip = true;
        this.setParticleTextureIndex(48);
    }

    @Override
    public void renderParticle(Tessellator worldRendererIn, float partialTicks, float rotX, float rotZ, float rotYZ, float rotXY, float rotXZ) {
        float age = (this.particleAge + partialTicks) / this.particleMaxAge;
        // Scale falls as 1 - t²/2, so t = 0.5 keeps 87.5% and t = 1 keeps half; t is not clamped
        // here.
        this.particleScale = this.baseScale * (1.0f - age * age * 0.5f);
        super.renderParticle(worldRendererIn, partialTicks, rotX, rotZ, rotYZ, rotXY, rotXZ);
    }

    @Override
    public int getBrightnessForRender(float partialTicks) {
        float age = (this.particleAge + partialTicks) / this.particleMaxAge;
        if (age < 0.0f) {
            age = 0.0f;
        }
        if (age > 1.0f) {
            age = 1.0f;
        }
        int brightness = super.getBrightnessForRender(partialTicks);
        // Block light sits in the low bits and sky light from bit 16; only block light rises, by t
        // × 240 capped at 240, e.g. t = 0.5 and block light 0 give 120.
        int blockLight = brightness & 0xFF;
        int skyLight = brightness >> 16 & 0xFF;
        int boosted = blockLight + (int) (age * 15.0f * 16.0f);
        if (boosted > 240) {
            boosted = 240;
        }
        return boosted | skyLight << 16;
    }

    @Override
    public float getBrightness(float partialTicks) {
        float age = (this.particleAge + partialTicks) / this.particleMaxAge;
        if (age < 0.0f) {
            age = 0.0f;
        }
        if (age > 1.0f) {
            age = 1.0f;
        }
        // Blends from 1.0 at t = 0 to the superclass value at t = 1; t = 0.25 with a base of 0.4
        // gives 0.1 + 0.75 = 0.85.
        return super.getBrightness(partialTicks) * age + (1.0f - age);
    }

    @Override
    public void onUpdate() {
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        // Age is tested before the increment, and a particle marked dead still moves this tick.
        if (this.particleAge++ >= this.particleMaxAge) {
            this.setDead();
        }
        this.moveEntity(this.motionX, this.motionY, this.motionZ);
        // Speed decays 4% a tick; on the ground horizontal motion loses a further 30%.
        this.motionX *= 0.96f;
        this.motionY *= 0.96f;
        this.motionZ *= 0.96f;
        if (this.onGround) {
            this.motionX *= 0.7f;
            this.motionZ *= 0.7f;
        }
    }
}
