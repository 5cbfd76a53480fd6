// Stand-in for the host game's player part of a server status answer: players online, the most allowed, a sample of them.
package unnamed;

import com.mojang.authlib.GameProfile;

public class PlayerCountInfo {
    private final int online;
    private final int max;
    private GameProfile[] sample;

    public PlayerCountInfo(int online, int max) {
        this.online = online;
        this.max = max;
    }

    public void setSample(GameProfile[] sample) {
        this.sample = sample;
    }

    public int getOnlineCount() {
        return this.online;
    }

    public int getMaxCount() {
        return this.max;
    }

    public GameProfile[] getProfiles() {
        return this.sample;
    }
}
