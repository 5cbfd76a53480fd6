/*
 * Handles the login phase of a client connection. On an encryption request it makes a shared
 * secret key, registers the join with the session service, then answers the server and hands the
 * same key to an EncryptionCallback. If authentication fails, it closes the connection with a
 * message built from the lookup strings instead of answering. The other callbacks change the
 * connection state, close the connection with a packet's message, send a ForwardedPacket built
 * from the menu screen, or install an Inventory listener once the state becomes PLAY.
 */
package unnamed;

import com.mojang.authlib.exceptions.AuthenticationException;
import com.mojang.authlib.exceptions.AuthenticationUnavailableException;
import com.mojang.authlib.exceptions.InvalidCredentialsException;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;

import java.math.BigInteger;
import java.security.PublicKey;
import java.util.UUID;

import javax.crypto.SecretKey;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LoginEncryptionHandler implements PacketVisitor
{
    private static final Logger logger;
    private final GameClient network;
    private final MenuScreen profile;
    final Connection client;
    private static final String lookupKey;
    /**
     * Message keys used by this handler: indices 0 to 2 build disconnect reasons, 3 and 4 frame
     * the state-change debug line, and 5 goes into the ForwardedPacket.
     */
    private static final String[] lookupStrings;
    
    static {
        lookupKey = decode("");
        final String[] strings = new String[6];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        strings[5] = decode("");
        lookupStrings = strings;
        logger = LogManager.getLogger();
    }

    // XOR-decodes a string constant; the first character is always processed, even for strings shorter than two characters
    private static String decode(final String s) {
        final char[] chars = s.toCharArray();
        final int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            // The key cycles with period five over character positions. Because XOR is its own
            // inverse, running the same cycle twice restores the input.
            switch (index % 5) {
                case 0:
                    key = 113;
                    break;
                case 1:
                    key = 12;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 18;
                    break;
                default:
                    key = 100;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
        }
        // Interning returns the pooled instance, so equal decoded constants share one object.
        return new String(chars).intern();
    }
    
    public LoginEncryptionHandler(final Connection client, final GameClient network, final MenuScreen profile) {
        this.client = client;
        this.network = network;
        this.profile = profile;
    }
    
    @Override
    public void handleEncryptionRequest(final EncryptionRequestPacket packetencreq) {
        // One key feeds both the server hash and the response packet, so the two must come from
        // this single generateKey call.
        final SecretKey secretKey = RsaKeys.generateKey();
        final String s = packetencreq.getServerId();
        final PublicKey publicKey = packetencreq.getPublicKey();
        // BigInteger reads the bytes as signed two's complement, so a hash whose first byte is
        // 0x80 or above prints with a leading minus sign. For example, the single byte 0xFF gives
        // -1, which prints as "-1".
        final String string = new BigInteger(RsaKeys.encrypt(s, publicKey, secretKey)).toString(16);
        // Java requires the more specific authlib exceptions to be caught before
        // AuthenticationException. Each failure returns early, so no response is sent.
        try {
            this.createSessionService().joinServer(this.network.getSession().getUsername(), this.network.getSession().getAccessToken(), string);
        }
        catch (AuthenticationUnavailableException e) {
            this.client.disconnect(new ChatMessage(LoginEncryptionHandler.lookupStrings[2], new ChatMessage(LoginEncryptionHandler.lookupStrings[1])));
            return;
        }
        catch (InvalidCredentialsException e) {
            this.client.disconnect(new ChatMessage(LoginEncryptionHandler.lookupStrings[2], new ChatMessage(LoginEncryptionHandler.lookupStrings[0])));
            return;
        }
        catch (AuthenticationException e) {
            // Other authentication errors pass their own message text as the reason instead of a
            // lookup string.
            this.client.disconnect(new ChatMessage(LoginEncryptionHandler.lookupStrings[2], e.getMessage()));
            return;
        }
        // This is reached only after a successful join. The callback gets the same secretKey that
        // was placed in the packet.
        this.client.send(new EncryptionResponsePacket(secretKey, publicKey, packetencreq.getVerifyToken()), new EncryptionCallback(this, secretKey));
    }
    
    private MinecraftSessionService createSessionService() {
        // Each call builds a new service with the network's proxy and a fresh random client token.
        return new YggdrasilAuthenticationService(this.network.getProxy(), UUID.randomUUID().toString()).createMinecraftSessionService();
    }
    
    @Override
    public void handleDisconnect(final DisconnectPacket packetdisconnect) {
        // The packet's contents are never read; receiving it only moves the connection to PLAY.
        this.client.setState(ConnectionState.PLAY);
    }
    
    @Override
    public void forwardPacket(final CaptureResult postresult) {
        this.network.sendPacket(new ForwardedPacket(this.profile, LoginEncryptionHandler.lookupStrings[5], postresult));
    }
    
    @Override
    public void onStateChange(final ConnectionState state, final ConnectionState newstate) {
        // The message is concatenated before log4j checks the level, so the string is built even
        // when debug output is off.
        LoginEncryptionHandler.logger.debug(LoginEncryptionHandler.lookupStrings[4] + state + LoginEncryptionHandler.lookupStrings[3] + newstate);
        // Only a transition into PLAY replaces the listener; every other transition is just
        // logged.
        if (newstate == ConnectionState.PLAY) {
            this.client.setPacketListener(new Inventory(this.network, this.profile, this.client));
        }
    }
    
    @Override
    public void onTick() {
    }
    
    @Override
    public void handleLoginResult(final LoginResult result) {
        this.client.disconnect(result.getPacket());
    }
}
