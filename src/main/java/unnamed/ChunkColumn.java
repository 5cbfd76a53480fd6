/*
 * Caches one chunk's 16 by 16 column of values: the constructor fills a float array and a Biome
 * array from the owning cache's source, starting at the chunk's block origin. getTile then reads a
 * biome by local coordinates.
 */
package unnamed;

public class ChunkColumn 
{

    public float[] lightData;
    public Biome[] tiles;
    public int chunkX;
    public int chunkZ;
    public long lastUsed;
    private static final String SPARE_TEXT;
    final BiomeCache world;

    static
    {
        SPARE_TEXT = decode("");
    }

    // Strings are stored XOR-masked with a five-value rolling key.
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; ++i)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 21;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 41;
                    break;
                default:
                    key = 93;
                    break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    public ChunkColumn(BiomeCache world, int chunkX, int chunkZ)
    {
        this.world = world;
        this.lightData = new float[256];
        this.tiles = new Biome[256];
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
        // Shifting left by 4 turns chunk coordinates into block coordinates, so chunkX 3 starts at
        // block 48; both arrays hold 256 = 16 × 16 entries.
        world.source.fillValues(this.lightData, chunkX << 4, chunkZ << 4, 16, 16);
        world.source.fillBlockArrayChecked(this.tiles, chunkX << 4, chunkZ << 4, 16, 16, false);
    }

    public Biome getTile(int x, int z)
    {
        // Masking with 15 keeps only the low four bits, so world block coordinates also work; the
        // index is x + 16z, so block (35, 18) gives 3 + 16·2 = 35.
        return this.tiles[x & 15 | (z & 15) << 4];
    }

}
