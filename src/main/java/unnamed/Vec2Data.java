/*
 * A packet that carries yaw and pitch as two floats in the inherited width and height fields, with
 * the on-ground flag in enabled; both constructors set isSingle to true.
 */
package unnamed;

import java.io.IOException;

public class Vec2Data extends BasePacket
{
	private static final String unusedText = decode("");

	public Vec2Data()
	{
		isSingle = true;
	}

	public Vec2Data(float yaw, float pitch, boolean onGround)
	{
		this.width = yaw;
		this.height = pitch;
		this.enabled = onGround;
		isSingle = true;
	}

	@Override
	public void readFields(PacketBuffer buffer) throws IOException
	{
		// Reads the two floats before the base fields, in the same order that writeFields writes
		// them.
		width = buffer.readFloat();
		height = buffer.readFloat();
		super.readFields(buffer);
	}

	@Override
	public void writeFields(PacketBuffer buffer) throws IOException
	{
		buffer.writeFloat(width);
		buffer.writeFloat(height);
		super.writeFields(buffer);
	}

	@Override
	public void applyTo(PacketHandler2 handler)
	{
		// The handler is cast to ServerPacketHandler, so any other handler type throws
		// ClassCastException.
		super.applyTo((ServerPacketHandler)handler);
	}

	private static String decode(String text)
	{
		char[] chars = text.toCharArray();

		for (int index = 0; index < chars.length; index++)
		{
			int key;

			switch (index % 5)
			{
				case 0: key = 76; break;
				case 1: key = 93; break;
				case 2: key = 113; break;
				case 3: key = 55; break;
				default: key = 3;
			}

			chars[index] = (char) (chars[index] ^ key);
		}

		return new String(chars).intern();
	}
}
