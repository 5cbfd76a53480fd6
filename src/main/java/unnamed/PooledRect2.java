/*
 * Returns one shared rectangle for every obtain call, overwriting its four coordinates and
 * clearing its enabled state each time. A caller must therefore read the values before the next
 * obtain.
 */
package unnamed;

public final class PooledRect2 extends ToggleState {
    private static final PooledRect2 POOL = new PooledRect2();
    private int startX;
    private int startY;
    private int endX;
    private int endY;

    public static PooledRect2 obtain(int startX, int startY, int endX, int endY) {
        POOL.setEnabled(false);
        POOL.startX = startX;
        POOL.startY = startY;
        POOL.endX = endX;
        POOL.endY = endY;
        return POOL;
    }

    public int getStartX() {
        return this.startX;
    }

    public int getStartY() {
        return this.startY;
    }

    public int getEndX() {
        return this.endX;
    }

    public int getEndY() {
        return this.endY;
    }
}
