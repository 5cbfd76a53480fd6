// Stand-in for the host game's model cube: its part, texture offset, corner, size and inflation. The cube's faces are the host's drawing, so it draws nothing.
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
    }

    public ModelBox setName(String name) {
        this.name = name;
        return this;
    }

    public void compile(Tessellator tessellator, float scale) {
    }
}
