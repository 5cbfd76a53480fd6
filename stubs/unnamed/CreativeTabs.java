// Stand-in for the host game's creative inventory tabs.
package unnamed;

public class CreativeTabs {
    public static final CreativeTabs buildingBlocks = new CreativeTabs();
    public static final CreativeTabs BUILDING_BLOCKS = buildingBlocks;
    public static final CreativeTabs blocks = buildingBlocks;
    public static final CreativeTabs tabBlock = buildingBlocks;
    public static final CreativeTabs decorations = new CreativeTabs();
    public static final CreativeTabs tab = decorations;
    public static final CreativeTabs DECORATIONS = decorations;
    public static final CreativeTabs redstone = new CreativeTabs();
    public static final CreativeTabs doorTab = redstone;
    public static final CreativeTabs materials = new CreativeTabs();
    public static final CreativeTabs MATERIALS = materials;
    public static final CreativeTabs mechanismsTab = redstone;
    public static final CreativeTabs misc = new CreativeTabs();
    public static final CreativeTabs MISC = misc;
    public static final CreativeTabs tabMisc = misc;
    public static final CreativeTabs food = new CreativeTabs();
    public static final CreativeTabs brewing = new CreativeTabs();
    public static final CreativeTabs tools = new CreativeTabs();
    private int index;
    private String label;

    public CreativeTabs() {
    }

    public CreativeTabs(int index, String label) {
        this.index = index;
        this.label = label;
    }

    // The item a tab shows on its button; the tabs the game makes say which.
    public Item getTabIconItem() {
        return null;
    }
    public static final CreativeTabs tabRedstone = redstone;
}
