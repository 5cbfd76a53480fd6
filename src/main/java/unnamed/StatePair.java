/*
 * Holds an index and a count together with one CaptureResult. All three values are set once in the
 * constructor and read back through getters.
 */
package unnamed;

public class StatePair
{
	private final int index;
	private final CaptureResult state;
	private final int count;
	private static final String lookupName;
	
	static
	{
		// decode the obfuscated string constant
		char[] obfuscated = "".toCharArray();
		int key;
		for(int i=0, len=obfuscated.length; i<len; i++)
		{
			switch(i%5)
			{
				case 0: key=0x46; break;
				case 1: key=0x05; break;
				case 2: key=0x5F; break;
				case 3: key=0x4A; break;
				case 4: key=0x42; break;
				default: key=0;
			}
			obfuscated[i] = (char)(obfuscated[i] ^ key);
		}
		lookupName = new String(obfuscated).intern();
	}
	
	/**
	 * No argument is checked, so a null state is stored as given.
	 */
	public StatePair(final int index, final CaptureResult state, final int count)
	{
		this.state = state;
		this.index = index;
		this.count = count;
	}
	
	public CaptureResult getState()
	{
		return state;
	}
	
	public int getIndex()
	{
		return index;
	}
	
	public int getCount()
	{
		return count;
	}
	
}
