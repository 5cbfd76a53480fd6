/*
 * A null JSON element that holds no value. It answers false to every type and state test, returns
 * null from the array, object and key getters, and rejects every setter with
 * UnsupportedOperationException. It has no instance state, so withDefaults and asImmutable return
 * the same instance and one object can be shared freely.
 */
package unnamed;

final class JsonNull extends JsonElement2
{
    private static final String displayText;
    private static final String nullText;

	@Override
	public String getText()
	{
		// Returns an empty string rather than null, so callers can append it without a null check;
		// toString gives displayText instead, so the two outputs can differ.
		return "";
	}

    @Override
	public String toString()
	{
		return displayText;
	}

	@Override
	public JsonElement2 withDefaults()
	{
		return this;
	}

	@Override
	public boolean isEmpty()
	{
		// The null counts as a present value: it is neither empty nor absent, which separates an
		// explicit null from a missing entry.
		return false;
	}

	@Override
	public boolean isAbsent()
	{
		return false;
	}

	@Override
	public boolean isNumeric()
	{
		return false;
	}

	@Override
	public boolean isString()
	{
		return false;
	}

	@Override
	public boolean isObject()
	{
		return false;
	}

	@Override
	public ListValue getArray()
	{
		return null;
	}

	@Override
	public ChatStyleEvent getObject()
	{
		return null;
	}

	@Override
	public JsonElement2 setKey(ChatColors cl)
	{
		// Every setter throws instead of returning a changed copy, so callers must test for this
		// type before writing to an element.
		throw new UnsupportedOperationException();
	}

	@Override
	public JsonElement2 setFlag(Boolean b)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public JsonElement2 setEnabled(Boolean b)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public JsonElement2 setVisible(Boolean b)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public JsonElement2 setLocked(Boolean b)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public JsonElement2 setActive(Boolean b)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public JsonElement2 setList(ListValue value)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public JsonElement2 setObject(ChatStyleEvent value)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public JsonElement2 setValue(JsonElement2 value)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public JsonElement2 asImmutable()
	{
		return this;
	}

	@Override
	public ChatColors getKey()
	{
		return null;
	}
static {
        // Both constants are computed once, when the class is loaded, by passing a literal through
        // decode.
        displayText = decode("");
        nullText = decode("");
    }

    /** Reverses the XOR encoding of an obfuscated string literal. */
    private static String decode(String text)
    {
        // Each character is XORed with one of five keys chosen by its index modulo 5; for example,
        // index 7 gives 7 % 5 = 2 and uses key 48. The result is interned, so equal results share
        // one String instance.
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 6;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 120;
                    break;
                default:
                    key = 12;
                    break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }
}
