/*
 * Read-only view over a list of GroupEntry objects plus a fixed width, height and default value,
 * answering the IKeyLevel queries. Each per-entry lookup casts the list element to GroupEntry. An
 * entry whose usesDefault() is true reports the shared default value and counts as not visible.
 * getEntryIds gathers entry ids into a fresh set, so duplicate ids collapse.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EntryList implements IKeyLevel
{
	/**
	 * Stored as given by the constructor, not copied; elements must be GroupEntry or the casts
	 * below throw ClassCastException.
	 */
	private final List entries;
	private final int height;
	private final int width;
	private final int defaultValue;
	
	private static final String labelKey;
	
	public EntryList(List entries, int height, int width, int defaultValue)
	{
		this.entries = entries;
		this.height = height;
		this.width = width;
		this.defaultValue = defaultValue;
	}
	
	public int getWidth()
	{
		return this.width;
	}
	
	public int getHeight()
	{
		return this.height;
	}
	
	public int getEntryCount()
	{
		return this.entries.size();
	}
	
	public int getDefaultValue()
	{
		return this.defaultValue;
	}
	
	private GroupEntry getEntry(int index)
	{
		// An index outside 0..getEntryCount()-1 throws from List.get.
		return (GroupEntry)this.entries.get(index);
	}
	
	public int getEntryValue(int index)
	{
		GroupEntry entry = this.getEntry(index);
		// An entry that uses the default ignores its own value; e.g. default 7 and an entry
		// holding 3 with usesDefault true gives 7.
		return entry.usesDefault() ? this.defaultValue : entry.getValue();
	}
	
	public boolean isEntryVisible(int index)
	{
		// The inverse of usesDefault, so this is true exactly when getEntryValue returns the
		// entry's own value.
		return !((GroupEntry)this.entries.get(index)).usesDefault();
	}
	
	public int getEntryId(int index)
	{
		return ((GroupEntry)this.entries.get(index)).getId();
	}
	
	public Set getEntryIds()
	{
		boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
		// The HashSet drops duplicates, so two entries sharing id 4 yield one element, and an
		// empty list yields an empty set.
		HashSet set = Sets.newHashSet();
		Iterator iterator = this.entries.iterator();
		while (iterator.hasNext())
		{
			GroupEntry entry = (GroupEntry)iterator.next();
			set.add(entry.getId());
			if (loopBreakFlag)
			{
				break;
			}
		}
		
		return set;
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
		if (len <= 1)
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
				while (index < end)
				{
					char ch = current[index];
					int key;
					switch (pos % 5)
					{
						case 0:
							key = 54;
							break;
						
						case 1:
							key = 45;
							break;
						
						case 2:
							key = 8;
							break;
						
						case 3:
							key = 29;
							break;
						
						default:
							key = 112;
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
				labelKey = result;
				break;
			}
			
			xorPending = 0;
		}
	}
}
