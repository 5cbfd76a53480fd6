/*
 * A checked exception that carries only a message. Because it extends Exception, any method that
 * throws it must catch or declare it. It also builds a private string constant once, in its static
 * initializer.
 */
package unnamed;

public class SerializationException extends Exception
{
	private static final String detailKey;

	public SerializationException(String message)
	{
		super(message);
	}

	static
	{
		// Decodes the XOR-masked constant.
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 56;
					break;
				case 1:
					key = 87;
					break;
				case 2:
					key = 47;
					break;
				case 3:
					key = 101;
					break;
				default:
					key = 98;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		detailKey = new String(chars).intern();
	}
}
