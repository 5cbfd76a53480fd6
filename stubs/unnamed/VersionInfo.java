// Stand-in for the host game's version part of a server status answer: the version's name and protocol number.
package unnamed;

public class VersionInfo {
    private final String name;
    private final int protocol;

    public VersionInfo(String name, int protocol) {
        this.name = name;
        this.protocol = protocol;
    }

    public String getLabel() {
        return this.name;
    }

    public int getLevel() {
        return this.protocol;
    }
}
