/*
 * A WatchClosestGoal whose constructor passes all four arguments straight to the superclass, then
 * sets the mutex bits to 3. Its static initializer XORs a literal's characters with five repeating
 * masks and interns the result as key.
 */
package unnamed;

public class ScaledEntity extends WatchClosestGoal
{
	private static final String key;

	static
	{
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length)
		{
			int mask;
			switch (index % 5)
			{
				case 0:
					mask = 1;
					break;
				case 1:
					mask = 123;
					break;
				case 2:
					mask = 89;
					break;
				case 3:
					mask = 67;
					break;
				default:
					mask = 69;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
		}
		key = new String(chars).intern();
	}

	public ScaledEntity(Creature entity, Class cls, float visible, float invisible)
	{
		super(entity, cls, visible, invisible);
		setMutexBits(3);
	}
}
