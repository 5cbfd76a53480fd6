/*
 * Fills a server entry from a status exchange. onProfileInfo copies the description, version,
 * player counts, player names and icon data into the entry, then sends a timed packet; onPing
 * turns the echoed time into a round-trip delay and closes the connection. The statusSent flag
 * links the two ends, so onDisconnect marks the entry failed through the handler only if no status
 * reply arrived first. Any move to a state other than STATUS is rejected.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import org.apache.commons.lang3.ArrayUtils;

class StatusReporter implements StatusPacketHandler
{
    /**
     * Set once the status reply has been processed; onDisconnect reads it to tell a normal close
     * from a failure.
     */
    private boolean statusSent;
    private static final String unusedString;
    final SaveEntry statusInfo;
    final Connection connection;
    final ServerHandler handler;
    private static String[] messages;
    
    StatusReporter(final ServerHandler handler, final SaveEntry statusInfo, final Connection connection) {
        this.handler = handler;
        this.statusInfo = statusInfo;
        this.connection = connection;
        this.statusSent = false;
    }
    
    @Override
    public void onProfileInfo(final ProfilePacket packet) {
        final ProfileData data = packet.getData();
        if (data.getDescription() != null) {
            this.statusInfo.author = data.getDescription().getText();
        } else {
            // A missing description leaves author empty rather than null.
            this.statusInfo.author = "";
        }
        if (data.getVersion() != null) {
            this.statusInfo.label = data.getVersion().getLabel();
            this.statusInfo.level = data.getVersion().getLevel();
        } else {
            // Without version data, the label falls back to a fixed message and the level to 0.
            this.statusInfo.label = StatusReporter.messages[6];
            this.statusInfo.level = 0;
        }
        if (data.getPlayerCount() != null) {
            // Builds the online and maximum counts with color codes between them, e.g. 3 online of
            // 20 gives COUNT, 3, MUTED, COUNT, 20.
            this.statusInfo.comment = new StringBuilder().append(ChatColors.COUNT).append("").append(data.getPlayerCount().getOnlineCount()).append("").append(ChatColors.MUTED).append(ChatColors.COUNT).append(data.getPlayerCount().getMaxCount()).toString();
            // The description is replaced only when profiles are present; otherwise any earlier
            // value stays.
            if (ArrayUtils.isNotEmpty(data.getPlayerCount().getProfiles())) {
                final StringBuilder sb = new StringBuilder();
                for (final GameProfile gameProfile : data.getPlayerCount().getProfiles()) {
                    // The newline goes before every name but the first, so there is no trailing
                    // separator.
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    sb.append(gameProfile.getName());
                }
                // When the sample lists fewer players than are online, a final line reports the
                // rest; 4 names with 10 online adds a line for 6 more.
                if (data.getPlayerCount().getProfiles().length < data.getPlayerCount().getOnlineCount()) {
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    sb.append(StatusReporter.messages[9]).append(data.getPlayerCount().getOnlineCount() - data.getPlayerCount().getProfiles().length).append(StatusReporter.messages[7]);
                }
                this.statusInfo.description = sb.toString();
            }
        }
        else {
            this.statusInfo.comment = new StringBuilder().append(ChatColors.MUTED).append(StatusReporter.messages[4]).toString();
        }
        if (data.getFavicon() != null) {
            final String extra;
            // Only icon data that starts with the expected prefix is kept, with the prefix cut
            // off; anything else is logged, and the entry's earlier icon is left as it was.
            if ((extra = data.getFavicon()).startsWith(StatusReporter.messages[8])) {
                this.statusInfo.setExtra(extra.substring(StatusReporter.messages[8].length()));
            }
            else {
                ServerHandler.log.error(StatusReporter.messages[5]);
            }
        }
        else {
            // No icon clears any icon stored earlier.
            this.statusInfo.setExtra((String)null);
        }
        // The current time is sent so that onPing can measure the delay when it comes back.
        this.connection.send(new LoginPacket(GameClient.getSystemTime()));
        this.statusSent = true;
    }
    
    @Override
    public void onPing(final PingPacket packet) {
        final long sentTime = packet.getTime();
        final long now = GameClient.getSystemTime();
        // Round trip in getSystemTime units: sent at 1000 and received at 1045 stores 45.
        this.statusInfo.timestamp = now - sentTime;
        // The exchange is complete after the ping, so the connection is closed here.
        this.connection.disconnect(new LabelledNode(StatusReporter.messages[10]));
    }
    
    @Override
    public void onDisconnect(final CaptureResult result) {
        // A close before the status reply counts as a failure; after it, the close is expected and
        // nothing is done.
        if (!this.statusSent) {
            ServerHandler.log.error(new StringBuilder().append(StatusReporter.messages[1]).append(this.statusInfo.value).append(StatusReporter.messages[2]).append(result.getText()).toString());
            this.statusInfo.author = new StringBuilder().append(ChatColors.ERROR).append(StatusReporter.messages[0]).toString();
            this.statusInfo.comment = "";
            this.handler.markFailed(this.statusInfo);
        }
    }
    
    @Override
    public void onStateChange(final ConnectionState oldState, final ConnectionState newState) {
        // This handler only accepts the status phase.
        if (newState != ConnectionState.STATUS) {
            throw new UnsupportedOperationException(new StringBuilder().append(StatusReporter.messages[3]).append(newState).toString());
        }
    }
    
    @Override
    public void onIdle() {
    }
    
    // Reverses the rolling XOR applied to the stored string literals
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            // The key cycles with the index modulo 5.
            switch (i % 5) {
                case 0:
                    key = 62;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 52;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 22;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
    
    static {
        unusedString = decode("");
        final String[] messages = new String[11];
        messages[0] = decode("");
        messages[1] = decode("");
        messages[2] = decode("");
        messages[3] = decode("");
        messages[4] = decode("");
        messages[5] = decode("");
        messages[6] = decode("");
        messages[7] = decode("");
        messages[8] = decode("");
        messages[9] = decode("");
        messages[10] = decode("");
        StatusReporter.messages = messages;
    }
}
