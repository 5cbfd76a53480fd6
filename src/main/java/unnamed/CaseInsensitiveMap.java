/*
 * Stores map entries under lower-cased keys in an insertion-ordered LinkedHashMap. put, get,
 * containsKey and remove all lower-case the key first, so "Name" and "NAME" reach the same entry.
 * put and putAll go through putIgnoreCase, which takes String keys. keySet, values and entrySet
 * return the backing map's own views, so the keys seen through them are already lower-cased.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CaseInsensitiveMap implements Map {

    /**
     * Iteration follows the order in which each lower-cased key first arrived; putting a key again
     * in another case replaces the value and keeps its position.
     */
    private final Map entries = new LinkedHashMap();

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    public boolean isEmpty() {
        return entries.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        // The key is folded through toString, so a null key throws NullPointerException instead of
        // returning false.
        return entries.containsKey(key.toString().toLowerCase());
    }

    @Override
    public boolean containsValue(Object value) {
        return entries.containsValue(value);
    }

    @Override
    public Object get(Object key) {
        return entries.get(key.toString().toLowerCase());
    }

    @Override
    public Object put(Object key, Object value) {
        // Non-String keys fail here with ClassCastException, while get and remove accept any
        // object through toString.
        return putIgnoreCase((String) key, value);
    }

    public Object putIgnoreCase(String key, Object value) {
        // Returns the value previously held under the lower-cased key, or null if there was none.
        return entries.put(key.toLowerCase(), value);
    }

    @Override
    public Object remove(Object key) {
        return entries.remove(key.toString().toLowerCase());
    }

    @Override
    public void putAll(Map m) {
        // Entries are copied in the source map's iteration order, so when two source keys differ
        // only in case, the later one overwrites the earlier. Setting LivingEntity2.loopBreakFlag
        // stops the copy and leaves the remaining entries out.
        for (Map.Entry entry : (Set<Map.Entry>) m.entrySet()) {
            putIgnoreCase((String) entry.getKey(), entry.getValue());

            if (LivingEntity2.loopBreakFlag) {
                break;
            }
        }
    }

    @Override
    public void clear() {
        entries.clear();
    }

    @Override
    public Set keySet() {
        return entries.keySet();
    }

    @Override
    public Collection values() {
        return entries.values();
    }

    @Override
    public Set entrySet() {
        return entries.entrySet();
    }
    private static final String lookupKey;

    // XOR-decodes the string constant with a five-value key cycle
    static {
        char[] data = "".toCharArray();
        for (int offset = 0; offset < data.length; offset++) {
            int key;
            switch (offset % 5) {
                case 0:
                    key = 117;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 64;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 36;
                    break;
            }
            data[offset] = (char) (data[offset] ^ key);
        }
        lookupKey = new String(data).intern();
    }
}
