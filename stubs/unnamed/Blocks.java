// Stand-in for the host game's table of registered blocks: creates the project's block classes where the tree holds them.
package unnamed;

public class Blocks {
    public static final Block air = Block.register(0, new Block());
    public static final Block stone = Block.register(1, new DropBlock());
    public static final BlockGrass grass = (BlockGrass) Block.register(2, new BlockGrass());
    public static final Block dirt = Block.register(3, new Block(Material.ground));
    public static final Block DIRT = dirt;
    public static final Block cobblestone = Block.register(4, new Block(Material.rock));
    public static final Block sand = Block.register(12, new Block(Material.sand));
    public static final Block glass = Block.register(20, new GlassLikeBlock("", Material.glass, false));
    public static final Block stainedGlass = Block.register(95, new GlassLikeBlock("", Material.glass, false));
    public static final Block farmland = Block.register(60, new Block(Material.ground));
    public static final Block ice = Block.register(79, new ConditionalBlock(Material.ice, false));
    public static final Block sugarCane = Block.register(83, new SugarCaneBlock());
    public static final Block fence = Block.register(85, new FenceBlock("", Material.wood));
    public static final Block netherBrickFence = Block.register(113, new FenceBlock("", Material.rock));
    public static final Block fenceGate = Block.register(107, new Block(Material.wood));
    public static final Block rail = Block.register(27, new BlockRail());
    public static final Block tripwireHook = Block.register(131, new RedstoneWireBlock2());
    public static final Block tripwire = Block.register(132, new Block(Material.circuits));
    public static final Block tallgrass = Block.register(31, new BlockAttached());
    public static final Block mycelium = Block.register(110, new BlockSpreadingGrass());
    public static final Block flowingWater = Block.register(8, new Block(Material.water));
    public static final Block water = Block.register(9, new Block(Material.water));
    public static final Block LADDER = Block.register(65, new Block(Material.wood));
    public static final Block pumpkin = Block.register(86, new Block(Material.gourd));
    public static final Block wearableHeadBlock = pumpkin;
    public static final Block litPumpkin = Block.register(91, new Block(Material.gourd));
    public static final Block VINE = Block.register(106, new Block(Material.plants));
    public static final Block GLASS = glass;
    public static final Block GRAVEL = Block.register(13, new Block(Material.sand));
    public static final Block WOOL = Block.register(35, new Block(Material.wood));
    public static final Block BOOKSHELF = Block.register(47, new Block(Material.wood));
    public static final Block GLOWSTONE = Block.register(89, new Block(Material.glass));
}
