// Stand-in for the host game's ray trace hit: the block or entity hit and where.
package unnamed;

public class MovingObjectPosition {
    public int blockX;
    public int blockY;
    public int blockZ;
    public int sideHit;
    public Vec3 hitVec;
    public Entity4 entityHit;
    public HitType typeOfHit;

    public MovingObjectPosition(Vec3 hitVec) {
        this.hitVec = hitVec;
        this.typeOfHit = HitType.BLOCK;
    }

    public MovingObjectPosition(Entity4 entity) {
        this.entityHit = entity;
        this.typeOfHit = HitType.ENTITY;
        this.hitVec = new Vec3(entity.posX, entity.posY, entity.posZ);
    }
}
