// Stand-in for the host game's table of registered items.
package unnamed;

public class Items {
    public static final Item sugarCane = Item.register(Blocks.sugarCane, new Item());
    public static final Item cobblestone = Item.register(Blocks.cobblestone, new Item());
    // The items three of the tree's creative tabs show; the tree does not say which items they are.
    public static Item defaultIcon;
    public static Item iconItem;
    public static Item tabIconItem;
    public static final Item clayBall = new Item();
}
