/*
 * Carries a server id, a public key and a verify token in one packet. readFields and writeFields
 * use the same fixed order: id string, encoded key bytes, token bytes, so changing one side needs
 * the same change on the other. The key travels as its encoded bytes and is rebuilt through
 * RsaKeys on read. handle dispatches by casting the handler to PacketVisitor and calling its
 * encryption-request method.
 */
package unnamed;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.security.PublicKey;

public class EncryptionRequestPacket extends Packet {

	private String serverId;
	private PublicKey publicKey;
	private byte[] verifyToken;

	public EncryptionRequestPacket() {
	}

	public EncryptionRequestPacket(String serverId, PublicKey publicKey, byte[] verifyToken) {
		this.serverId = serverId;
		this.publicKey = publicKey;
		this.verifyToken = verifyToken;
	}

	@Override
	public void readFields(PacketBuffer buffer) throws IOException {
		serverId = buffer.readString(20);
		publicKey = RsaKeys.decodePublicKey(readByteArray((ByteBuf) buffer));
		verifyToken = readByteArray((ByteBuf) buffer);
	}

	@Override
	public void writeFields(PacketBuffer buffer) throws IOException {
		buffer.writeString(serverId);
		writeByteArray(buffer, publicKey.getEncoded());
		writeByteArray(buffer, verifyToken);
	}

	public void accept(PacketVisitor visitor) {
		visitor.handleEncryptionRequest(this);
	}

	@Override
	public void handle(PacketHandler2 enterPacket) {
		// The cast needs the handler to also implement PacketVisitor, or a ClassCastException is
		// thrown.
		accept((PacketVisitor) enterPacket);
	}

	public String getServerId() {
		return serverId;
	}

	public PublicKey getPublicKey() {
		return publicKey;
	}

	public byte[] getVerifyToken() {
		return verifyToken;
	}

	private static final String DECODED_TEXT = decode("");

	// Stored XOR-encoded and decoded once at class load
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();

		for (int index = 0; index < chars.length; index++) {
			int key;

			// The same XOR scheme as elsewhere, with its own five-key cycle repeating every five
			// characters.
			switch (index % 5) {
			case 0:
				key = 85;
				break;
			case 1:
				key = 47;
				break;
			case 2:
				key = 40;
				break;
			case 3:
				key = 30;
				break;
			default:
				key = 11;
				break;
			}

			chars[index] = (char) (chars[index] ^ key);
		}

		return new String(chars).intern();
	}

}
