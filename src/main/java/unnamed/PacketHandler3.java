/*
 * Answers a connection's status exchange: a RequestPacket gets a ProfilePacket holding the
 * server's current status response, and a LoginPacket's payload is echoed straight back in a
 * PingPacket. Both replies go out over the connection given at construction, and checkVersion
 * refuses to move to any state other than PLAY.
 */
package unnamed;

public class PacketHandler3 implements PacketListener
{
	private final GameServer server;
	private final Connection connection;

	public PacketHandler3(GameServer server, Connection connection)
	{
		this.server = server;
		this.connection = connection;
	}

	@Override
	public void onPacketStart(CaptureResult event)
	{
	}

	@Override
	public void checkVersion(ConnectionState current, ConnectionState next)
	{
		// The current state is ignored and only the target is checked; a refused target ends in an
		// UnsupportedOperationException whose message ends with that state.
		if (next != ConnectionState.PLAY)
		{
			throw new UnsupportedOperationException(PacketHandler3.UNSUPPORTED_PREFIX + next);
		}
	}

	@Override
	public void onPacketEnd()
	{
	}

	@Override
	public void sendRequestReply(RequestPacket st)
	{
		PacketHandler3.this.connection.send(new ProfilePacket(PacketHandler3.this.server.getStatusResponse()));
	}

	@Override
	public void sendStatusReply(LoginPacket pt)
	{
		PacketHandler3.this.connection.send(new PingPacket(pt.getPayload()));
	}

	private static final String LOOKUP_KEY;
	private static final String UNSUPPORTED_PREFIX;

	static
	{
		UNSUPPORTED_PREFIX = decode("");
		LOOKUP_KEY = decode("");
	}

	/**
	 * Decodes an XOR-obfuscated string literal.
	 */
	private static String decode(String s)
	{
		char[] cp = s.toCharArray();
		int i = 0;
		while (i < cp.length)
		{
			// Each character is XORed with one of five keys, picked by its index mod 5, and the
			// result is interned.
			cp[i] ^= ((i % 5) == 0) ? 'v' : ((i % 5) == 1) ? 'p' : ((i % 5) == 2) ? 'O' : ((i % 5) == 3) ? ']'
					: 'o';
			i++;
		}
		return new String(cp).intern();
	}
}
