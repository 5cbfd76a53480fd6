// Stand-in for the host game's player: its name and the data it is given.
package unnamed;

public class PlayerEntity extends Entity4 {
    public String name;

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
