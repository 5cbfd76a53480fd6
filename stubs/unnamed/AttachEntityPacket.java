// Stand-in for the host game's sound of a player riding a minecart, which the tree sends when the player mounts one.
package unnamed;

public class AttachEntityPacket {
    public final Entity4 player;
    public final AbstractMinecart minecart;

    public AttachEntityPacket(Entity4 player, AbstractMinecart minecart) {
        this.player = player;
        this.minecart = minecart;
    }
}
