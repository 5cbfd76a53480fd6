/*
 * Lends out int arrays from two static free lists and takes them back in bulk. Requests of up to
 * 256 ints get a 256-length array. Larger requests get an array of the current large size, which
 * grows to the largest request seen. Each borrow records the array in an in-use list, and
 * releaseArrays moves every in-use array back to its free list, so callers borrow freely and
 * release all at once. Every method is synchronized on the class and shares the static lists and
 * size.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class IntArrayPool {

    /**
     * Length of arrays handed out for requests over 256; set to 256 by the static block and only
     * raised, by borrowIntArray.
     */
    private static int arraySize;
    /**
     * Free 256-length arrays; borrowIntArray takes from the end of this list.
     */
    private static List smallPool;
    /**
     * Small arrays lent since the last releaseArrays call.
     */
    private static List smallInUse;
    /**
     * Free arrays of length arraySize, emptied whenever arraySize grows.
     */
    private static List largePool;
    /**
     * Large arrays lent since the last release; also emptied when arraySize grows, so those older
     * arrays never come back to the pool.
     */
    private static List largeInUse;

    private static String poolName;
    /**
     * Four text pieces that describePools places between the counts, filled in index order 0 to 3
     * by the static block.
     */
    private static final String[] poolLabels;

    // Decodes the class's constant strings and sets up the pools.
    static {
        String[] labels = new String[4];
        String[] targetArray = labels;
        int slot = 0;
        String encoded = "";
        // step picks where each decoded string goes: 3 fills poolName, then -1, 0, 1 and 2 fill
        // labels[0] to labels[3] in turn. The last step also creates the four lists, so they exist
        // only once all five strings are done.
        int step = 3;
        decode: while (true) {
            int current = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buffer = chars;
            int stage;
            // Stage 0 XORs the next char and stage 1 checks whether pos has reached end; the loop
            // alternates between them until every char is handled.
            if (length <= 1) {
                stage = 0;
            } else {
                stage = 1;
            }
            while (true) {
                if (stage == 0) {
                    char[] work = buffer;
                    int index = pos;
                    while (index < end) {
                        char c = work[index];
                        int key;
                        // Each char is XORed with one of five keys chosen by its position mod 5,
                        // so position 7 uses the key from case 2.
                        switch (pos % 5) {
                            case 0:
                                key = 56;
                                break;
                            case 1:
                                key = 120;
                                break;
                            case 2:
                                key = 31;
                                break;
                            case 3:
                                key = 89;
                                break;
                            default:
                                key = 55;
                                break;
                        }
                        work[index] = (char) (c ^ key);
                        pos++;
                        // end is nonzero whenever this body runs, so the inner loop stops after
                        // one char and control returns through the stage 1 check.
                        if ((end = end) != 0) {
                            break;
                        }
                        work = buffer;
                        index = end;
                    }
                    stage = 1;
                    continue;
                }
                if ((end = end) <= pos) {
                    // Interned so equal decoded strings share one instance.
                    String decoded = new String(buffer).intern();
                    int last = end;
                    switch (current) {
                        case 0:
                            targetArray[slot] = decoded;
                            targetArray = labels;
                            slot = 2;
                            encoded = "";
                            step = 1;
                            continue decode;
                        case 1:
                            targetArray[slot] = decoded;
                            targetArray = labels;
                            slot = 3;
                            encoded = "";
                            step = 2;
                            continue decode;
                        case 2:
                            targetArray[slot] = decoded;
                            poolLabels = labels;
                            arraySize = 256;
                            smallPool = new ArrayList<>();
                            smallInUse = new ArrayList<>();
                            largePool = new ArrayList<>();
                            largeInUse = new ArrayList<>();
                            break decode;
                        case 3:
                            poolName = decoded;
                            encoded = "";
                            step = -1;
                            continue decode;
                        default:
                            targetArray[slot] = decoded;
                            targetArray = labels;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue decode;
                    }
                }
                stage = 0;
            }
        }
    }

    public static synchronized int[] borrowIntArray(int size) {

        // Requests up to 256 always get a full 256-length array, e.g. size 10 still returns
        // int[256]; callers must not rely on the length equalling size.
        if (size <= 256) {
            if (smallPool.isEmpty()) {
                int[] array = new int[256];
                smallInUse.add(array);
                return array;
            } else {
                // Reuses the most recently freed array; its contents are not cleared, so it holds
                // whatever its last borrower wrote.
                int[] array = (int[])((int[])smallPool.remove(smallPool.size() - 1));
                smallInUse.add(array);
                return array;
            }
        } else if (size > arraySize) {
            arraySize = size;
            largePool.clear();
            largeInUse.clear();
            int[] array = new int[arraySize];
            largeInUse.add(array);
            return array;
        } else if (largePool.isEmpty()) {
            int[] array = new int[arraySize];
            largeInUse.add(array);
            return array;
        } else {
            int[] array = (int[])((int[])largePool.remove(largePool.size() - 1));
            largeInUse.add(array);
            return array;
        }
    }

    public static synchronized void releaseArrays() {

        // One free array is discarded from each pool on every call, letting a pool shrink when
        // fewer arrays are lent than it holds.
        if (!largePool.isEmpty()) {
            largePool.remove(largePool.size() - 1);
        }

        if (!smallPool.isEmpty()) {
            smallPool.remove(smallPool.size() - 1);
        }

        // Every lent array goes back to its free list; callers must stop using them after this,
        // since later borrows hand them out again.
        largePool.addAll(largeInUse);
        smallPool.addAll(smallInUse);
        largeInUse.clear();
        smallInUse.clear();
    }

    public static synchronized String describePools() {

        // Order is large free, small free, large in use, small in use, each preceded by
        // poolLabels[1], [3], [2] and [0] respectively.
        return poolLabels[1] + largePool.size() + poolLabels[3] + smallPool.size() + poolLabels[2] + largeInUse.size() + poolLabels[0] + smallInUse.size();
    }

}
