package unnamed;

import java.io.IOException;

public class SavedEntry extends Packet
{

	@SuppressWarnings("unused")
	private static final String keyString = decode("");
	


    private String title = "";
    private String subtitle = "";
    private int score;
    private int type;


    public SavedEntry() {}


    public SavedEntry(Binding binding, int type)
    {
        title = binding.getKeyName();
        subtitle = binding.getKeyInfo().getLabel();
    	score = binding.getCode();
        this.type = type;
    }
    

    public SavedEntry(String title)
    {
        this.title = title;
        subtitle = "";
        score = 0;
        type = 1;
    }




   @Override
   public void readFields(PacketBuffer buffer) throws IOException
    {
        try
        {
            title = buffer.readString(16);
            type = buffer.readByte();

            if (type != 1)
            {
                subtitle = buffer.readString(16);
                score = buffer.readInt();
            }
        }
        catch (IOException ioexception)
        {
            throw ioexception;
        }
    }

    @Override
   public void writeFields(PacketBuffer buffer) throws IOException
    {
        try
        {
            buffer.writeString(title);
            buffer.writeByte(type);

            if (type != 1)
            {
                buffer.writeString(subtitle);
                buffer.writeInt(score);
            }
        }
        catch (IOException ioexception)
        {
            throw ioexception;
        }
    }

   public void accept(PacketVisitor2 packethandler)
    {
    	packethandler.visit(this);
    }

    
    public String getTitle()
    {
        return title;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public int getScore()
    {
        return score;
    }

    public int getType()
    {
        return type;
    }



	@Override
	public void handle(PacketHandler2 handler) {
		this.accept((PacketVisitor2)handler);
	}

	private static String decode(String value)
	{
		char[] chars = value.toCharArray();
		int index = 0;

		// XOR with a five-value rolling key; the first character is always processed
		do
		{
			int key;

			switch (index % 5)
			{
				case 0:
					key = 41;
					break;

				case 1:
					key = 6;
					break;

				case 2:
					key = 33;
					break;

				case 3:
					key = 114;
					break;

				default:
					key = 43;
					break;
			}

			chars[index] = (char)(chars[index] ^ key);
			++index;
		}
		while (index < chars.length);

		return new String(chars).intern();
	}
}
