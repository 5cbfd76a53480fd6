// Stand-in for the host game's slot of a container that the container made for one use.
package unnamed;

public class RestrictedSlot extends Slot {
    public final Container2 container;

    public RestrictedSlot(Container2 container, Inventory3 inventory, int index, int x, int y) {
        super(inventory, index, x, y);
        this.container = container;
    }
}
