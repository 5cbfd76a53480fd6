// Stand-in for the host game's world uploader of the online servers' service: no service stands in here, so nothing is sent.
package unnamed;

import java.io.File;

class Uploader {
    private final String session;
    private final String name;
    private final String version;
    private final File directory;

    Uploader(String session, String name, String version, File directory) {
        this.session = session;
        this.name = name;
        this.version = version;
        this.directory = directory;
    }

    void upload(String world) throws IOFailure {
    }
}
