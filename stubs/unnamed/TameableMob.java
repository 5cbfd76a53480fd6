// Stand-in for the host game's tameable animal: tamed or not, its owner, its sit task and its head's turn speed.
package unnamed;

public abstract class TameableMob extends AnimalEntity implements Tameable {
    public boolean tamed;
    public String ownerName;
    public boolean moving;
    public int verticalFaceSpeed;
    public final SitGoal sitGoal = new SitGoal();

    public TameableMob(World3 world) {
        super(world);
    }

    // It moves by its task lists.
    @Override
    protected boolean isAIEnabled() {
        return true;
    }

    public boolean isTamed() {
        return this.tamed;
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    public SitGoal getSitGoal() {
        return this.sitGoal;
    }

    public boolean isMoving() {
        return this.moving;
    }

    public int getVerticalFaceSpeed() {
        return this.verticalFaceSpeed;
    }
}
