package unnamed;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public class GrowingBufferWrapper implements VertexBuilder {
    private final VertexBuilder delegate;
    private final float loadFactor;
    private final float growthFactor;

    public GrowingBufferWrapper(VertexBuilder delegate) {
      this(delegate, 1.0F, 2.0F);
   }

    public GrowingBufferWrapper(VertexBuilder delegate, float loadFactor, float growthFactor) {
      super();
      this.delegate = delegate;
      this.loadFactor = loadFactor;
      this.growthFactor = growthFactor;
   }

    @Override
    public VertexBuilder putInt(int value) {
      this.delegate.putInt(value);
      return this;
   }

    @Override
    public VertexBuilder putTexCoord(float u, float v) {
      this.delegate.putTexCoord(u, v);
      return this;
   }

    @Override
    public VertexBuilder putVertex(float x, float y, float z) {
      int capacity = this.delegate.getData().length;
      if (this.delegate.getSize() * 6 >= (float)capacity * this.loadFactor) {
         int newCapacity = (int)((float)capacity * this.growthFactor);
         int[] grown = new int[newCapacity];
         System.arraycopy(this.delegate.getData(), 0, grown, 0, this.delegate.getData().length);
         this.delegate.setData(grown);
         this.delegate.setBuffer(NativeBufferUtil.allocateNativeBuffer(newCapacity * 4));
      }

      this.delegate.putVertex(x, y, z);
      return this;
   }

    @Override
    public VertexBuilder setDrawMode(int mode) {
      return this.delegate.setDrawMode(mode);
   }

    @Override
    public VertexBuilder begin() {
      return this.delegate.begin();
   }

    @Override
    public VertexBuilder finish() {
      return this.delegate.finish();
   }

    @Override
    public VertexBuilder putNormal(int normal) {
      return this.delegate.putNormal(normal);
   }

    @Override
    public int[] getData() {
      return this.delegate.getData();
   }

    @Override
    public VertexBuilder setData(int[] data) {
      return this.delegate.setData(data);
   }

    @Override
    public ByteBuffer getByteBuffer() {
      return this.delegate.getByteBuffer();
   }

    @Override
    public IntBuffer getIntBuffer() {
      return this.delegate.getIntBuffer();
   }

    @Override
    public VertexBuilder setBuffer(ByteBuffer buffer) {
      return this.delegate.setBuffer(buffer);
   }

    @Override
    public int getSize() {
      return this.delegate.getSize();
   }

    @Override
    public void setSize(int size) {
      this.delegate.setSize(size);
   }
}
