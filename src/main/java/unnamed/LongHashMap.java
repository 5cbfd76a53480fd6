package unnamed;

public class LongHashMap {
    private transient LongHashEntry[] table = new LongHashEntry[1024]; // Always a power of 2
    private transient int size;
    private int threshold = (int) (0.75F * table.length); // Maximum number of elements before the table resizes
    private final float loadFactor;
    private transient volatile int modCount;

    public LongHashMap() {
        this.loadFactor = 0.75F;
    }

    // Primary hash function to compute bucket index
    static int hash(long key) {
        return (int) (key ^ (key >>> 27));
    }

    // Secondary hashing function to enhance hash distribution
    private static int spread(int h) {
        h ^= (h >>> 20) ^ (h >>> 12);
        return h ^ (h >>> 7) ^ (h >>> 4);
    }

    // Compute bucket index based on the hash and table length
    private static int indexFor(int h, int length) {
        return h & (length - 1);
    }

    // Returns the current size of the hash map
    public int getSize() {
        return size;
    }

    // Retrieves the value associated with a given key
    public Object get(long key) {
        int hash = LongHashMap.hash(key);
        for (LongHashEntry e = table[LongHashMap.indexFor(hash, table.length)]; e != null; e = e.next) {
            if (e.key == key)
                return e.value;
        }
        return null;
    }

    // Checks whether a given key exists in the hash map
    public boolean containsKey(long key) {
        return getEntry(key) != null;
    }

    // Retrieves the entry associated with a given key
    final LongHashEntry getEntry(long key) {
        int hash = LongHashMap.hash(key);
        for (LongHashEntry e = table[LongHashMap.indexFor(hash, table.length)]; e != null; e = e.next) {
            if (e.key == key)
                return e;
        }
        return null;
    }

    // Adds or updates a key-value pair in the hash map
    public void put(long key, Object value) {
        int hash = LongHashMap.hash(key);
        int i = LongHashMap.indexFor(hash, table.length);
        for (LongHashEntry e = table[i]; e != null; e = e.next) {
            if (e.key == key) {
                e.value = value;
                return;
            }
        }
        ++modCount;
        createEntry(hash, key, value, i);
    }

    // Grows the internal table to the given capacity and rehashes entries
    private void resize(int newCapacity) {
        if (table.length == 1 << 30) {
            threshold = Integer.MAX_VALUE;
            return;
        }

        LongHashEntry[] newTable = new LongHashEntry[newCapacity];
        transfer(newTable);
        table = newTable;
        threshold = (int) (newCapacity * loadFactor);
    }

    // Moves entries from the old table to the new table after resizing
    private void transfer(LongHashEntry[] newTable) {
        LongHashEntry[] src = table;
        int newCapacity = newTable.length;
        for (int j = 0; j < src.length; j++) {
            LongHashEntry e = src[j];
            if (e != null) {
                src[j] = null;
                do {
                    LongHashEntry next = e.next;
                    int i = LongHashMap.indexFor(e.hash, newCapacity);
                    e.next = newTable[i];
                    newTable[i] = e;
                    e = next;
                } while (e != null);
            }
        }
    }

    // Removes a key-value pair from the hash map and returns its value
    public Object remove(long key) {
        LongHashEntry e = removeEntry(key);
        return e == null ? null : e.value;
    }

    // Removes an entry from the hash map and adjusts the size
    final LongHashEntry removeEntry(long key) {
        int hash = LongHashMap.hash(key);
        int i = LongHashMap.indexFor(hash, table.length);
        LongHashEntry prev = table[i];
        LongHashEntry e = prev;
        while (e != null) {
            LongHashEntry next = e.next;
            if (e.key == key) {
                ++modCount;
                --size;
                if (prev == e)
                    table[i] = next;
                else
                    prev.next = next;

                break;
            }
            prev = e;
            e = next;
        }
        return e;
    }

    // Creates a new entry in the hash map at the specified index
    private void createEntry(int hash, long key, Object value, int bucketIndex) {
        LongHashEntry e = table[bucketIndex];
        table[bucketIndex] = new LongHashEntry(hash, key, value, e);
        if (size++ >= threshold) {
            resize(2 * table.length);
        }
    }

    // Calculates the ratio of used buckets to the number of stored entries
    public double getFillRatio() {
        int usedSlots = 0;
        for (int i = 0; i < table.length; i++) {
            if (table[i] != null) {
                usedSlots++;
            }
        }
        return 1.0 * usedSlots / size;
    }
}
