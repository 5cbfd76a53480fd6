// Stand-in for the host game's chest container: the chest inventory it shows.
package unnamed;

public class ContainerChest {
    private final Inventory3 lowerChestInventory;

    public ContainerChest(Inventory3 lowerChestInventory) {
        this.lowerChestInventory = lowerChestInventory;
    }

    public Inventory3 getLowerChestInventory() {
        return this.lowerChestInventory;
    }
}
