/*
 * Action that copies the connected server's remote IP address to the system clipboard and reports
 * it. When the server is local it shows a notice instead. Its texts come from messages, decoded
 * once when the class loads.
 */
package unnamed;

import app.client.options.actions.Action;
import java.awt.Toolkit;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.net.InetSocketAddress;

public class CopyIpCommand extends Action
{
    /**
     * Indexes 3 and 4 go to the Action constructor, 2 is the local-server notice, and 0 and 1
     * surround the copied address.
     */
    private static final String[] messages = new String[]{
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")};

    public CopyIpCommand()
    {
        super(messages[3], messages[4], 0);
    }

    // XOR-decodes a stored string with a repeating five-value key.
    private static String decode(String encoded)
    {
        // XOR with the same cycling key both encodes and decodes, so character i always uses key
        // slot i % 5.
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; ++i)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 80;
                    break;
                case 3:
                    key = 19;
                    break;
                default:
                    key = 69;
                    break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    @Override
    public void execute()
    {
        if (Client.instance.getCurrentServer().isLocal())
        {
            Client.instance.showMessage(messages[2]);
        }
        else
        {
            // getHostAddress yields the numeric address text rather than a host name.
            String remoteIp = ((InetSocketAddress)Client.instance.getCurrentServer().getNetworkSystem().getChannel().getRemoteAddress()).getAddress().getHostAddress();
            // A null owner means no callback runs when another program replaces the clipboard
            // contents.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(remoteIp), (ClipboardOwner)null);
            Client.instance.showMessage(messages[0] + remoteIp + messages[1]);
        }
    }
}
