// Stand-in for the host game's table of registered blocks: creates the project's block classes where the tree holds them.
package unnamed;

public class Blocks {
    public static final Block air = Block.register(0, new Block());
    public static final Block stone = Block.register(1, new DropBlock());
    public static final BlockGrass grass = (BlockGrass) Block.register(2, new BlockGrass());
    public static final Block dirt = Block.register(3, new RedstoneWireBlock());
    public static final Block DIRT = dirt;
    public static final Block cobblestone = Block.register(4, new Block(Material.rock));
    public static final Block sand = Block.register(12, new Block(Material.sand));
    public static final Block glass = Block.register(20, new GlassLikeBlock("", Material.glass, false));
    public static final Block stainedGlass = Block.register(95, new GlassLikeBlock("", Material.glass, false));
    public static final Block farmland = Block.register(60, new Block(Material.ground));
    public static final Block ice = Block.register(79, new ConditionalBlock(Material.ice, false));
    public static final Block sugarCane = Block.register(83, new SugarCaneBlock());
    public static final Block reeds = sugarCane;
    public static final Block standingSign = Block.register(63, new EntityClassBlock(SignTileEntity.class, true));
    public static final Block wallSign = Block.register(68, new EntityClassBlock(SignTileEntity.class, false));
    public static final Block fence = Block.register(85, new FenceBlock("", Material.wood));
    public static final Block netherBrickFence = Block.register(113, new FenceBlock("", Material.rock));
    public static final Block fenceGate = Block.register(107, new TrapDoorBlock2());
    public static final Block gateIconSource = Block.register(5, new Block(Material.wood));
    public static final Block rail = Block.register(27, new BlockRail());
    public static final RedstoneWireBlock2 tripwireHook = (RedstoneWireBlock2) Block.register(131, new RedstoneWireBlock2());
    public static final Block tripwire = Block.register(132, new RedstoneWire2());
    public static final Block tallgrass = Block.register(31, new BlockAttached());
    public static final Block mycelium = Block.register(110, new BlockSpreadingGrass());
    public static final Block planks = Block.register(5, new Block(Material.wood));
    public static final Block waterlily = Block.register(111, new Block(Material.plants));
    public static final Block SPECIAL_BLOCK = Block.register(90, new Block(Material.air));
    // The block one of the tree's creative tabs shows; the tree does not say which block it is.
    public static Block TAB_ICON;
    public static final Block AIR = air;
    public static final Block STONE = stone;
    public static final Block defaultTarget = stone;
    public static final Block GRASS = grass;
    public static final Block ICE = ice;
    // The project's flowing liquid settles into the block whose id follows it: the still liquid, the tree's liquid base as it is.
    public static final FlowingLiquidBlock flowingWater = (FlowingLiquidBlock) Block.register(8, new FlowingLiquid(Material.water));
    public static final Block water = Block.register(9, new FlowingLiquidBlock(Material.water) {});
    public static final Block WATER = water;
    public static final Block lava = Block.register(11, new FlowingLiquidBlock(Material.lava) {});
    public static final Block LAVA = lava;
    public static final FlowingLiquidBlock flowingLava = (FlowingLiquidBlock) Block.register(10, new FlowingLiquid(Material.lava));
    public static final Block bedrock = Block.register(203, new Block(Material.rock));
    public static final Block BEDROCK = bedrock;
    public static final Block gravel = Block.register(204, new Block(Material.sand));
    public static final Block netherrack = Block.register(205, new Block(Material.rock));
    public static final Block obsidian = Block.register(49, new Block(Material.rock));
    public static final Block portal = Block.register(90, new Block(Material.portal));
    public static final Block NETHERRACK = netherrack;
    public static final Block baseStone = netherrack;
    public static final Block seaFluid = lava;
    public static final Block glowstone = Block.register(206, new Block(Material.glass));
    public static final Block GLOWSTONE = glowstone;
    public static final Block snowLayer = Block.register(207, new Block(Material.snow));
    public static final Block snow = Block.register(208, new Block(Material.craftedSnow));
    public static final Block SNOW = snow;
    public static final Block oreBlock = Block.register(209, new Block(Material.rock));
    public static final Block patchBlock = Block.register(210, new Block(Material.lava));
    public static final Block plantBlock = Block.register(211, new Block(Material.plants));
    public static final Block plantVariant = Block.register(212, new Block(Material.plants));
    public static final Block structureFloor = Block.register(213, new Block(Material.rock));
    public static final Block TALL_GRASS = tallgrass;
    public static final Block tallGrass = tallgrass;
    public static final Block FARMLAND = farmland;
    public static final Block log = Block.register(214, new LogBlock());
    public static final Block LOG = log;
    // The tree's leaves block is abstract and holds no kind of its own: the registry makes one that shows the stand-in icon and has one (hidden, empty) variant name.
    public static final Block leaves = Block.register(18, new LeavesBlock() {
        @Override
        public IIcon getIcon(int side, int metadata) {
            return this.blockIcon;
        }

        @Override
        public String[] getVariantNames() {
            return new String[] {""};
        }
    });
    public static final Block LEAVES = leaves;
    public static final Block vine = Block.register(106, new VineBlock());
    public static final Block cocoa = Block.register(217, new GrowingStemBlock());
    public static final Block flower = Block.register(218, new Block(Material.plants));
    public static final Block mushroom = Block.register(219, new Block(Material.plants));
    public static final Block brownMushroom = Block.register(220, new MushroomBlock());
    public static final Block redMushroom = Block.register(40, new MushroomBlock());
    public static final Block brownMushroomBlock = Block.register(221, new Block(Material.wood));
    public static final Block redMushroomBlock = Block.register(222, new Block(Material.wood));
    public static final Block clay = Block.register(233, new ShrineFeature());
    public static final Block coalOre = Block.register(223, new Block(Material.rock));
    public static final Block goldOre = Block.register(224, new Block(Material.rock));
    public static final Block redstoneOre = Block.register(225, new RedstoneOreBlock(false));
    public static final Block litRedstoneOre = Block.register(74, new RedstoneOreBlock(true));
    public static final Block redstoneLamp = Block.register(123, new RedstoneBlock(false));
    public static final Block litRedstoneLamp = Block.register(124, new RedstoneBlock(true));
    public static final Block diamondOre = Block.register(226, new Block(Material.rock));
    public static final Block lapisOre = Block.register(227, new Block(Material.rock));
    public static final Block emeraldOre = Block.register(228, new Block(Material.rock));
    public static final Block dungeonBlock = Block.register(229, new Block(Material.rock));
    public static final Block deepDungeonBlock = Block.register(230, new Block(Material.rock));
    public static final Block groundBlock = Block.register(231, new Block(Material.ground));
    public static final Block defaultBlock = Block.register(232, new Block(Material.rock));
    public static final Block terrainBlock = Block.register(234, new Block(Material.rock));
    public static final Block chest = Block.register(235, new ConnectingBlock(0));
    public static final Block mob_spawner = Block.register(236, new Block(Material.rock));
    public static final Block mossy_cobblestone = Block.register(237, new Block(Material.rock));
    public static final Block wheat = Block.register(238, new CropBlock());
    public static final Block IRON_ORE = Block.register(239, new Block(Material.rock));
    public static final Block GOLD_ORE = Block.register(240, new Block(Material.rock));
    public static final Block CLAY = Block.register(241, new Block(Material.rock));
    public static final Block SMOOTH_STONE = Block.register(242, new Block(Material.rock));
    public static final Block NETHER_BRICK = Block.register(243, new Block(Material.rock));
    public static final Block CACTUS = Block.register(244, new Block(Material.rock));
    public static final Block LOG2 = Block.register(245, new Block(Material.rock));
    public static final Block EMERALD_ORE = Block.register(246, new Block(Material.rock));
    public static final Block NETHER_QUARTZ_ORE = Block.register(247, new BlockQuartzOre(Material.rock));
    public static final Block COAL_ORE = Block.register(248, new Block(Material.rock));
    public static final Block SPONGE = Block.register(249, new Block(Material.rock));
    public static final Block LAPIS_ORE = Block.register(250, new Block(Material.rock));
    public static final Block RED_SAND = Block.register(251, new Block(Material.rock));
    public static final Block SAND = sand;
    public static final Block coalBlock = Block.register(252, new Block(Material.rock));
    public static final Block sapling = Block.register(253, new SaplingBlock());
    public static final Block woodenSlab = Block.register(254, new Block(Material.wood));
    public static final Block LAMP = Block.register(61, new LampBlock(false));
    public static final Block LIT_LAMP = Block.register(62, new LampBlock(true));
    public static final Block baseBlock = terrainBlock;
    public static final Block LADDER = Block.register(65, new WallMountedBlock());
    public static final Block TERRAIN = Block.register(64, new BlockLookup(Material.wood));
    public static final Block pumpkin = Block.register(86, new Block(Material.gourd));
    public static final Block wearableHeadBlock = pumpkin;
    public static final Block litPumpkin = Block.register(91, new Block(Material.gourd));
    public static final Block VINE = vine;
    public static final Block GLASS = glass;
    public static final Block GRAVEL = gravel;
    public static final Block WOOL = Block.register(35, new Block(Material.wood));
    public static final Block woodDoor = Block.register(196, new Block(Material.wood));
    public static final Block ironDoor = Block.register(71, new Block(Material.iron));
    public static final Block lever = Block.register(69, new LeverBlock());
    public static final Block bed = Block.register(26, new BlockBed());
    // The tree's PaneBlock is the cake: it is eaten bite by bite.
    public static final Block cake = Block.register(92, new PaneBlock());
    public static final Block BOOKSHELF = Block.register(47, new Block(Material.wood));
    public static final FireBlock FIRE = (FireBlock) Block.register(51, new FireBlock());
    public static final FireBlock fire = FIRE;
    // FireBlock asks this block for its own neighbour check; the tree does not say which block it is.
    public static final FireBlock SOUL_FIRE = (FireBlock) Block.register(90, new FireBlock());
    public static final Block TNT = Block.register(46, new ProjectileBlock());
    public static final Block FENCE = fence;
    public static final Block OAK_STAIRS = Block.register(53, new ConnectedFenceWrapper(planks, 0));
    public static final Block CARPET = Block.register(171, new BlockCarpet());
    public static final Block PLANKS_2 = Block.register(5, new Block(Material.wood));
    public static final Block WOODEN_PRESSURE_PLATE = Block.register(72, new Block(Material.wood));
    public static final Block STONE_PRESSURE_PLATE = Block.register(70, new Block(Material.rock));
    public static final Block SLAB = woodenSlab;
    public static final Block WHEAT = wheat;
    public static final Block HAY_BLOCK = Block.register(170, new Block(Material.plants));
    public static final Block COBWEB = Block.register(30, new Block(Material.plants));
    public static final Block MYCELIUM = mycelium;
    public static final Block SPONGE_ALT = Block.register(19, new Block(Material.rock));
    public static final Block FLOWER_RED = flower;
    public static final Block FLOWER_YELLOW = Block.register(37, new Block(Material.plants));
    public static final Block LEAVES_2 = Block.register(161, new Block(Material.leaves));
    public static final Block SOUL_SAND = Block.register(88, new Block(Material.sand));
    public static final Block SNOW_LAYER = snowLayer;

