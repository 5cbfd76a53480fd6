// Stand-in for the host game's server found on the LAN: its name and address.
package unnamed;

public class DetectedServer {
    private final String name;
    private final String description;

    public DetectedServer(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }
}
