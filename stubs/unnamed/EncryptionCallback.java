// Stand-in for the host game's listener that switches the login handler's connection to the cipher once the encryption response is sent.
package unnamed;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import javax.crypto.SecretKey;

public class EncryptionCallback implements GenericFutureListener<Future<? super Void>> {
    private final LoginEncryptionHandler handler;
    private final SecretKey key;

    public EncryptionCallback(LoginEncryptionHandler handler, SecretKey key) {
        this.handler = handler;
        this.key = key;
    }

    @Override
    public void operationComplete(Future<? super Void> future) {
        this.handler.client.enableEncryption(this.key);
    }
}
