// Stand-in for the host game's item slot of the enchanting container: a simple inventory that tells its container when it changes.
package unnamed;

public class NamedInventory extends ItemStackInventory {
    private final Container2 container;

    public NamedInventory(Container2 container, String name, boolean named, int size) {
        super(name, named, size);
        this.container = container;
    }

    public void markDirty() {
        super.markDirty();
        this.container.onCraftMatrixChanged(this);
    }
}
