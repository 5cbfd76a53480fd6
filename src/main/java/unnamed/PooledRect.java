/*
 * Hands out a single shared rectangle. obtain overwrites its four fields, resets its enabled flag
 * to false and returns it. Every caller gets the same object, so a later obtain replaces values an
 * earlier caller may still hold.
 */
package unnamed;

public final class PooledRect extends ToggleState {

    private static final PooledRect pool = new PooledRect();
    private int x, y;
    private int width, height;

    public static PooledRect obtain(int x, int y, int width, int height) {
        pool.setEnabled(false);
        pool.x = x;
        pool.y = y;
        pool.width = width;
        pool.height = height;
        return pool;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
