// Stand-in for the host game's handler of packets.
package unnamed;

public interface PacketHandler2 {

    default void onDisconnect(CaptureResult reason) {
    }
}
