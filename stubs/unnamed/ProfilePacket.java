// Stand-in for the host game's server status packet: the status answer as JSON text.
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

public class ProfilePacket extends Packet {
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(ProfileData.class, new ConfigJsonAdapter())
            .registerTypeHierarchyAdapter(CaptureResult.class, new ComponentJsonAdapter()).create();
    private ProfileData data;

    public ProfilePacket() {
    }

    public ProfilePacket(ProfileData data) {
        this.data = data;
    }

    public void readFields(PacketBuffer buffer) throws IOException {
        this.data = GSON.fromJson(buffer.readString(32767), ProfileData.class);
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
        buffer.writeString(GSON.toJson(this.data));
    }

    @Override
    public void handle(PacketHandler2 handler) {
        ((StatusPacketHandler) handler).onProfileInfo(this);
    }

    public ProfileData getData() {
        return this.data;
    }
}
