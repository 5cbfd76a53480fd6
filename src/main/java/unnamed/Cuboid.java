/*
 * Holds a fixed origin point, a horizontal extent vector, a mutable limit and active flag, and a
 * private counter. The distance methods return squared distances either from the origin or from
 * the origin plus the extent. isFacing tests which side of the origin a point lies on along the
 * extent. reset, increment and getCounter manage the counter.
 */
package unnamed;

public class Cuboid 
{

    public final int originX;
    public final int originY;
    public final int originZ;
    public final int extentX;
    public final int extentZ;
    public int limit;
    public boolean active;
    private int counter;
    private static final String SPARE_TEXT;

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
                    key = 86;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 116;
                    break;
                case 3:
                    key = 78;
                    break;
                default:
                    key = 101;
                    break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    public Cuboid(int originX, int originY, int originZ, int extentX, int extentZ, int limit)
    {
        this.originX = originX;
        this.originY = originY;
        this.originZ = originZ;
        this.extentX = extentX;
        this.extentZ = extentZ;
        this.limit = limit;
    }
    
    public int distanceSquared(int x, int y, int z) 
    {
	final int dx = x - this.originX;
	final int dy = y - this.originY;
	final int dz = z - this.originZ;
	// A squared distance avoids a square root, so origin (0,0,0) and point (3,4,0) give 25; large
	// coordinate differences can overflow int.
	return dx * dx + dy * dy + dz * dz;
    }
    
    public int distanceSquaredOffset(int x, int y, int z) 
    {
	// Measures from the far corner (origin plus extent) at the origin's height; origin (0,64,0),
	// extent (10,0) and point (10,64,0) give 0.
	final int dx = x - this.originX - this.extentX;
	final int dy = y - this.originY;
	final int dz = z - this.originZ - this.extentZ;
	return dx * dx + dy * dy + dz * dz;
    }

    public int getMaxX()
    {
        return this.originX + this.extentX;
    }

    public int getOriginY()
    {
        return this.originY;
    }

    public int getMaxZ()
    {
        return this.originZ + this.extentZ;
    }

    public boolean isFacing(int x, int z) 
    {
	final int dx = x - this.originX;
	final int dz = z - this.originZ;
	// This is the dot product of the point's offset with the extent; a non-negative result means
	// the point is at or ahead of the origin along the extent. With extent (1,0), a point at
	// originX - 5 gives -5, so the result is false.
	return dx * this.extentX + dz * this.extentZ >= 0;
    }

    public void reset()
    {
        this.counter = 0;
    }

    public void increment()
    {
        ++this.counter;
    }

    public int getCounter()
    {
        return this.counter;
    }

}
