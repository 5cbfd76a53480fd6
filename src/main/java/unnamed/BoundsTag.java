/*
 * Packet carrying four double bounds, a width, a height and an enabled flag, all kept in inherited
 * fields; both constructors mark it absolute and single. writeFields and readFields use the same
 * order, this class's values first and then the base class fields, so the two methods must change
 * together.
 */
package unnamed;

import java.io.IOException;

public class BoundsTag extends BasePacket
{
	private static final String tagKey;
	
	public BoundsTag()
	{
		this.isAbsolute = true;
		this.isSingle = true;
	}
	
	public BoundsTag(double minX, double minY, double maxX, double maxY, float width, float height, boolean enabled)
	{
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
		this.width = width;
		this.height = height;
		this.enabled = enabled;
		this.isSingle = true;
		this.isAbsolute = true;
	}
	
	@Override
	public void readFields(PacketBuffer buffer) throws IOException
	{
		this.minX = buffer.readDouble();
		this.minY = buffer.readDouble();
		this.maxX = buffer.readDouble();
		this.maxY = buffer.readDouble();
		this.width = buffer.readFloat();
		this.height = buffer.readFloat();
		super.readFields(buffer);
	}
	
	@Override
	public void writeFields(PacketBuffer buffer) throws IOException
	{
		buffer.writeDouble(this.minX);
		buffer.writeDouble(this.minY);
		buffer.writeDouble(this.maxX);
		buffer.writeDouble(this.maxY);
		buffer.writeFloat(this.width);
		buffer.writeFloat(this.height);
		super.writeFields(buffer);
	}
	
	/**
	 * The handler is cast to ServerPacketHandler, so passing any other handler type throws a
	 * ClassCastException here.
	 */
	@Override
	public void applyTo(PacketHandler2 handler)
	{
		super.applyTo((ServerPacketHandler) handler);
	}
	
	static {char[] decodeBuffer;
	//start
		decodeBuffer = "".toCharArray();
		  for (int n2 = decodeBuffer.length, i2 = 0; (n2 > 1) ? (i2 < n2) : (i2 < n2); i2++) {
		    decodeBuffer[i2] = (char)(decodeBuffer[i2] ^ ((i2 % 5 == 0) ? 22 :
		        ((i2 % 5 == 1) ? 88 :
		        ((i2 % 5 == 2) ? 99 :
		        ((i2 % 5 == 3) ? 64 : 123)))));
		  }
		tagKey = new String(decodeBuffer).intern();
	//end
	}
}
