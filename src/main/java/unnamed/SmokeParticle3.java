/*
 * A smoke-like particle that grows to full size early in its life, steps down through eight
 * texture frames, and slows under drag. Each tick it moves, and when a player is within 2 blocks
 * and its height is above that player's feet, it is pulled down toward them and matches their
 * vertical motion. Rendering rescales it from initialSize on every frame.
 */
package unnamed;

public class SmokeParticle3 extends Particle2 {
    /**
     * Scale after the constructor's enlargement; rendering rescales from this value on every
     * frame.
     */
    float initialSize;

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
                    key = 68;
                    break;
                case 1:
                    key = 10;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 33;
                    break;
                default:
                    key = 14;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public SmokeParticle3(World3 world, double x, double y, double z, double xa, double ya, double za) {
        // Zero velocity goes to the base constructor; whatever motion it sets is then cut to a
        // tenth and the requested velocity is added.
        super(world, x, y, z, 0.0, 0.0, 0.0);
        motionX *= 0.1F;
        motionY *= 0.1F;
        motionZ *= 0.1F;
        motionX += xa;
        motionY += ya;
        motionZ += za;
        
        // A gray shade between 0.7 and 1.0, the same on all three channels.
        float col = 1.0F - (float) (Math.random() * 0.3F);
        particleRed = col;
        particleGreen = col;
        particleBlue = col;
        
        particleScale *= (0.75F * 1.0F);
        particleScale *= 2.5f;
        initialSize = particleScale;
        // The divisor lies in [0.3, 1.1), giving 7 to 26 ticks; the compound multiply then
        // truncates back to int, so 13 becomes 32.
        particleMaxAge = (int) (8.0 / (Math.random() * 0.8 + 0.3));
        particleMaxAge *= 2.5F;
        noClip = false;
    }

    @Override
    public void renderParticle(Tessellator t, float partialTicks, float xa, float za, float xa2, float xy, float zy) {
        // Ramps from 0 to 1 over the first 1/32 of the lifetime; with a max age of 32 the particle
        // reaches full size after one tick.
        float scale = ((particleAge + partialTicks) / particleMaxAge) * 32.0F;
        if (scale < 0.0F) scale = 0.0F;
        if (scale > 1.0F) scale = 1.0F;
        particleScale = initialSize * scale;
        super.renderParticle(t, partialTicks, xa, za, xa2, xy, zy);
    }

    @Override
    public void onUpdate() {
        prevPosX = posX;
        prevPosY = posY;
        prevPosZ = posZ;

        // As in the other particles, the old age is compared and the update continues on the dying
        // tick.
        if (particleAge++ >= particleMaxAge) setDead();

        setParticleTextureIndex(7 - (particleAge * 8) / particleMaxAge);
        moveEntity(motionX, motionY, motionZ);

        motionX *= 0.96F;
        motionY *= 0.96F;
        motionZ *= 0.96F;

        // When the particle's height is above the nearest player's feet, each tick closes a fifth
        // of the height gap and a fifth of the difference in vertical speed.
        PlayerEntity player = world.getClosestPlayerToEntity(this, 2.0D);
        if (player != null && posY > player.boundingBox.minY) {
            posY += (player.boundingBox.minY - posY) * 0.2D;
            motionY += (player.motionY - motionY) * 0.2D;
            // Applies the adjusted height through setPosition as well as the field.
            setPosition(posX, posY, posZ);
        }

        if (onGround) {
            motionX *= 0.7F;
            motionZ *= 0.7F;
        }
    }
}
