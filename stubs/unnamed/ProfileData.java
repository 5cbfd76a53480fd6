// Stand-in for the host game's server status answer: its description, player counts, version and icon.
package unnamed;

public class ProfileData {
    private CaptureResult description;
    private PlayerCountInfo playerCount;
    private VersionInfo version;
    private String favicon;

    public CaptureResult getDescription() {
        return this.description;
    }

    public void setDescription(CaptureResult description) {
        this.description = description;
    }

    public PlayerCountInfo getPlayerCount() {
        return this.playerCount;
    }

    public void setPlayerCount(PlayerCountInfo playerCount) {
        this.playerCount = playerCount;
    }

    public VersionInfo getVersion() {
        return this.version;
    }

    public void setVersion(VersionInfo version) {
        this.version = version;
    }

    public String getFavicon() {
        return this.favicon;
    }

    public void setFavicon(String favicon) {
        this.favicon = favicon;
    }
}
