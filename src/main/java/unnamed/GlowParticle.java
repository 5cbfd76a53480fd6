/*
 * A particle that drifts slowly upward, steps down through texture frames above a settable base
 * index, and dies after a randomized lifetime. The constructor damps the starting motion. Each
 * onUpdate call ages the particle, picks its frame, adds lift, moves it, then applies drag and
 * ground friction. setBrightness changes the base index that later onUpdate calls add the frame
 * offset to.
 */
package unnamed;

public class GlowParticle extends Particle2 {
    private static final String decodedConstant;
    static {
        decodedConstant = decode("");
    }

    // XOR-decodes an obfuscated string constant with a five-value repeating key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 74;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Base texture index; onUpdate adds a per-age offset to it, so this default of 128 selects
     * frames counting down from 135.
     */
    private int brightness = 128;

    public GlowParticle(World3 world, double x, double y, double z, double xa, double ya, double za) {
        super(world, x, y, z, xa, ya, za);
        // Keeps a fifth of whatever vertical speed the base constructor produced.
        motionY *= 0.2F;
        // Horizontal speed is cut to about a tenth only when no horizontal velocity was requested;
        // the constant is the float 0.1 widened to double.
        if (xa == 0.0 && za == 0.0) {
            motionX *= 0.10000000149011612D;
            motionZ *= 0.10000000149011612D;
        }
        particleScale *= (0.75F * 1.0F);
        // The divisor lies in [0.2, 1.0), so lifetimes run from 8 up to 40 ticks; for example, a
        // random value of 0.5 gives 8 / 0.6 = 13.3, truncated to 13.
        particleMaxAge = (int) (8.0 / (Math.random() * 0.8 + 0.2));
        noClip = false;
    }

    @Override
    public void renderParticle(Tessellator t, float partialTicks, float xa, float za, float xa2, float yz, float yx) {
        float scale = ((particleAge + partialTicks) / particleMaxAge) * 32.0F;
        if (scale < 0.0F) scale = 0.0F;
        if (scale > 1.0F) scale = 1.0F;
        super.renderParticle(t, partialTicks, xa, za, xa2, yz, yx);
    }

    @Override
    public void onUpdate() {
        prevPosX = posX;
        prevPosY = posY;
        prevPosZ = posZ;

        // Post-increment compares the age before this tick. The rest of the update still runs on
        // the tick the particle is marked dead.
        if (particleAge++ >= particleMaxAge) setDead();

        // Integer division makes the offset fall as age rises; with a max age of 16, age 1 gives
        // frame base + 7 and age 8 gives base + 3.
        setParticleTextureIndex(brightness + (7 - (particleAge * 8) / particleMaxAge));

        // Constant upward push added before the move, so a still particle slowly rises.
        motionY += 0.004D;
        moveEntity(motionX, motionY, motionZ);

        // An unchanged height after the move widens horizontal motion by 10%, so a particle held
        // at one height spreads sideways.
        if (posY == prevPosY) {
            motionX *= 1.1D;
            motionZ *= 1.1D;
        }
        // Four percent drag on every axis each tick.
        motionX *= 0.96F;
        motionY *= 0.96F;
        motionZ *= 0.96F;

        if (onGround) {
            motionX *= 0.7F;
            motionZ *= 0.7F;
        }
    }

    /**
     * Not range-checked; takes effect from the next onUpdate frame choice.
     */
    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }
}
