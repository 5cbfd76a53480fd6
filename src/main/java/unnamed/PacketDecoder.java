/*
 * Decodes one packet per call. It reads a VarInt id, creates the matching packet from the id map
 * stored on the channel, lets the packet read its own fields and passes it to the next handler. An
 * unknown id, or bytes left after the fields are read, raises IOException. Error texts and the log
 * marker come from strings set up in the static block.
 */
package unnamed;

import com.google.common.collect.BiMap;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.io.IOException;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

public class PacketDecoder extends ByteToMessageDecoder
{
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Marker DECODE_MARKER;
    private static final String SPARE_TEXT;
    private static final String[] MESSAGES;

    protected void decode(ChannelHandlerContext context, ByteBuf buf, List outputList) throws IOException
    {
        int readableBytes = buf.readableBytes();

        // An empty buffer produces no output and no error.
        if (readableBytes != 0)
        {
            PacketBuffer packetBuffer = new PacketBuffer(buf);
            int packetId = packetBuffer.readVarInt();
            // The map comes from the channel attribute; a null packet means the id is not in it.
            Packet packet = Packet.create((BiMap) context.channel().attr(Connection.PACKET_MAP_KEY).get(), packetId);

            try
            {
                if (packet == null)
                {
                    throw new IOException(MESSAGES[0] + packetId);
                }
            }
            catch (IOException e)
            {
                throw e;
            }

            try
            {
                packet.readFields(packetBuffer);

                // The packet must consume exactly the bytes it was given; three bytes left after
                // readFields raise an error naming 3 and the packet id.
                if (packetBuffer.readableBytes() > 0)
                {
                    throw new IOException(MESSAGES[2] + packetBuffer.readableBytes() + MESSAGES[3] + packetId);
                }
            }
            catch (IOException e)
            {
                throw e;
            }

            try
            {
                outputList.add(packet);

                if (LOGGER.isDebugEnabled())
                {
                    // Four arguments fill the debug format: connection state, packet id, packet
                    // class name and the packet's own description.
                    LOGGER.debug(DECODE_MARKER, MESSAGES[1], new Object[] {context.channel().attr(Connection.STATE_KEY).get(), Integer.valueOf(packetId), packet.getClass().getName(), packet.describe()});
                }
            }
            catch (IOException e)
            {
                throw e;
            }
        }
    }

    static {
        String[] encoded = {"", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];

        // each entry is XOR-decoded with a repeating five-value key
        for (int n = 0; n < encoded.length; ++n) {
            char[] chars = encoded[n].toCharArray();
            int i = 0;

            for (; i < chars.length; ++i) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 44;
                        break;
                    case 1:
                        key = 25;
                        break;
                    case 2:
                        key = 105;
                        break;
                    case 3:
                        key = 40;
                        break;
                    default:
                        key = 59;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }

            decoded[n] = new String(chars).intern();
        }

        SPARE_TEXT = decoded[0];
        // MESSAGES[1] is the debug format and indexes 0, 2 and 3 build error texts; decoded[5]
        // names a marker under Connection.PACKETS_MARKER.
        MESSAGES = new String[] {decoded[1], decoded[2], decoded[3], decoded[4]};
        DECODE_MARKER = MarkerManager.getMarker(decoded[5], Connection.PACKETS_MARKER);
    }
}
