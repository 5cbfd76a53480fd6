// Stand-in for the host game's crash-report detail naming a connection.
package unnamed;

import java.util.concurrent.Callable;

public class ConnectionDetail implements Callable<String> {
    final Connection connection;

    public ConnectionDetail(NettyServerManager manager, Connection connection) {
        this.connection = connection;
    }

    public String call() {
        return String.valueOf(this.connection);
    }
}
