// Stand-in for the host game's creative inventory tabs.
package unnamed;

public class CreativeTabs {
    public static final CreativeTabs buildingBlocks = new CreativeTabs();
    public static final CreativeTabs BUILDING_BLOCKS = buildingBlocks;
    public static final CreativeTabs blocks = buildingBlocks;
    public static final CreativeTabs decorations = new CreativeTabs();
    public static final CreativeTabs tab = decorations;
    public static final CreativeTabs redstone = new CreativeTabs();
}
