// Stand-in for the host game's command sender.
package unnamed;

public interface CommandSender {
    String getDisplayName();

    CaptureResult getMessage();

    void sendMessage(CaptureResult message);

    boolean hasPermission(int level, String command);

    ChunkPosition getPosition();

    World3 getWorld();
}
