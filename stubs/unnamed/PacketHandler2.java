// Stand-in for the host game's base of the handlers that packets are handed to.
package unnamed;

public interface PacketHandler2 {
}
