/*
 * Maps keys to values in a map supplied by the overridable createMap, a HashMap by default. put
 * always stores the value, but it first logs a warning when the key is already present. keySet
 * hands out a read-only view of the keys.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ObjectRegistry implements Registry
{
	private static final Logger LOGGER;
	/**
	 * createMap runs during field initialization, before any subclass constructor body, so an
	 * override cannot rely on subclass fields being set yet.
	 */
	protected final Map map = this.createMap();
	private static final String text;
	private static final String[] messageParts;

	protected Map createMap()
	{
		return Maps.newHashMap();
	}

	@Override
	public Object get(Object key)
	{
		return this.map.get(key);
	}

	@Override
	public void put(Object key, Object value)
	{
		// A duplicate key is only logged; the old value is still replaced on the next line.
		if (this.map.containsKey(key))
		{
			LOGGER.warn(messageParts[0] + key + messageParts[1]);
		}

		this.map.put(key, value);
	}

	public Set keySet()
	{
		// The view cannot be modified by callers, but it reflects later puts because it wraps the
		// live key set.
		return Collections.unmodifiableSet(this.map.keySet());
	}

	public boolean containsKey(Object key)
	{
		return this.map.containsKey(key);
	}

	static
	{
		text = decode("");
		String[] strings = new String[2];
		strings[0] = decode("");
		strings[1] = decode("");
		messageParts = strings;
		LOGGER = LogManager.getLogger();
	}

	// XOR with a repeating five-value key; the first character is always processed
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length)
		{
			int key;
			switch (index % 5)
			{
				case 0:
					key = 111;
					break;
				case 1:
					key = 36;
					break;
				case 2:
					key = 23;
					break;
				case 3:
					key = 83;
					break;
				default:
					key = 101;
					break;
			}

			chars[index] = (char)(chars[index] ^ key);
			++index;
		}

		return new String(chars).intern();
	}
}
