// Stand-in for the host game's packet of the player using an entity: the entity and the action.
package unnamed;

public class UseEntityPacket extends RespawnPacket {
    public final Entity4 entity;
    public final UseEntityAction action;

    public UseEntityPacket(Entity4 entity, UseEntityAction action) {
        this.entity = entity;
        this.action = action;
    }
}
