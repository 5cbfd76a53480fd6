// Stand-in for the host game's base of blocks named by a resource location.
package unnamed;

public abstract class BaseBlock {
    protected BaseBlock(ResourceLocation location) {
    }

    public boolean isRemovable() {
        return false;
    }
}
