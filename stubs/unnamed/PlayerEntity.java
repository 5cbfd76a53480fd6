// Stand-in for the host game's player: its name, movement state and the data it is given.
package unnamed;

public class PlayerEntity extends Entity4 {
    public String name;
    public float rotationYaw;
    public double motionY;
    public double attackDamage;
    public double knockback;
    public double motionX;
    public double motionZ;
    public float moveSpeed;
    public double speedFactor;
    public boolean onGround;
    public boolean idle;
    public boolean inWater;
    public boolean inLava;
    public boolean onLadder;
    public final PlayerAbilities abilities = new PlayerAbilities();
    public final PlayerInventory inventory = new PlayerInventory();

    public boolean isIdle() {
        return idle;
    }

    public boolean isInWater() {
        return inWater;
    }

    public boolean isInLava() {
        return inLava;
    }

    public boolean isOnLadder() {
        return onLadder;
    }

    public String getName() {
        return this.name;
    }

    public void saveToNbt(NBTTagCompound tag) {
        this.saveToTag(tag);
    }

    public void loadFromNbt(NBTTagCompound tag) {
        this.data = (NBTTagCompound) tag.copy();
    }
}
