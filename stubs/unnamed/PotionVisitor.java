// Stand-in for the host game's handler of the player's action and slot packets.
package unnamed;

public interface PotionVisitor extends PacketHandler2 {
    void visit(PotionEffectData packet);

    void visit(ShortPacket packet);

    void visit(ExperiencePacket2 packet);

    void visit(TileData packet);
}
