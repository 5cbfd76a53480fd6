/*
 * AI task that lets its owner's navigator swim while the owner is in water. shouldExecute depends
 * only on the water state. startExecuting turns swimming on, and resetTask turns it off again when
 * the task ends.
 */
package unnamed;

public class NavigationTask extends EntityAIBase
{
	private Creature owner;
	
	private static final String taskKey;
	
	public NavigationTask(Creature owner)
	{
		this.owner = owner;
	}
	
	@Override
	public boolean shouldExecute()
	{
		// Only the owner's water state decides whether the task runs.
		return this.owner.isInWater();
	}
	
	@Override
	public void startExecuting()
	{
		// Enabled on start rather than in the constructor, so swimming is on only while this task
		// is active.
		this.owner.getNavigation().setCanSwim(true);
	}
	
	@Override
	public void resetTask()
	{
		// Without this the navigator would keep swimming enabled after the owner leaves the water.
		this.owner.getNavigation().setCanSwim(false);
	}
	
	// Decodes the XOR-masked string constant.
	static
	{
		char[] chars = "".toCharArray();
		int len = chars.length;
		int pos = 0;
		int end = len;
		char[] chars1 = chars;
		int xorPending;
		if (len == 1)
		{
			xorPending = 0;
		}
		else
		{
			xorPending = 1;
		}
		
		while (true)
		{
			if (xorPending == 0)
			{
				char[] current = chars1;
				int index = pos;
				while (true)
				{
					char ch = current[index];
					int key;
					switch (pos % 5)
					{
						case 0:
							key = 97;
							break;
						
						case 1:
							key = 12;
							break;
						
						case 2:
							key = 37;
							break;
						
						case 3:
							key = 11;
							break;
						
						default:
							key = 116;
							break;
					}
					
					current[index] = (char)(ch ^ key);
					pos += 1;
					if ((end = end) != 0)
					{
						break;
					}
					
					current = chars1;
					index = end;
				}
				
				xorPending = 1;
				continue;
			}
			
			if ((end = end) <= pos)
			{
				String result = new String(chars1).intern();
				int index = end;
				taskKey = result;
				break;
			}
			
			xorPending = 0;
		}
	}
}
