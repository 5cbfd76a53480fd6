/*
 * Wraps a particle as a Callable so that its description is computed on demand. call delegates to
 * describe, which returns the particle's toString, so the text reflects the particle's state when
 * call runs, not when the wrapper was built.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Returns the particle's details.
 */
class DetailCallable implements Callable
{
    final Particle2    particle;

    final ParticleManager context;

    DetailCallable(ParticleManager context, Particle2 instance)
    {
        this.context = context;
        this.particle = instance;
    }

    /**
     * Gets the particle details.
     */
    public String describe()
    {
        return this.particle.toString();
    }

    @Override
    public Object call() throws Exception
    {
        return this.describe();
    }

    private static final String cachedText0;
    static {
        char[] arr = "".toCharArray();
        for (int start = 0; start < arr.length; start++) {
            // Each char is XORed with a key that repeats every five positions, and the result is
            // interned and cached once per class load.
            arr[start] = (char)(arr[start] ^ (start % 5 == 0 ? 71 : (start % 5 == 1 ? 21 : (start % 5 == 2 ? 107 : (start % 5 == 3 ? 99 : 54)))));
        }
        cachedText0 = new String(arr).intern();
    }
}
