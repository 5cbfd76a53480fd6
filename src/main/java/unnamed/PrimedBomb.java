/*
 * A thrown projectile that, on impact, damages any entity it hit and then sets off an explosion at
 * its position before removing itself, all only when the world is not remote. fuse is the one
 * value it adds: saved to and restored from the entity's tag data under one key and passed to
 * createExplosion.
 */
package unnamed;

public class PrimedBomb
extends Entity2 {
    /**
     * Stays 1 when a loaded tag lacks the key.
     */
    public int fuse = 1;
    private static final String nameKey;
    private static final String[] nbtKeys;

    static {
        nameKey = decode("");
        String[] keys = new String[2];
        keys[0] = decode("");
        keys[1] = decode("");
        nbtKeys = keys;
    }

    // XOR-decodes a string constant with this class's five-step key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 104;
                    break;
                default:
                    key = 16;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public PrimedBomb(World3 world) {
        super(world);
    }

    public PrimedBomb(World3 world, double d, double d2, double d3, double d4, double d5, double d6) {
        super(world, d, d2, d3, d4, d5, d6);
    }

    public PrimedBomb(World3 world, LivingEntity2 livingEntity, double d, double d2, double d3) {
        super(world, livingEntity, d, d2, d3);
    }

    @Override
    protected void onImpact(MovingObjectPosition hit) {
        if (!this.world.isRemote) {
            if (hit.entityHit != null) {
                // The struck entity takes 6 damage, credited to this projectile and its thrower,
                // before the explosion.
                hit.entityHit.attackEntityFrom(DamageSource.fromProjectile(this, this.thrower), 6.0f);
            }
            // No source entity is given, fuse follows the position, and the final flag comes from
            // the game rule named by nbtKeys[0].
            this.world.createExplosion((Entity3) null, this.posX, this.posY, this.posZ, this.fuse, true,
                    this.world.getGameRules().getBoolean(nbtKeys[0]));
            this.setDead();
        }
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound tag) {
        super.writeEntityToNBT(tag);
        tag.setInteger(nbtKeys[1], this.fuse);
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound tag) {
        super.readEntityFromNBT(tag);
        // Reads only when the key exists with type 99; otherwise fuse keeps its value.
        if (tag.hasKey(nbtKeys[1], 99)) {
            this.fuse = tag.getInteger(nbtKeys[1]);
        }
    }
}
