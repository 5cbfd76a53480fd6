/*
 * Adds no members to raw Iterable, so an implementer needs only iterator().
 */
package unnamed;

public interface NamedIterable extends Iterable
{
}
