/*
 * Maps a name string to an IIcon through a single lookup method.
 */
package unnamed;

public interface NameResolver
{
    IIcon resolve(String name);
}
