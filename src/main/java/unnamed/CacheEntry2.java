/*
 * Plain holder with public fields: a weak Chunk reference, an int, two arrays and a flag.
 */
package unnamed;

import java.lang.ref.WeakReference;

class CacheEntry2 {
	public WeakReference<Chunk> ownerRef;
	public int lastUsed;
	public Entity[] layers;
	public OrderedValue[] blockEntities;
	public boolean dirty;

	private CacheEntry2() {
	}

	CacheEntry2(final UnusedHolder unusedHolder) {
		this();
	}
}
