/*
 * Implements a block that removes itself and spawns a primed explosive entity at its centre. This
 * happens when it is powered, used with a fire charge, or hit by a burning arrow. When another
 * explosion destroys the block, it spawns the entity with a shortened random fuse instead of
 * dropping.
 */
package unnamed;

import java.util.Random;

public class ProjectileBlock extends Block {
    private IIcon sideIcon;
    private IIcon bottomIcon;
    private static final String lookupKey;
    private static final String[] lookupKeys;

    public ProjectileBlock() {
        super(Material.projectile);
        this.setCreativeTab(CreativeTabs.misc);
    }

    @Override
    public IIcon getIcon(int side, int meta) {
        // Side 0 uses the bottom icon, side 1 uses sideIcon, and every other side uses blockIcon.
        return side == 0 ? this.bottomIcon : (side == 1 ? this.sideIcon : this.blockIcon);
    }

    @Override
    public void onBlockAdded(World3 world, int x, int y, int z) {
        super.onBlockAdded(world, x, y, z);

        if (world.isBlockIndirectlyGettingPowered(x, y, z)) {
            // Passes meta 1 so the odd-meta check in spawnProjectile succeeds, then removes the
            // block so it triggers only once.
            this.onBlockEventReceived(world, x, y, z, 1);
            world.setBlockToAir(x, y, z);
        }
    }

    @Override
    public void onNeighborBlockChange(World3 world, int x, int y, int z, Block neighbor) {
        if (world.isBlockIndirectlyGettingPowered(x, y, z)) {
            this.onBlockEventReceived(world, x, y, z, 1);
            world.setBlockToAir(x, y, z);
        }
    }

    @Override
    public int quantityDropped(Random random) {
        return 1;
    }

    @Override
    public void onBlockDestroyedByExplosion(World3 world, int x, int y, int z, Explosion explosion) {
        if (!world.isRemote) {
            PrimedTnt projectile = new PrimedTnt(world, x + 0.5F, y + 0.5F, z + 0.5F, explosion.getExploder());
            // The new fuse is fuseTime/8 plus a random value below fuseTime/4: a fuse of 80
            // becomes 10 to 29. nextInt needs fuseTime of at least 4.
            projectile.fuseTime = world.rand.nextInt(projectile.fuseTime / 4) + projectile.fuseTime / 8;
            world.spawnEntityInWorld(projectile);
        }
    }

    @Override
    public void onBlockEventReceived(World3 world, int x, int y, int z, int meta) {
        this.spawnProjectile(world, x, y, z, meta, (LivingEntity2)null);
    }

    public void spawnProjectile(World3 world, int x, int y, int z, int meta, LivingEntity2 igniter) {
        // Spawns only on the server and only when the lowest meta bit is set.
        if (!world.isRemote && (meta & 1) == 1) {
            PrimedTnt projectile = new PrimedTnt(world, x + 0.5F, y + 0.5F, z + 0.5F, igniter);
            world.spawnEntityInWorld(projectile);
            world.playSoundAtEntity(projectile, lookupKeys[0], 1F, 1F);
        }
    }

    @Override
    public boolean onBlockActivated(World3 world, int x, int y, int z, PlayerEntity player, int side, float hitX, float hitY, float hitZ) {
        // A fire charge in the main hand ignites the block with the player as igniter, removes it
        // and damages the item by 1.
        if (player.getMainHandItem() != null && player.getMainHandItem().getItem() == Items.fireCharge) {
            this.spawnProjectile(world, x, y, z, 1, player);
            world.setBlockToAir(x, y, z);
            player.getMainHandItem().damageItem(1, player);
            return true;
        } else {
            return super.onBlockActivated(world, x, y, z, player, side, hitX, hitY, hitZ);
        }
    }

    @Override
    public void onEntityCollidedWithBlock(World3 world, int x, int y, int z, Entity4 entity) {
        if (entity instanceof Arrow && !world.isRemote) {
            Arrow arrow = (Arrow)entity;

            if (arrow.isBurning()) {
                // Only burning arrows ignite; the igniter is the shooter when it is living,
                // otherwise null.
                this.spawnProjectile(world, x, y, z, 1, arrow.shooter instanceof LivingEntity2 ? (LivingEntity2)arrow.shooter : null);
                world.setBlockToAir(x, y, z);
            }
        }
    }

    @Override
    public boolean canDropFromExplosion(Explosion explosion) {
        // No item drops from explosions; onBlockDestroyedByExplosion spawns the entity instead.
        return false;
    }

    @Override
    public void registerIcons(NameResolver resolver) {
        // Each icon is the texture name plus a suffix key: lookupKeys[2] for the default, 3 for
        // the top and 1 for the bottom.
        this.blockIcon = resolver.resolve(this.getTextureName() + lookupKeys[2]);
        this.sideIcon = resolver.resolve(this.getTextureName() + lookupKeys[3]);
        this.bottomIcon = resolver.resolve(this.getTextureName() + lookupKeys[1]);
    }

    // Decodes a stored key string with a repeating five-value XOR mask
    private static String decodeKey(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            // The mask repeats every five characters.
            switch (index % 5) {
                case 0:
                    mask = 10;
                    break;
                case 1:
                    mask = 84;
                    break;
                case 2:
                    mask = 30;
                    break;
                case 3:
                    mask = 126;
                    break;
                default:
                    mask = 86;
                    break;
            }
            chars[index] = (char)(chars[index] ^ mask);
            ++index;
        }
        return new String(chars).intern();
    }

    static {
        // Runs once when the class loads; lookupKeys[0] is the ignition sound.
        lookupKey = decodeKey("");
        String[] keys = new String[4];
        keys[0] = decodeKey("");
        keys[1] = decodeKey("");
        keys[2] = decodeKey("");
        keys[3] = decodeKey("");
        lookupKeys = keys;
    }
}
