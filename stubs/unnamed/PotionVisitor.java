// Stand-in for the host game's handler of the packets a client sends in play.
package unnamed;

public interface PotionVisitor extends PacketHandler2 {
    void visit(ExperiencePacket2 packet);

    void visit(ShortPacket packet);
}
