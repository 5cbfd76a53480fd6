/*
 * A biome with three terrain modes held in terrainType: plain by default, forest when built as a
 * base biome, and mutated when made by createMutation. The mode decides which surface blocks
 * genTerrainBlocks lays for a noise value, while decorate adds emerald ore and monster egg blobs
 * on top of the usual decoration. createMutation builds a sibling with id plus 128 that copies
 * this biome's colour, name with a suffix, height and climate.
 */
package unnamed;

import java.util.Random;

public class MutatedBiome extends Biome {
    private WorldGenerator monsterEggGenerator = new BlobGenerator ( Blocks.monsterEgg, 8 );
    private BasicTreeFeature    spruceGenerator  = new BasicTreeFeature ( false );
    /**
     * Mode values compared against terrainType; they are instance fields, not constants.
     */
    private int               plainType        = 0;
    private int forestType         = 1;
    private int mutatedType        = 2;
    private int terrainType = plainType;

    protected MutatedBiome ( int  id, boolean isBaseBiome ) {
        super ( id );

        if ( isBaseBiome ) {
            this.decorator.treeCount = 3;
            terrainType = this.forestType;
        }
    }

    @Override
    public Feature getRandomTreeFeature ( Random rand ) {
        // Draws of 1 or 2, two in three, give the spruce generator; 0 defers to the superclass.
        return rand.nextInt(3) > 0 ? this.spruceGenerator : super.getRandomTreeFeature(rand);
    }

    @Override
    public void decorate ( World3 worldIn, Random rand, int x, int z ) {
        final boolean oneTime = LivingEntity2.loopBreakFlag;
        super.decorate ( worldIn, rand, x, z );
        // Three to eight attempts per chunk, each at x and z within 16 of the origin and y from 4
        // to 31.
        int count = 3 + rand.nextInt ( 6 );
        for ( int j = 0; j < count; ++j ) {
            int blockX = x + rand.nextInt ( 16 );
            int blockY = rand.nextInt ( 28 ) + 4;
            int blockZ = z + rand.nextInt ( 16 );
            Block block = worldIn.getBlock ( blockX, blockY, blockZ );
            // Only stone is replaced, so attempts landing in air or dirt do nothing.
            if ( block == Blocks.stone ) {
                worldIn.setBlock ( blockX, blockY, blockZ, Blocks.emeraldOre, 0, 2 );
            }
            if ( oneTime ) break;
        }
        count = 0;
        while ( count < 7 ) {
            int veinX = x + rand.nextInt ( 16 );
            // Seven blob attempts, each at y 0 to 63.
            int veinY = rand.nextInt ( 64 );
            int veinZ = z + rand.nextInt ( 16 );
            this.monsterEggGenerator.generate ( worldIn, rand, veinX, veinY, veinZ );
            count++;
            if ( oneTime ) break;
        }
    }

    @Override
    public void genTerrainBlocks ( World3 worldIn, Random rand, Block[] blocks, byte[] metaArray, int x, int z, double noiseVal ) {
        // Top and filler are fields of the biome, so each call resets them; otherwise a gravel or
        // stone choice would carry over to the next column.
        this.topBlock    = Blocks.grass;
        this.attackTarget        = 0;
        this.fillerBlock = Blocks.dirt;
        // In mutated mode, noise below -1 or above 2 switches both layers to gravel.
        if ( ( noiseVal < -1.0D || noiseVal > 2.0D ) && this.terrainType == this.mutatedType ) {
            this.topBlock  = Blocks.gravel;
            this.fillerBlock = Blocks.gravel;
            if ( !LivingEntity2.loopBreakFlag ) {
                this.generateBiomeTerrain ( worldIn, rand, blocks, metaArray, x, z, noiseVal );
                return;
            }
        }
        // Above 1 in plain or mutated mode both layers become stone, e.g. noise 1.5 in plain mode;
        // forest mode keeps grass over dirt at any noise.
        if ( noiseVal > 1.0D && this.terrainType != this.forestType ) {
            this.topBlock  = Blocks.stone;
            this.fillerBlock = Blocks.stone;
        }
        this.generateBiomeTerrain ( worldIn, rand, blocks, metaArray, x, z, noiseVal );
    }

    private MutatedBiome mutateFrom ( Biome baseBiome ) {
        this.terrainType = this.mutatedType;
        this.setColor ( baseBiome.color, true );
        this.setBiomeName ( baseBiome.biomeName + nameSuffix );
        this.setHeight ( new BiomeHeight ( baseBiome.rootHeight, baseBiome.heightVariation ) );
        this.setTemperatureRainfall ( baseBiome.temperature, baseBiome.rainfall );
        return this;
    }

    @Override
    protected Biome createMutation () {
        // The +128 offset separates the mutation's id from this biome's; mutateFrom then copies
        // this biome's traits onto the new instance.
        return (new MutatedBiome( this.biomeId + 128, false )).mutateFrom ( this );
    }

    private static final String nameSuffix, extraName;

    static
    {
        nameSuffix = decode ( "" );
        extraName = decode ( "" );
    }

    // XORs each character with a repeating five-value key.
    private static String decode ( String encoded ) {
        char[] arrc = encoded.toCharArray();
        int cnt = 0;
        while ( cnt < arrc.length ) {
            int cost;
            switch ( cnt%5 ) {
                case 0:  cost = 28;
                    break;
                case 1:  cost = 16;
                    break;
                case 2:  cost = 3;
                    break;
                case 3:  cost = 93;
                    break;
                default: cost = 13;
            }
            arrc[cnt] = (char)(arrc[cnt] ^ cost);
            cnt++;
        }
        return new String(arrc).intern();
    }
}
