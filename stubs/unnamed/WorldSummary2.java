// Stand-in for the host game's entry of the world list.
package unnamed;

/**
 * Holds one world-list entry's values, all final and set only by the constructor.
 */
public class WorldSummary2 {
    public final String name;
    public final String description;
    public final boolean hardcore;
    public final long date;
    public final long sizeOnDisk;
    public final boolean needsConversion;
    public final boolean allowCommands;
    public final int gameType;

    public WorldSummary2(String name, String description, boolean hardcore, long date, long sizeOnDisk, boolean needsConversion, boolean allowCommands, int gameType) {
        this.name = name;
        this.description = description;
        this.hardcore = hardcore;
        this.date = date;
        this.sizeOnDisk = sizeOnDisk;
        this.needsConversion = needsConversion;
        this.allowCommands = allowCommands;
        this.gameType = gameType;
    }
}
