// Stand-in for the host game's listener that closes a connection once its disconnect packet is sent.
package unnamed;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

public class DisconnectListener implements GenericFutureListener<Future<? super Void>> {
    final Connection connection;
    final CaptureResult reason;

    public DisconnectListener(NettyServerManager manager, Connection connection, CaptureResult reason) {
        this.connection = connection;
        this.reason = reason;
    }

    public void operationComplete(Future<? super Void> future) {
        this.connection.disconnect(this.reason.getText());
    }
}
