// Stand-in for the host game's statistic of the stat list's entries.
package unnamed;

public class KeyBase extends ResourceKey {
}
