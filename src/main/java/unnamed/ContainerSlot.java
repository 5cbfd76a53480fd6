/*
 * Item form of a block whose damage value serves as a variant index rather than wear. The
 * constructor turns durability off and subtypes on. The icon for each damage value comes from the
 * second block's side-2 icon, and the damage value is passed straight through as metadata.
 */
package unnamed;

public class ContainerSlot extends BlockItem
{
	private Block container;
	
	private static final String slotKey;
	
	public ContainerSlot(Block block, Block container)
	{
		super(block);
		this.container = container;
		// Max damage 0 with subtypes on lets the damage field hold a variant number instead of
		// counting down wear.
		this.setMaxDamage(0);
		this.setHasSubtypes(true);
	}
	
	@Override
	public IIcon getIconFromDamage(int index)
	{
		// Side 2 is fixed, so only the damage value picks the icon; e.g. damage 3 yields
		// container.getIcon(2, 3).
		return this.container.getIcon(2, index);
	}
	
	@Override
	public int getMetadata(int index)
	{
		// Identity mapping: damage 5 gives metadata 5.
		return index;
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
							key = 74;
							break;
						
						case 1:
							key = 35;
							break;
						
						case 2:
							key = 98;
							break;
						
						case 3:
							key = 83;
							break;
						
						default:
							key = 65;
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
				slotKey = result;
				break;
			}
			
			xorPending = 0;
		}
	}
}
