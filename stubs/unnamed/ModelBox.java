// Stand-in for the host game's model cube: its part, texture offset, corner, size and inflation; it draws its six faces
// through the tessellator (the texture is the blank placeholder, so each face takes the whole of it).
package unnamed;

public class ModelBox {
    private final ModelPart part;
    private final int textureX;
    private final int textureY;
    private final float x;
    private final float y;
    private final float z;
    private final int width;
    private final int height;
    private final int depth;
    private final float inflate;
    private String name;
    public final float minX;
    public final float minY;
    public final float minZ;
    public final float maxX;
    public final float maxY;
    public final float maxZ;

    public ModelBox(ModelPart part, int textureX, int textureY, float x, float y, float z, int width, int height, int depth, float inflate) {
        this.part = part;
        this.textureX = textureX;
        this.textureY = textureY;
        this.x = x;
        this.y = y;
        this.z = z;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.inflate = inflate;
        this.minX = x;
        this.minY = y;
        this.minZ = z;
        this.maxX = x + width;
        this.maxY = y + height;
        this.maxZ = z + depth;
    }

    public ModelBox setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * The texture offset kept in textureX and textureY is never read when drawing, so every face
     * maps the corners of the whole texture, 0 to 1 on both axes, whatever offset the cube was
     * given.
     */
    public void compile(Tessellator tessellator, float scale) {
        float x1 = (this.x - this.inflate) * scale;
        float y1 = (this.y - this.inflate) * scale;
        float z1 = (this.z - this.inflate) * scale;
        float x2 = (this.x + this.width + this.inflate) * scale;
        float y2 = (this.y + this.height + this.inflate) * scale;
        float z2 = (this.z + this.depth + this.inflate) * scale;
        this.face(tessellator, 1.0F, 0.0F, 0.0F, x2, y1, z2, x2, y1, z1, x2, y2, z1, x2, y2, z2);
        this.face(tessellator, -1.0F, 0.0F, 0.0F, x1, y1, z1, x1, y1, z2, x1, y2, z2, x1, y2, z1);
        this.face(tessellator, 0.0F, -1.0F, 0.0F, x1, y1, z1, x2, y1, z1, x2, y1, z2, x1, y1, z2);
        this.face(tessellator, 0.0F, 1.0F, 0.0F, x1, y2, z2, x2, y2, z2, x2, y2, z1, x1, y2, z1);
        this.face(tessellator, 0.0F, 0.0F, -1.0F, x2, y1, z1, x1, y1, z1, x1, y2, z1, x2, y2, z1);
        this.face(tessellator, 0.0F, 0.0F, 1.0F, x1, y1, z2, x2, y1, z2, x2, y2, z2, x1, y2, z2);
    }

    private void face(Tessellator tessellator, float nx, float ny, float nz, float ax, float ay, float az, float bx, float by, float bz, float cx, float cy, float cz, float dx, float dy, float dz) {
        tessellator.startQuads();
        tessellator.setNormal(nx, ny, nz);
        tessellator.addTexturedVertex(ax, ay, az, 0.0D, 1.0D);
        tessellator.addTexturedVertex(bx, by, bz, 1.0D, 1.0D);
        tessellator.addTexturedVertex(cx, cy, cz, 1.0D, 0.0D);
        tessellator.addTexturedVertex(dx, dy, dz, 0.0D, 0.0D);
        tessellator.flush();
    }
}
