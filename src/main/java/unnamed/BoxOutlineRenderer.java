/*
 * Uploads three static OpenGL vertex buffers when constructed: a unit cube centred on the origin,
 * a regular tetrahedron and twelve 2D outline points around a square. It keeps their ids, plus
 * byte buffers, for callers to read through getters. Each upload binds GL_ARRAY_BUFFER, fills it
 * and binds 0 again, so construction needs a current GL context. getSelectionBox separately turns
 * a block position into a box relative to the viewer, using the player's interpolated position.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL15;

public final class BoxOutlineRenderer implements Renderable
{
   private final ByteBuffer scratchBuffer = BufferUtils.createByteBuffer( 3 * 2 * 4 );
   private final ByteBuffer triangleBuffer = BufferUtils.createByteBuffer( 3 * 2 * 2 );
   private final ByteBuffer cornerBuffer = BufferUtils.createByteBuffer( 16 / 4 );
   private final ByteBuffer edgeIndices;
   private static final float CORNER_OFFSET_INNER = 0.3F;
   private static final float CORNER_OFFSET_OUTER = 0.5F;
   private static final float HALF_SQRT3      = (float) ( Math.sqrt( 3.0 ) / 2.0 );
   /**
    * SCALE is 1/sqrt(3) ≈ 0.577, the centre-to-corner distance of an equilateral triangle with
    * side 1; HALF_SCALE ≈ 0.289.
    */
   private static final float SCALE           = 0.5F / HALF_SQRT3;
   private static final float HALF_SCALE      = SCALE / 2F;
   /**
    * sqrt(0.75 − 0.0833)/2 ≈ 0.408, half the 0.816 height of a regular tetrahedron with edge 1.
    */
   private static final float RADICAL         = (float) Math.sqrt( HALF_SQRT3 * HALF_SQRT3 - HALF_SCALE * HALF_SCALE ) / 2F;
   private final int boxVbo;
   private final int triangleVbo;
   private final int outlineVbo;

   public BoxOutlineRenderer()
   {
      scratchBuffer.put( new byte[]{} );
      scratchBuffer.flip();
      boxVbo = GL15.glGenBuffers();
      GL15.glBindBuffer( GL15.GL_ARRAY_BUFFER, boxVbo );
      GL15.glBufferData( GL15.GL_ARRAY_BUFFER, createBoxVertices( -0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f ), GL15.GL_STATIC_DRAW );
      // Binding 0 after the upload keeps later GL_ARRAY_BUFFER calls from writing into this VBO.
      GL15.glBindBuffer( GL15.GL_ARRAY_BUFFER, 0 );
      triangleBuffer.put( new byte[]{} );
      triangleBuffer.flip();
      FloatBuffer triangleVertices = BufferUtils.createFloatBuffer( 12 );
      // The three base points at y = −RADICAL are 1 apart, e.g. (0, SCALE) to (0.5, −HALF_SCALE)
      // in x,z gives sqrt(0.25 + 0.75) = 1. The apex at y = RADICAL is also 1 from each, so all
      // six edges are equal.
      triangleVertices.put( new float[]{ 0.0F,  -RADICAL,   SCALE,
                                         -0.5F, -RADICAL,  -HALF_SCALE,
                                         0.5F,  -RADICAL,  -HALF_SCALE,
                                         0.0F,  RADICAL,    0.0F } );
      triangleVertices.flip();
      triangleVbo = GL15.glGenBuffers();
      GL15.glBindBuffer( GL15.GL_ARRAY_BUFFER, triangleVbo );
      GL15.glBufferData( GL15.GL_ARRAY_BUFFER, triangleVertices, GL15.GL_STATIC_DRAW );
      GL15.glBindBuffer( GL15.GL_ARRAY_BUFFER, 0 );
      cornerBuffer.put( new byte[]{} );
      cornerBuffer.flip();
      edgeIndices = BufferUtils.createByteBuffer( 1 * 4 * 4 );
      // Taken two at a time, the sixteen indices name eight pairs of outline points; (11,0) and
      // (0,1) meet at point 0, (−0.5, −0.5), and points 3, 6 and 9 repeat this at the other
      // corners.
      edgeIndices.put( new byte[]{ 0xb, 0, 0, 1, 2, 3, 3, 4, 5, 6, 6, 7, 8, 9, 9, 0xa } );
      edgeIndices.flip();
      // twelve 2D points around a square, short segments at each corner
      FloatBuffer outlineVertices = BufferUtils.createFloatBuffer( 3 * 4 * 2 );
      outlineVertices.put( new float[]{
         -CORNER_OFFSET_OUTER, -CORNER_OFFSET_OUTER,
         -CORNER_OFFSET_INNER, -CORNER_OFFSET_OUTER,
          CORNER_OFFSET_INNER, -CORNER_OFFSET_OUTER,
          CORNER_OFFSET_OUTER, -CORNER_OFFSET_OUTER,
          CORNER_OFFSET_OUTER, -CORNER_OFFSET_INNER,
          CORNER_OFFSET_OUTER,  CORNER_OFFSET_INNER,
          CORNER_OFFSET_OUTER,  CORNER_OFFSET_OUTER,
          CORNER_OFFSET_INNER,  CORNER_OFFSET_OUTER,
         -CORNER_OFFSET_INNER,  CORNER_OFFSET_OUTER,
         -CORNER_OFFSET_OUTER,  CORNER_OFFSET_OUTER,
         -CORNER_OFFSET_OUTER,  CORNER_OFFSET_INNER,
         -CORNER_OFFSET_OUTER, -CORNER_OFFSET_INNER
      } );
      outlineVertices.flip();
      outlineVbo = GL15.glGenBuffers();
      GL15.glBindBuffer( GL15.GL_ARRAY_BUFFER, outlineVbo );
      GL15.glBufferData( GL15.GL_ARRAY_BUFFER, outlineVertices, GL15.GL_STATIC_DRAW );
      GL15.glBindBuffer( GL15.GL_ARRAY_BUFFER, 0 );
   }

   public FloatBuffer createBoxVertices( float minX, float minY, float minZ, float maxX, float maxY, float maxZ )
   {
      // Eight corners of three floats fill the 24-float capacity exactly; the first four lie at
      // minZ and the last four at maxZ, each four in order around its face.
      FloatBuffer buffer = BufferUtils.createFloatBuffer( 2 * 3 * 4 );
      buffer.put( new float[]{
         minX, minY, minZ,
         maxX, minY, minZ,
         maxX, maxY, minZ,
         minX, maxY, minZ,
         minX, maxY, maxZ,
         maxX, maxY, maxZ,
         maxX, minY, maxZ,
         minX, minY, maxZ
      } );
      // Flipping sets the limit to the 24 written floats and the position to 0, so glBufferData
      // uploads all of them.
      buffer.flip();
      return buffer;
   }

   public FloatBuffer createBoxVerticesOf( AxisAlignedBB box )
   {
      // Narrows the box's double bounds to float.
      return createBoxVertices( (float) box.minX, (float) box.minY, (float) box.minZ, (float) box.maxX, (float) box.maxY, (float) box.maxZ );
   }

   public void bindVbo( int vbo )
   {
      GL15.glBindBuffer( GL15.GL_ARRAY_BUFFER, vbo );
   }

   /**
    * Returns the block's selection bounds, expanded by 0.002 on each axis and offset by minus the
    * interpolated player position.
    */
   public AxisAlignedBB getSelectionBox( int x, int y, int z, float partialTicks ) {
      Entity4 viewer = GameInstance.getPlayer();
      // Interpolates between last and current tick: prevPosX 10, posX 11 and partialTicks 0.25
      // give 10.25.
      double interpX = viewer.prevPosX + ( viewer.posX - viewer.prevPosX ) * partialTicks;
      double interpY = viewer.prevPosY + ( viewer.posY - viewer.prevPosY ) * partialTicks;
      double interpZ = viewer.prevPosZ + ( viewer.posZ - viewer.prevPosZ ) * partialTicks;
      float expansion = 0.002F;
      Block block = GameInstance.getWorld().getBlock( x, y, z );
      AxisAlignedBB box = block.getSelectedBounds( GameInstance.getWorld(), x, y, z );
      box = box.expand( expansion, expansion, expansion );
      box = box.offset( -interpX, -interpY, -interpZ );
      return box;
   }

   public ByteBuffer getScratchBuffer()   { return scratchBuffer; }
   public ByteBuffer getTriangleBuffer()  { return triangleBuffer; }
   public ByteBuffer getCornerBuffer()    { return cornerBuffer; }
   public ByteBuffer getEdgeIndices()     { return edgeIndices; }
   public int getBoxVbo()                 { return boxVbo; }
   public int getTriangleVbo()            { return triangleVbo; }
   public int getOutlineVbo()             { return outlineVbo; }
   public void bind( int vbo )            { bindVbo( vbo ); }
   /**
    * Same id as getBoxVbo.
    */
   public int getId()                     { return boxVbo; }
   public ByteBuffer getIndexCount()      { return scratchBuffer; }
}
