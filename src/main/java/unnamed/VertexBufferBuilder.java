/*
 * Collects vertices in a fixed-size int array and draws them with legacy OpenGL client arrays.
 * Each vertex takes 6 ints (24 bytes): position x, y, z as float bits, then a packed color int,
 * then texture u and v as float bits. addVertex records the color and texture coordinate most
 * recently set. render copies the data into a native buffer, points OpenGL at the position, color
 * and texture columns, draws and resets the builder.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.lwjgl.opengl.GL11;

public class VertexBufferBuilder implements VertexBuilder
{
	private int vertexCount;
	private int[] vertexData;
	private int color;
	private float texU;
	private float texV;

	private ByteBuffer buffer;
	private FloatBuffer floatBuffer;
	private IntBuffer intBuffer;

	private boolean hasColor;
	private boolean hasTexture;

	public VertexBufferBuilder(int vertexCapacity)
	{
		// Room for vertexCapacity vertices; going past it makes addVertex throw
		// ArrayIndexOutOfBoundsException.
		this.vertexData = new int[vertexCapacity * 6];
		// The native buffer holds 4 bytes per int of vertex data.
		this.buffer = NativeBufferUtil.allocateNativeBuffer(this.vertexData.length * 4);
		this.floatBuffer = this.buffer.asFloatBuffer();
		this.intBuffer = this.buffer.asIntBuffer();
	}

	@Override
	public VertexBuilder setColor(int color)
	{
		this.hasColor = true;
		this.color = color;
		return this;
	}

	@Override
	public VertexBuilder setTexCoord(float u, float v)
	{
		this.hasTexture = true;
		this.texU = u;
		this.texV = v;
		return this;
	}

	@Override
	public VertexBuilder addVertex(float x, float y, float z)
	{
		int i = this.vertexCount * 6;
		this.vertexData[i++] = Float.floatToRawIntBits(x);
		this.vertexData[i++] = Float.floatToRawIntBits(y);
		this.vertexData[i++] = Float.floatToRawIntBits(z);
		// Color and texture values are copied into every vertex, so set them before the vertices
		// they apply to.
		this.vertexData[i++] = this.color;
		this.vertexData[i++] = Float.floatToRawIntBits(this.texU);
		this.vertexData[i++] = Float.floatToRawIntBits(this.texV);
		this.vertexCount++;
		return this;
	}

	@Override
	public VertexBuilder bindPointers()
	{
		int count = this.vertexCount * 6;
		// For 3 vertices this copies 18 ints and limits the byte buffer to 72 bytes.
		this.intBuffer.put(this.vertexData, 0, count);
		this.buffer.position(0);
		this.buffer.limit(count * 4);

		if (this.hasColor)
		{
			// Byte offset 12 is the packed color, read as 4 unsigned bytes with a 24-byte stride.
			this.buffer.position(12);
			GL11.glColorPointer(4, true, 24, this.buffer);
		}

		if (this.hasTexture)
		{
			// Float index 4 is byte offset 16, where u and v start.
			this.floatBuffer.position(4);
			GL11.glTexCoordPointer(2, 24, this.floatBuffer);
		}

		this.floatBuffer.position(0);
		GL11.glVertexPointer(3, 24, this.floatBuffer);
		return this;
	}

	@Override
	public VertexBuilder draw(int mode)
	{
		GL11.glDrawArrays(mode, 0, this.vertexCount);
		return this;
	}

	@Override
	public VertexBuilder reset()
	{
		// Clearing the int view returns its position to 0 so the next bindPointers writes from the
		// start.
		this.intBuffer.clear();
		this.vertexCount = 0;
		this.hasColor = false;
		this.hasTexture = false;
		return this;
	}

	@Override
	public VertexBuilder render(int mode)
	{
		return this.bindPointers().draw(mode).reset();
	}

	@Override
	public int[] getVertexData()
	{
		return this.vertexData;
	}

	@Override
	public VertexBuilder setVertexData(int[] data)
	{
		// Only the array is replaced; the native buffer keeps its size, so data longer than the
		// buffer cannot be copied into it.
		this.vertexData = data;
		return this;
	}

	@Override
	public ByteBuffer getBuffer()
	{
		return this.buffer;
	}

	@Override
	public IntBuffer getIntBuffer()
	{
		return this.intBuffer;
	}

	@Override
	public VertexBuilder setBuffer(ByteBuffer buffer)
	{
		this.buffer = buffer;
		// Both views are rebuilt so they share the new buffer's memory.
		this.intBuffer = buffer.asIntBuffer();
		this.floatBuffer = buffer.asFloatBuffer();
		return this;
	}

	@Override
	public int getVertexCount()
	{
		return this.vertexCount;
	}

	@Override
	public void setVertexCount(int count)
	{
		this.vertexCount = count;
	}
}
