/*
 * Sets up each new Netty channel for the server manager. For every channel it creates a
 * Connection, attaches a PacketHandler bound to the manager's owner, records the connection in the
 * manager's task list and then appends the connection to the channel pipeline under a fixed
 * handler name.
 */
package unnamed;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;

class PipelineInitializer extends ChannelInitializer
{
	private static final String handlerKey;
	private static final String handlerName;

	/**
	 * The manager supplies both the owner passed to each PacketHandler and the shared task list
	 * that collects connections.
	 */
	final NettyServerManager owner;

	PipelineInitializer(NettyServerManager manager)
	{
		super();
		this.owner = manager;
	}

	protected void initChannel(Channel channel)
	{
		Connection connection = new Connection(false);
		// The handler is attached before the connection joins the pipeline, so traffic reaching it
		// already has a handler.
		connection.setPacketHandler(new PacketHandler(this.owner.owner, connection));
		// Adding the connection to the shared list lets the manager reach every open connection.
		this.owner.tasks.add(connection);
		channel.pipeline().addLast(handlerName, connection);
	}

	static
	{
		handlerName = decode("");
		handlerKey = decode("");
	}

	// XOR with a repeating five-value key; the first character is always processed
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length)
		{
			int key;
			switch (index % 5)
			{
				case 0:
					key = 120;
					break;
				case 1:
					key = 48;
					break;
				case 2:
					key = 45;
					break;
				case 3:
					key = 13;
					break;
				default:
					key = 44;
					break;
			}

			chars[index] = (char)(chars[index] ^ key);
			++index;
		}

		return new String(chars).intern();
	}
}
