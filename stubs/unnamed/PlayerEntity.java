// Stand-in for the host game's player: its name, movement state, abilities, inventory, the stats it is given and the data it is given.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PlayerEntity extends Entity4 {
    public String name;
    public NBTTagCompound data = new NBTTagCompound();
    public double attackDamage;
    public double knockback;
    public float moveSpeed;
    public double speedFactor;
    public boolean idle;
    public boolean inLava;
    public boolean onLadder;
    public final PlayerAbilities abilities = new PlayerAbilities();
    public final PlayerInventory inventory = new PlayerInventory();
    public Connection connection;
    public final List<Object[]> stats = new ArrayList<Object[]>();
    public int swings;
    public float experienceTicks;

    public boolean isIdle() {
        return idle;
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
        tag.tagMap.putAll(((NBTTagCompound) this.data.copy()).tagMap);
    }

    public void loadFromNbt(NBTTagCompound tag) {
        this.data = (NBTTagCompound) tag.copy();
    }

    public void setExperienceTicks(float ticks) {
        this.experienceTicks = ticks;
    }

    public void addStat(Object stat, int amount) {
        this.stats.add(new Object[] {stat, amount});
    }

    public void swingArm() {
        ++this.swings;
    }

    public boolean canAttackPlayer(PlayerEntity other) {
        return true;
    }

}
