package unnamed;

import java.io.IOException;

public class Vec2Data extends PacketBase
{
	private static final String unusedText = decode("");

	public Vec2Data()
	{
		rotating = true;
	}

	public Vec2Data(float yaw, float pitch, boolean onGround)
	{
		this.yaw = yaw;
		this.pitch = pitch;
		this.onGround = onGround;
		rotating = true;
	}

	@Override
	public void readFromStream(PacketBuffer buffer) throws IOException
	{
		yaw = buffer.readFloat();
		pitch = buffer.readFloat();
		super.readFromStream(buffer);
	}

	@Override
	public void writeToStream(PacketBuffer buffer) throws IOException
	{
		buffer.writeFloat(yaw);
		buffer.writeFloat(pitch);
		super.writeToStream(buffer);
	}

	@Override
	public void attach(PacketHandler2 handler)
	{
		super.attach((PotionVisitor)handler);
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
