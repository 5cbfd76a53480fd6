// Stand-in for the host game's table of registered items.
package unnamed;

public class Items {
    public static final Item sugarCane = Item.register(Blocks.sugarCane, new Item());
    public static final Item cobblestone = Item.register(Blocks.cobblestone, new Item());
}
