// Stand-in for the host game's client of the online servers' service: no service stands in here, so every request fails.
package unnamed;

import java.io.IOException;
import java.net.Proxy;

public class EntryFetcher {
    private final String session;
    private final String name;
    private final String version;
    private final Proxy proxy;

    public EntryFetcher(String session, String name, String version, Proxy proxy) {
        this.session = session;
        this.name = name;
        this.version = version;
        this.proxy = proxy;
    }

    public ServerEntry fetch(long id) throws FetchException, IOException {
        throw new FetchException("no service");
    }

    public void fetch(String server) throws FetchException {
        throw new FetchException("no service");
    }

    public Boolean unlock(String server) throws FetchException, IOException {
        throw new FetchException("no service");
    }

    public boolean login(String server) throws FetchException, IOException {
        throw new FetchException("no service");
    }

    public void delete(String server, String player) throws FetchException {
        throw new FetchException("no service");
    }
}
