// Stand-in for the host game's saved tessellator state: the vertex data and what it holds.
package unnamed;

public class VertexBuffer {
    private final int[] vertexData;
    private final int dataIndex;
    private final int vertexCount;
    private final boolean texture;
    private final boolean lightmap;
    private final boolean normal;
    private final boolean color;

    public VertexBuffer(int[] vertexData, int dataIndex, int vertexCount, boolean texture, boolean lightmap, boolean normal, boolean color) {
        this.vertexData = vertexData;
        this.dataIndex = dataIndex;
        this.vertexCount = vertexCount;
        this.texture = texture;
        this.lightmap = lightmap;
        this.normal = normal;
        this.color = color;
    }

    public int[] getVertexData() {
        return this.vertexData;
    }

    public int getDataIndex() {
        return this.dataIndex;
    }

    public int getVertexCount() {
        return this.vertexCount;
    }

    public boolean hasTexture() {
        return this.texture;
    }

    public boolean hasLightmap() {
        return this.lightmap;
    }

    public boolean hasNormal() {
        return this.normal;
    }

    public boolean hasColor() {
        return this.color;
    }

    // The buffers appended after this one's data.
    public final java.util.List<VertexBuffer> appended = new java.util.ArrayList<>();

    public void append(VertexBuffer buffer) {
        this.appended.add(buffer);
    }
}
