// Stand-in for the host game's session: the player's name, id and access token.
package unnamed;

public class SessionProfile {
    private final String username;
    private final String id;
    private final String token;

    public SessionProfile(String username, String id, String token) {
        this.username = username;
        this.id = id;
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public String getAccessToken() {
        return token;
    }

    // The session as the online servers' service is given it: its access token.
    public String toSerialized() {
        return token;
    }

    public com.mojang.authlib.GameProfile toGameProfile() {
        return new com.mojang.authlib.GameProfile(id, username);
    }
}
