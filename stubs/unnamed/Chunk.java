// Stand-in for the host game's chunk of the old save format, as the format converter holds it.
package unnamed;

public class Chunk {
    public final int xPosition;
    public final int zPosition;
    public long lastSaveTime;
    public boolean terrainPopulated;
    public byte[] heightMap;
    public byte[] blocks;
    public NibbleArray2 metadata;
    public NibbleArray2 skyLight;
    public NibbleArray2 blockLight;
    public NBTTagList entities;
    public NBTTagList tileEntities;
    public NBTTagList tileTicks;

    public Chunk(int xPosition, int zPosition) {
        this.xPosition = xPosition;
        this.zPosition = zPosition;
    }
}
