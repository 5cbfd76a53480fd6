// Stand-in for the host game's entry of the world list.
package unnamed;

public class WorldSummary {
    public final String fileName;
    public final String displayName;
    public final boolean hardcore;
    public final long lastPlayed;
    public final long sizeOnDisk;
    public final boolean needsConversion;
    public final boolean allowCommands;
    public final int gameType;

    public WorldSummary(String fileName, String displayName, boolean hardcore, long lastPlayed, long sizeOnDisk, boolean needsConversion, boolean allowCommands, int gameType) {
        this.fileName = fileName;
        this.displayName = displayName;
        this.hardcore = hardcore;
        this.lastPlayed = lastPlayed;
        this.sizeOnDisk = sizeOnDisk;
        this.needsConversion = needsConversion;
        this.allowCommands = allowCommands;
        this.gameType = gameType;
    }
}
