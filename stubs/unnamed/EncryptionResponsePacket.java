// Stand-in for the host game's encryption response: the shared key and the verify token, each sealed with the server's public key.
package unnamed;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public class EncryptionResponsePacket extends Packet {
    private byte[] sharedKey = new byte[0];
    private byte[] verifyToken = new byte[0];

    public EncryptionResponsePacket() {
    }

    public EncryptionResponsePacket(SecretKey key, PublicKey publicKey, byte[] verifyToken) {
        this.sharedKey = seal(publicKey, key.getEncoded());
        this.verifyToken = seal(publicKey, verifyToken);
    }

    @Override
    public void readFields(PacketBuffer buffer) throws IOException {
        this.sharedKey = readByteArray((ByteBuf) buffer);
        this.verifyToken = readByteArray((ByteBuf) buffer);
    }

    @Override
    public void writeFields(PacketBuffer buffer) throws IOException {
        writeByteArray(buffer, this.sharedKey);
        writeByteArray(buffer, this.verifyToken);
    }

    @Override
    public void handle(PacketHandler2 handler) {
        ((PacketVisitor) handler).visit(this);
    }

    private static byte[] seal(PublicKey key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(key.getAlgorithm());
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            // A cipher failure throws here; the host game logs it and leaves the data null.
            throw new IllegalStateException(e);
        }
    }
}
