// Stand-in for the host game's animal base (an ageable mob that breeds).
package unnamed;

public abstract class AbstractMount extends FurnaceMinecart {
    public AbstractMount(World3 world) {
        super(world);
    }

    public boolean isTemptedBy(ItemStack stack) {
        return false;
    }

    public PlayerEntity inLoveWith;
    public Path pathToEntity;

    public void setInLove(PlayerEntity player) {
        this.inLoveWith = player;
    }

    public void setPathToEntity(Path path) {
        this.pathToEntity = path;
    }
}
