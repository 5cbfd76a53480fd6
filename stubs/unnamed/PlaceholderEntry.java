// Stand-in for the host game's row between the saved servers and those found on the LAN, under the list's name for it.
package unnamed;

public class PlaceholderEntry extends SeparatorEntry {
}
