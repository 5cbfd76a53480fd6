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
    public VertexBuilder setColor(int value) {
      this.delegate.setColor(value);
      return this;
   }

    @Override
    public VertexBuilder setTexCoord(float u, float v) {
      this.delegate.setTexCoord(u, v);
      return this;
   }

    @Override
    public VertexBuilder addVertex(float x, float y, float z) {
      int capacity = this.delegate.getVertexData().length;
      if (this.delegate.getVertexCount() * 6 >= (float)capacity * this.loadFactor) {
         int newCapacity = (int)((float)capacity * this.growthFactor);
         int[] grown = new int[newCapacity];
         System.arraycopy(this.delegate.getVertexData(), 0, grown, 0, this.delegate.getVertexData().length);
         this.delegate.setVertexData(grown);
         this.delegate.setBuffer(NativeBufferUtil.allocateNativeBuffer(newCapacity * 4));
      }

      this.delegate.addVertex(x, y, z);
      return this;
   }

    @Override
    public VertexBuilder draw(int mode) {
      return this.delegate.draw(mode);
   }

    @Override
    public VertexBuilder bindPointers() {
      return this.delegate.bindPointers();
   }

    @Override
    public VertexBuilder reset() {
      return this.delegate.reset();
   }

    @Override
    public VertexBuilder render(int normal) {
      return this.delegate.render(normal);
   }

    @Override
    public int[] getVertexData() {
      return this.delegate.getVertexData();
   }

    @Override
    public VertexBuilder setVertexData(int[] data) {
      return this.delegate.setVertexData(data);
   }

    @Override
    public ByteBuffer getBuffer() {
      return this.delegate.getBuffer();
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
    public int getVertexCount() {
      return this.delegate.getVertexCount();
   }

    @Override
    public void setVertexCount(int size) {
      this.delegate.setVertexCount(size);
   }
}
