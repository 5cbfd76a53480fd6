/*
 * Works out an explosion in two stages that share this object's state. detonate casts rays from
 * the centre toward each cell on the surface of a 16×16×16 grid, letting each ray lose strength to
 * distance and block resistance, and gathers the positions it reaches into affectedBlocks; it then
 * hurts and pushes entities within twice the radius and records a vector per player hit.
 * spawnEffects comes afterwards, since it reads affectedBlocks to spawn particles, remove and drop
 * those blocks and, when isFlaming, start fires. getExploder resolves who is responsible,
 * following primed TNT back to its placer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Explosion {

    public boolean isFlaming = false;

    public boolean destroysBlocks = true;

    /**
     * Cells per grid edge; only the 1352 surface cells of the 16-cube (4096 minus the 2744 inner
     * ones) become ray directions.
     */
    private int           rayGridSize       = 16;

    /**
     * Used only for the one-in-three fire roll; ray strength and effects draw on the world's
     * random instead.
     */
    private Random          random      = new Random();

    private World3 world;

    public double             posX;

    public double             posY;

    public double             posZ;

    /**
     * May be null; detonate then uses each block's own resistance and lets every reached block be
     * destroyed.
     */
    public Entity4 exploder;

    public float              size;

    /**
     * Holds ChunkPosition entries; detonate appends to it without clearing it first, and
     * spawnEffects iterates it.
     */
    public List                affectedBlocks       = new ArrayList();

    /**
     * Maps each PlayerEntity hit to its direction scaled by exposure; put replaces, so a player
     * keeps only the latest vector.
     */
    private Map               playerKnockback = new HashMap();

    public Explosion ( World3 world, Entity4 exploder, double x, double y, double z, float size ) {
        this.world = world;
        this.exploder = exploder;
        this.size = size;
        this.posX = x;
        this.posY = y;
        this.posZ = z;
    }

    public void detonate() {
        final boolean oneTime = LivingEntity2.loopBreakFlag;
        int         i;
        int         j;
        int         k;
        double      offsetX;
        double      offsetY;
        double      offsetZ;
        double      length;
        // Saved because the entity stage below doubles size and must restore it at the end.
        float originalRadius = this.size;
        // Gathers positions from all rays before they are appended to affectedBlocks in one step.
        HashSet     hashset = new HashSet();

        i = 0;

        while ( i < this.rayGridSize ) {
            j = 0;

            while ( true ) {
                if ( j >= this.rayGridSize ) {
                    break;
                }

                for ( k = 0; k < this.rayGridSize; ++k ) {
                    // Only cells on the cube's outer faces become ray directions, spreading rays
                    // over all angles.
                    if ( i == 0 || i == this.rayGridSize - 1 || j == 0 || j == this.rayGridSize - 1 || k == 0
                            || k == this.rayGridSize - 1 ) {
                        // Maps an index 0..15 onto -1..1: i = 0 gives -1, i = 15 gives 1, i = 5
                        // gives 5/15 × 2 - 1 ≈ -0.33.
                        double distanceX = i / ( this.rayGridSize - 1.0F ) * 2.0F - 1.0F;
                        double distanceY = j / ( this.rayGridSize - 1.0F ) * 2.0F - 1.0F;
                        double distanceZ = k / ( this.rayGridSize - 1.0F ) * 2.0F - 1.0F;
                        double totalSqrtDistance = Math.sqrt ( distanceX * distanceX + distanceY * distanceY + distanceZ *distanceZ );
                        // Normalised to a unit vector so every ray advances the same distance per
                        // step; the divisor is never zero because a surface cell always has a
                        // coordinate of ±1.
                        double posDX              = distanceX / totalSqrtDistance;
                        double posDY              = distanceY / totalSqrtDistance;
                        double posDZ              = distanceZ / totalSqrtDistance;
                        // Each ray starts with 70% to 130% of size; for size 4 that is 2.8 to 5.2.
                        float  radiusStrength = this.size * ( 0.7F + this.world.random.nextFloat() * 0.6F );
                        offsetX = this.posX;
                        offsetY = this.posY;
                        offsetZ = this.posZ;

                        // Steps 0.3 blocks at a time, losing 0.225 per step plus (resistance +
                        // 0.3) × 0.3 inside non-air blocks; a strength of 4 through air alone
                        // lasts 18 steps, about 5.4 blocks.
                        for ( float moveSqrtMultiply = 0.3F; radiusStrength > 0.0F; radiusStrength -= moveSqrtMultiply * 0.75F ) {
                            int posX = MathHelper.floor ( offsetX );
                            int posY = MathHelper.floor ( offsetY );
                            int posZ = MathHelper.floor ( offsetZ );
                            Block block = this.world.getBlock ( posX, posY, posZ );

                            if ( block.getMaterial() != Material.air ) {
                                // A non-null exploder decides the resistance itself; otherwise the
                                // block reports its own.
                                float blastResistance = this.exploder != null ? this.exploder.getBlockExplosionResistance ( this, this.world, posX, posY, posZ, block ) : block.getExplosionResistance ( this.exploder );
                                radiusStrength -= ( blastResistance + 0.3F ) * moveSqrtMultiply;
                            }

                            // The cell is kept while strength remains after its resistance is
                            // paid, air cells included, and only if the exploder, when present,
                            // permits it.
                            if ( radiusStrength > 0.0F
                                    && ( this.exploder == null || this.exploder.canExplosionDestroyBlock ( this, this.world, posX, posY, posZ, block, radiusStrength ) ) ) {
                                hashset.add ( new ChunkPosition ( posX, posY, posZ ) );
                            }

                            // The step is taken after the check, so the first cell tested on every
                            // ray is the one holding the centre.
                            offsetX += posDX * moveSqrtMultiply;
                            offsetY += posDY * moveSqrtMultiply;
                            offsetZ += posDZ * moveSqrtMultiply;
                            if ( oneTime ) break;
                        }
                    }
                    if ( oneTime ) break;
                }
                ++j;
                if ( oneTime ) break;
            }
            ++i;
            if ( oneTime ) break;
        }

        // Rays reach blocks only; entities are handled in the separate pass below with a doubled
        // radius.
        this.affectedBlocks.addAll ( hashset );
        // For size 4 the doubled reach is 8, so the search box runs from floor(pos - 9) to
        // floor(pos + 9) on each axis.
        this.size *= 2.0F;
        i = MathHelper.floor ( this.posX - this.size - 1.0D );
        j = MathHelper.floor ( this.posX + this.size + 1.0D );
        k = MathHelper.floor ( this.posY - this.size - 1.0D );
        int bMaxY = MathHelper.floor ( this.posY + this.size + 1.0D );
        int bMinZ = MathHelper.floor ( this.posZ - this.size - 1.0D );
        int bMaxZ = MathHelper.floor ( this.posZ + this.size + 1.0D );
        // The exploder itself is left out of damage and knockback.
        List list = this.world.getEntitiesExcluding ( this.exploder, AxisAlignedBB.getPool().getBox ( i, k, bMinZ, j, bMaxY, bMaxZ ) );
        // Explosion centre, the start point for the exposure check against each entity's bounding
        // box.
        Vec3 Vec3 = this.world.getVecPool().getVector ( this.posX, this.posY, this.posZ );

        for ( int index = 0; index < list.size(); ++index ) {
            Entity4 entity = ( Entity4 ) list.get ( index );
            // Distance as a fraction of the doubled radius; entities in the box's corners exceed 1
            // and are skipped.
            double distFromPos = entity.getDistance ( this.posX, this.posY, this.posZ ) / this.size;

            if ( distFromPos <= 1.0D ) {
                offsetX = entity.posX - this.posX;
                // Aims at the entity's eyes, so an entity level with the blast is pushed partly
                // upward.
                offsetY = entity.posY + entity.getEyeHeight () - this.posY;
                offsetZ = entity.posZ - this.posZ;
                length = ( double ) MathHelper.sqrt (offsetX * offsetX + offsetY * offsetY + offsetZ * offsetZ);

                // Skips an entity whose eye point sits exactly at the centre, where normalising
                // would divide by zero.
                if ( length != 0.0D ) {
                    offsetX /= length;
                    offsetY /= length;
                    offsetZ /= length;
                    double blockDensity = ( double ) this.world.getBlockDensity ( Vec3, entity.boundingBox );
                    // Exposure d: closeness times the fraction getBlockDensity returns for the
                    // entity's box.
                    double distanceMultiDensity = ( 1.0D - distFromPos ) * blockDensity;
                    // Damage is (d² + d) / 2 × 8 × size + 1, truncated; with size doubled to 8, an
                    // unshielded entity halfway out has d = 0.5 and takes (0.25 + 0.5) / 2 × 64 +
                    // 1 = 25.
                    entity.attackEntityFrom (DamageSource.fromExplosion ( this ), ( int ) ( ( distanceMultiDensity * distanceMultiDensity + distanceMultiDensity ) / 2.0D * 8.0D * this.size + 1.0D ) );
                    // The returned strength scales the unit direction added to the entity's
                    // motion.
                    double movementStrength  = KnockbackUtil.getKnockback ( entity, distanceMultiDensity );
                    entity.motionX += offsetX * movementStrength;
                    entity.motionY += offsetY * movementStrength;
                    entity.motionZ += offsetZ * movementStrength;

                    if ( entity instanceof PlayerEntity ) {
                        // Stores direction times exposure, not the strength applied to motion
                        // above.
                        this.playerKnockback.put ( ( PlayerEntity ) entity, this.world.getVecPool ().getVector ( offsetX * distanceMultiDensity, offsetY * distanceMultiDensity, offsetZ * distanceMultiDensity ) );
                    }
                }
            }

            if ( oneTime ) break;
        }

        // Restores the radius so the drop chance and particle speeds in spawnEffects use the
        // original size.
        this.size = originalRadius;
    }

    public void spawnEffects ( boolean smokeFlag ) {

        final boolean oneTime = LivingEntity2.loopBreakFlag;

        // Volume 4; pitch (1 + (r1 - r2) × 0.2) × 0.7 lies between 0.56 and 0.84.
        this.world.playSound ( this.posX, this.posY, this.posZ, effectNames[ 1 ], 4.0F, ( 1.0F + ( this.world.random.nextFloat() - this.world.random.nextFloat() ) * 0.2F ) * 0.7F );

        // A radius of at least 2 with block destruction on selects entry 4 of effectNames;
        // otherwise entry 3 is spawned.
        if ( this.size >= 2.0F && this.destroysBlocks ) {
            this.world.spawnParticle ( effectNames[ 4 ], this.posX, this.posY, this.posZ, 1.0D, 0.0D, 0.0D );
            if ( oneTime ) this.world.spawnParticle ( effectNames[ 3 ], this.posX, this.posY, this.posZ, 1.0D, 0.0D, 0.0D );
        }
        else this.world.spawnParticle ( effectNames[ 3 ], this.posX, this.posY, this.posZ, 1.0D, 0.0D, 0.0D );

        if ( this.destroysBlocks ) {
            Iterator iterator = this.affectedBlocks.iterator ();

            while ( iterator.hasNext () ) {
                ChunkPosition chunkposition = ( ChunkPosition ) iterator.next ();

                int posX = chunkposition.x;
                int posY = chunkposition.y;
                int posZ = chunkposition.z;
                Block block = this.world.getBlock ( posX, posY, posZ );

                // For each affected cell, picks a random point inside it and sends particles
                // outward from the centre.
                if ( smokeFlag ) {
                    double particleDX      = posX + this.world.random.nextFloat();
                    double particleDY      = posY + this.world.random.nextFloat();
                    double particleDZ      = posZ + this.world.random.nextFloat();
                    double deltaSqrtOffset = MathHelper.sqrt ( ( particleDX - this.posX ) * ( particleDX - this.posX ) + ( particleDY - this.posY ) * ( particleDY - this.posY ) + ( particleDZ - this.posZ ) * ( particleDZ - this.posZ ) );
                    double particleX      = ( particleDX - this.posX ) / deltaSqrtOffset;
                    double particleY      = ( particleDY - this.posY ) / deltaSqrtOffset;
                    double particleZ      = ( particleDZ - this.posZ ) / deltaSqrtOffset;
                    // Speed falls with distance: size 4 and a point 2 blocks out give 0.5 / (0.5 +
                    // 0.1) ≈ 0.83, then scaled by r1 × r2 + 0.3, which lies in 0.3..1.3.
                    double movementSpeed  = 0.5D / ( deltaSqrtOffset / this.size + 0.1D );
                    movementSpeed *= this.world.random.nextFloat() * this.world.random.nextFloat() + 0.3F;
                    particleX    *= movementSpeed;
                    particleY    *= movementSpeed;
                    particleZ    *= movementSpeed;
                    // The first particle sits midway between the point and the centre, the second
                    // at the point itself.
                    this.world.spawnParticle ( effectNames[ 0 ], ( particleDX + this.posX * 1.0D ) / 2.0D, ( particleDY + this.posY * 1.0D ) / 2.0D, ( particleDZ + this.posZ * 1.0D ) / 2.0D, particleX, particleY, particleZ );
                    this.world.spawnParticle ( effectNames[ 2 ], particleDX, particleDY, particleDZ, particleX, particleY, particleZ );
                }

                // Air cells the rays passed through get particles, but nothing is dropped or
                // removed for them.
                if ( block.getMaterial() != Material.air ) {
                    // Drop chance is 1 / size, 25% for size 4; metadata is read here, before
                    // setBlock turns the cell to air.
                    if ( block.canDropFromExplosion ( this ) ) block.dropBlockAsItemWithChance ( this.world, posX, posY, posZ, this.world.getBlockMetadata ( posX, posY, posZ ), 1.0F / this.size, 0 );
                    this.world.setBlock ( posX, posY, posZ, Blocks.air, 0, 3 );
                    // Runs after removal with the block fetched beforehand, so its handler still
                    // runs though the cell is now air.
                    block.onBlockDestroyedByExplosion ( this.world, posX, posY, posZ, this );
                    if (oneTime)break;
                }
            }
        }
        // Runs after removal, so cells cleared just above can catch fire.
        if ( this.isFlaming ) {
            Iterator i = this.affectedBlocks.iterator ();

            while ( i.hasNext () ) {
                ChunkPosition coords        = ( ChunkPosition ) i.next ();
                int x      = coords.x;
                int y         = coords.y;
                int z         = coords.z;
                Block block  = this.world.getBlock ( x, y, z );
                Block block1 = this.world.getBlock ( x, y - 1, z );

                // Fire needs an empty cell above a full block and passes one time in three.
                if ( block.getMaterial () == Material.air && block1.isFullBlock () && this.random.nextInt ( 3 ) == 0 )
                    this.world.placeBlock ( x, y, z, Blocks.fire );
                if (oneTime)break;
            }
        }
    }

    public Map getPlayerKnockbackMap () {
        // Returns the live map that detonate filled.
        return this.playerKnockback;
    }

    public LivingEntity2 getExploder () {
        // Primed TNT is traced to its placer; any other exploder that is not a LivingEntity2 gives
        // null.
        return this.exploder == null ? null
                : ( this.exploder instanceof PrimedTnt ? ( ( PrimedTnt ) this.exploder ).getPlacer ()
                : ( this.exploder instanceof LivingEntity2 ? ( LivingEntity2 ) this.exploder : null ) );
    }

    private static final String[] effectNames;

    static
    {
        // Fills tagKey and the five names in effectNames, indexed 0 to 4 by spawnEffects.
        tagKey = decode ( "" );
        String[] arrays = new String[5];
        arrays[0] = decode ( "" );
        arrays[1] = decode ( "" );
        arrays[2] = decode ( "" );
        arrays[3] = decode ( "" );
        arrays[4] = decode ( "" );
        effectNames = arrays;
    }

    // XORs each character with a repeating five-value key.
    private static String decode ( String encoded ) {
        // XOR is its own inverse, so applying this twice returns the input; the length never
        // changes.
        char[] arrc = encoded.toCharArray();
        int cnt = 0;
        while (cnt < arrc.length) {
            int cost;
            switch(cnt % 5) {
                case 0: {
                    cost = 70;
                    break;
                }
                case 1: {
                    cost = 23;
                    break;
                }
                case 2: {
                    cost = 2;
                    break;
                }
                case 3: {
                    cost = 113;
                    break;
                }
                default: {
                    cost = 44;
                    break;
                }
            }
            arrc[cnt] = (char) (arrc[cnt] ^ cost);
            cnt++;
        }
        // Interned, so equal results share one String instance.
        return new String(arrc).intern();
    }
    private static final String tagKey;
}
