/*
 * Declares a vertex batch whose builder methods return the batch, so calls chain; it also exposes
 * its vertex data, its native buffers and its vertex count for reading and replacing.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

/**
 * The mod's vertex batch: vertices with a colour and texture coordinates, drawn from a native buffer
 */
public interface VertexBuilder {
   VertexBuilder setColor(int color);

   VertexBuilder setTexCoord(float u, float v);

   VertexBuilder addVertex(float x, float y, float z);

   VertexBuilder bindPointers();

   VertexBuilder draw(int mode);

   VertexBuilder reset();

   VertexBuilder render(int mode);

   int[] getVertexData();

   VertexBuilder setVertexData(int[] data);

   ByteBuffer getBuffer();

   IntBuffer getIntBuffer();

   VertexBuilder setBuffer(ByteBuffer buffer);

   int getVertexCount();

   void setVertexCount(int count);

   /**
    * Each of the four defaults adds nothing of its own: it forwards to one abstract method, and
    * those are all an implementation supplies.
    */
   default VertexBuilder putVertex(float x, float y, float z) {
      return addVertex(x, y, z);
   }

   default VertexBuilder begin() {
      return bindPointers();
   }

   default VertexBuilder setDrawMode(int mode) {
      return draw(mode);
   }

   default VertexBuilder finish() {
      return reset();
   }
}
