/*
 * Holds one node of a chained hash table keyed by primitive longs. It keeps a fixed key and hash,
 * a mutable value, and a link to the next node in its chain. Equality looks at both key and value,
 * while hashCode recomputes through LongHashMap.hash instead of reading the stored hash field.
 */
package unnamed;

class LongHashEntry
{
    final long key;
    Object value;
    LongHashEntry next;
    final int hash;

    LongHashEntry(int hash, long key, Object value, LongHashEntry next)
    {
        this.value = value;
        this.next = next;
        this.key = key;
        this.hash = hash;
    }

    public final long getKey()
    {
        return this.key;
    }

    public final Object getValue()
    {
        return this.value;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (!(other instanceof LongHashEntry))
        {
            return false;
        }
        else
        {
            LongHashEntry longhashentry = (LongHashEntry)other;
            // The boxed keys may be different objects even when equal, so the equals call, not the
            // reference check, settles most matches.
            Long thisKey = Long.valueOf(this.getKey());
            Long otherKey = Long.valueOf(longhashentry.getKey());

            if (thisKey == otherKey || thisKey != null && thisKey.equals(otherKey))
            {
                Object object = this.getValue();
                Object object1 = longhashentry.getValue();

                // Values match when they are the same reference or equal, so two null values count
                // as equal.
                if (object == object1 || object != null && object.equals(object1))
                {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode()
    {
        return LongHashMap.hash(this.key);
    }

    @Override
    public final String toString()
    {
        // Key and value are joined with no separator, so key 12 and value "ab" print as "12ab".
        return this.getKey() + "" + this.getValue();
    }

    /** Decodes a string by XOR-ing each character with the repeated key. */
    private static String reveal(String encoded, String key)
    {
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; ++i)
        {
            chars[i] = (char) (chars[i] ^ key.charAt(i % key.length()));
        }

        return new String(chars).intern();
    }

    private static final String ENCODED_CONST_A = reveal("", ">u\\{Q");
}