    static {
        FireBlock.registerFireInfo();
    }
    public static final Block woodenDoor = TERRAIN;
    public static final Block ladder = LADDER;
    public static final Block dispenser = Block.register(23, new BlockDispenser());
    public static final PistonBlock piston = (PistonBlock) Block.register(33, new PistonBlock(false));
    public static final PistonBlock stickyPiston = (PistonBlock) Block.register(29, new PistonBlock(true));
    // The tree's button base (LitRedstoneBlock) holds all a button does; the host's stone and wooden buttons are that base as it is.
    public static final Block stoneButton = Block.register(77, new LitRedstoneBlock(false) {});
    public static final Block woodenButton = Block.register(143, new LitRedstoneBlock(true) {});
    public static final Block oakStairs = OAK_STAIRS;
    public static final Block stoneStairs = Block.register(67, new ConnectedFenceWrapper(cobblestone, 0));
    public static final Block stoneBrickStairs = Block.register(109, new Block(Material.rock));
    public static final Block netherBrickStairs = Block.register(114, new Block(Material.rock));
    public static final Block sandstoneStairs = Block.register(128, new Block(Material.rock));
    public static final Block STONE_BRICKS = Block.register(98, new Block(Material.rock));
    public static final Block wall = STONE_BRICKS;
    public static final Block IRON_BARS = Block.register(101, new Block(Material.iron));
    public static final Block doubleStoneSlab = Block.register(43, new Block(Material.rock));
    public static final Block stoneSlab = Block.register(44, new Block(Material.rock));
    public static final Block torch = Block.register(50, new Block(Material.circuits));
    public static final Block litTorch = Block.register(76, new Block(Material.circuits));
    public static final Block unlitTorch = Block.register(75, new Block(Material.circuits));
    public static final RedstoneDiodeBlock unpoweredRepeater = (RedstoneDiodeBlock) Block.register(93, new RedstoneWire4(false));
    public static final RedstoneDiodeBlock poweredRepeater = (RedstoneDiodeBlock) Block.register(94, new RedstoneWire4(true));
    public static final RedstoneWire3 redstoneWire = (RedstoneWire3) Block.register(55, new RedstoneWire3());
    public static final RedstoneDiodeBlock idleRepeater = (RedstoneDiodeBlock) Block.register(255, new FacingBlock(false));
    public static final RedstoneDiodeBlock activeRepeater = (RedstoneDiodeBlock) Block.register(256, new FacingBlock(true));
    public static final RedstoneDiodeBlock repeater = idleRepeater;
    // The tree's other diode (RedstoneWire4) names its own pair unpoweredRepeater/poweredRepeater.
    public static final RedstoneDiodeBlock comparator = unpoweredRepeater;
    public static final Block jukebox = Block.register(84, new BlockJukebox());
    public static final PistonBase pistonExtension = (PistonBase) Block.register(36, new PistonBase());
    public static final ConnectorBlock pistonHead = (ConnectorBlock) Block.register(34, new ConnectorBlock());
    public static final Block wool = WOOL;
    public static final Block hardenedClay = Block.register(172, new Block(Material.rock));
    public static final Block stainedHardenedClay = Block.register(159, new Block(Material.rock));
    public static final Block deadBush = Block.register(32, new FlowerBlock());
    public static final Block hopper = Block.register(154, new BlockData());
}
