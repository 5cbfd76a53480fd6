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
    // The search and inventory tabs of the creative screen, and the list of all tabs, which gives each its index.
    public static final CreativeTabs SEARCH = new CreativeTabs();
    public static final CreativeTabs INVENTORY = new CreativeTabs();
    /**
     * Ten tabs are numbered by place, so materials is 3 and the inventory tab is 9. The host game
     * has twelve, with materials at 10 and inventory at 11.
     */
    public static final CreativeTabs[] TABS = {buildingBlocks, decorations, redstone, materials, misc, SEARCH, food, tools, brewing, INVENTORY};
    public boolean scrollbar = true;
    public boolean titled = true;
    public EnchantmentType[] categories = {};

    static {
        for (int i = 0; i < TABS.length; ++i) {
            TABS[i].index = i;
        }
        INVENTORY.scrollbar = false;
        INVENTORY.titled = false;
    }

    public int getIndex() {
        return this.index;
    }

    public int getColumn() {
        return this.index % 6;
    }

    public boolean isOnTop() {
        return this.index < 6;
    }

    public boolean hasScrollbar() {
        return this.scrollbar;
    }

    public boolean hasLabel() {
        return this.titled;
    }

    public String getTabLabel() {
        return this.label == null ? "" : this.label;
    }

    public String getBackgroundSuffix() {
        // Empty for every tab, while the host game gives items.png, or a search image for the
        // search tab.
        return "";
    }

    public ItemStack getIconItem() {
        return new ItemStack(this.getTabIconItem());
    }

    public boolean matchesCategory(EnchantmentType type) {
        return java.util.Arrays.asList(this.categories).contains(type);
    }

    // The tab's items: those of every registered item that names this tab.
    public void populateItems(java.util.List list) {
        for (Item item : Item.ITEMS) {
            if (item.getCreativeTab() == this) {
                item.getSubItems(item, this, list);
            }
        }
    }
}
