// Stand-in for the host game's block type and its id registry.
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Block {
    private static final Map<Integer, Block> byId = new HashMap<Integer, Block>();
    private static final Map<Block, Integer> ids = new HashMap<Block, Integer>();
    private static final Map<String, Block> byName = new HashMap<String, Block>();
    private static final Map<String, Integer> metaByName = new HashMap<String, Integer>();

    public AxisAlignedBB bounds = new AxisAlignedBB(0, 0, 0, 1, 1, 1);
    private boolean randomTicks;
    public Material material;
    public IIcon blockIcon;
    public CreativeTabs creativeTab;
    public static final SoundType plantSound = new SoundType("", 1.0F, 1.0F);
    public static final SoundType soundTypeGrass = new SoundType("", 1.0F, 1.0F);
    public static final SoundType woodSound = new SoundType("", 1.0F, 1.0F);
    public SoundType stepSound = new SoundType("", 1.0F, 1.0F);
    public int lightOpacity;
    public float hardness;
    public float slipperiness = 0.6F;
    public double minX;
    public double minY;
    public double minZ;
    public double maxX = 1.0D;
    public double maxY = 1.0D;
    public double maxZ = 1.0D;
    public String name;
    public boolean isBlockContainer;
    public boolean canProvidePower;

    public Block() {
        this(Material.air);
    }

    public Block(Material material) {
        this.material = material;
    }

    public static Block register(int id, Block block) {
        byId.put(id, block);
        ids.put(block, id);
        return block;
    }

    public static void registerName(String name, Block block, int meta) {
        byName.put(name, block);
        block.name = name;
        metaByName.put(name, meta);
    }

    public static Block get(String name) {
        return byName.get(name);
    }

    public static int getMeta(String name) {
        Integer meta = metaByName.get(name);
        return meta != null ? meta : 0;
    }

    public static Set<String> getNames() {
        return byName.keySet();
    }

    public String getName() {
        return this.name;
    }

    public boolean hasTileEntity() {
        return this.isBlockContainer;
    }

    public static Block getBlockById(int id) {
        Block block = byId.get(id);
        return block != null ? block : Blocks.air;
    }

    public static int getIdFromBlock(Block block) {
        Integer id = ids.get(block);
        return id != null ? id : 0;
    }

    public Block setTickRandomly(boolean randomTicks) {
        this.randomTicks = randomTicks;
        return this;
    }

    public boolean ticksRandomly() {
        return this.randomTicks;
    }

    public AxisAlignedBB getSelectedBounds(World3 world, int x, int y, int z) {
        return getSelectedBoundingBox(world, x, y, z);
    }

    public AxisAlignedBB getSelectedBoundingBox(World3 world, int x, int y, int z) {
        return bounds.offset(x, y, z);
    }

    public Block setCreativeTab(CreativeTabs tab) {
        this.creativeTab = tab;
        return this;
    }

    public void setBounds(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        setBlockBounds(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public void setBlockBounds(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
        this.bounds = new AxisAlignedBB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public Material getMaterial() {
        return this.material;
    }

    public double getMinX() {
        return this.minX;
    }

    public double getMinY() {
        return this.minY;
    }

    public double getMinZ() {
        return this.minZ;
    }

    public double getMaxX() {
        return this.maxX;
    }

    public double getMaxY() {
        return this.maxY;
    }

    public double getMaxZ() {
        return this.maxZ;
    }

    public String getTexturePrefix() {
        return "";
    }

    public String getTextureName() {
        return getTexturePrefix();
    }

    public IIcon getIcon(int side) {
        return this.blockIcon;
    }

    public IIcon getIcon(int side, int meta) {
        return this.blockIcon;
    }

    public IIcon getRenderState(int side, int meta) {
        return getIcon(side, meta);
    }

    public IIcon getSideIcon(int side) {
        return getIcon(side);
    }

    public IIcon getSideIcon(int side, int meta) {
        return getRenderState(side, meta);
    }

    public IIcon getWorldIcon(IBlockAccess access, int x, int y, int z, int side) {
        return getActualState(access, x, y, z, side);
    }

    public IIcon getActualState(IBlockAccess access, int x, int y, int z, int side) {
        return getRenderState(side, access.getBlockMetadata(x, y, z));
    }

    public void registerIcons(NameResolver resolver) {
        resolveNames(resolver);
    }

    public void resolveNames(NameResolver resolver) {
        this.blockIcon = resolver.resolve(getTexturePrefix());
    }

    public void bindRegistry(NameResolver resolver) {
        registerIcons(resolver);
    }

    // The atlas asks every registered block for its icons.
    public static void bindAll(NameResolver resolver) {
        for (Block block : byId.values()) {
            block.bindRegistry(resolver);
        }
    }

    public int getRenderType() {
        return 0;
    }

    public int getRenderPass() {
        return 0;
    }

    public boolean isOpaqueCube() {
        return this.material.isOpaque();
    }

    public boolean isFullBlock() {
        return isOpaqueCube();
    }

    public float explosionResistance;

    /**
     * This returns the value stored by setResistance unchanged. The host game's block instead
     * stores three times the set resistance and returns a fifth of that, so a resistance set to 10
     * gives 10 here but 6 in the host.
     */
    public float getExplosionResistance(Entity4 exploder) {
        return this.explosionResistance;
    }

    public boolean canDropFromExplosion(Explosion explosion) {
        return true;
    }

    public void onBlockDestroyedByExplosion(World3 world, int x, int y, int z, Explosion explosion) {
    }

    public int getRenderTypeFor(int meta) {
        return getRenderType();
    }

    public boolean isBlockNormalCube() {
        return isNormalCube();
    }

    public boolean isNormalCube() {
        return isOpaqueCube() && renderAsNormalBlock();
    }

    public boolean isOpaque() {
        return isOpaqueCube();
    }

    public boolean renderAsNormalBlock() {
        return rendersAsNormalBlock();
    }

    public boolean rendersAsNormalBlock() {
        return true;
    }

    public boolean isFullCube() {
        return renderAsNormalBlock();
    }

    public float lightValue;

    public Block setLightLevel(float lightValue) {
        this.lightValue = lightValue;
        return this;
    }

    public Block setLightOpacity(int lightOpacity) {
        this.lightOpacity = lightOpacity;
        return this;
    }

    /**
     * The value stored by setLightOpacity is ignored here, and the result is 255 or 0 from
     * isOpaqueCube alone. The host game's block returns its stored opacity, which starts at that
     * same 255 or 0 but changes when setLightOpacity is called.
     */
    public int getLightOpacity() {
        return isOpaqueCube() ? 255 : 0;
    }

    public boolean shouldSideBeRendered(IBlockAccess access, int x, int y, int z, int side) {
        return !access.getBlock(x, y, z).isOpaqueCube();
    }

    public boolean shouldSideRender(IBlockAccess access, int x, int y, int z) {
        return true;
    }

    public boolean isSideSolid(IBlockAccess access, int x, int y, int z, int side) {
        return isOpaqueCube();
    }

    public int colorMultiplier(IBlockAccess access, int x, int y, int z) {
        return 16777215;
    }

    public void setBlockBoundsForItemRender(IBlockAccess access, int x, int y, int z) {
    }

    public void setBoundsFromNeighbors(IBlockAccess access, int x, int y, int z) {
    }

    // The block's collision box at its place (null where nothing collides); the tree names it three ways, each calling
    // the next, so the world asks this one and sees every block's own.
    public AxisAlignedBB createTileEntity(World3 world, int x, int y, int z) {
        return getCollisionBoundingBox(world, x, y, z);
    }

    public AxisAlignedBB getCollisionBoundingBox(World3 world, int x, int y, int z) {
        return getCollisionBox(world, x, y, z);
    }

    public AxisAlignedBB getCollisionBox(World3 world, int x, int y, int z) {
        return new AxisAlignedBB(x + minX, y + minY, z + minZ, x + maxX, y + maxY, z + maxZ);
    }

    public void addBoxes(World3 world, int x, int y, int z, AxisAlignedBB box, List list, Entity4 entity) {
        AxisAlignedBB own = createTileEntity(world, x, y, z);

        if (own != null) {
            list.add(own);
        }
    }

    public boolean canPlaceBlockAt(World3 world, int x, int y, int z) {
        // Only air counts as free in this stub. The host game's block accepts any block whose
        // material is replaceable, such as water or tall grass.
        return world.getBlock(x, y, z).material == Material.air;
    }

    public boolean canStay(World3 world, int x, int y, int z) {
        return true;
    }

    public boolean canBlockStay(World3 world, int x, int y, int z) {
        return canStay(world, x, y, z);
    }

    public void onNeighborBlockChange(World3 world, int x, int y, int z, Block neighbor) {
    }

    public void updateTick(World3 world, int x, int y, int z, Random random) {
        randomTick(world, x, y, z, random);
    }

    public void randomTick(World3 world, int x, int y, int z, Random random) {
    }

    public int getTickRate(World3 world) {
        return 10;
    }

    public void onBlockAdded(World3 world, int x, int y, int z) {
    }

    public void breakBlock(World3 world, int x, int y, int z, Block block, int meta) {
        onBreak(world, x, y, z, block, meta);
    }

    public void onBreak(World3 world, int x, int y, int z, Block block, int meta) {
    }

    public int onBlockPlaced(World3 world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int meta) {
        return getPlacementMetadata(world, x, y, z, side, hitX, hitY, hitZ, meta);
    }

    public int getPlacementMetadata(World3 world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int meta) {
        return meta;
    }

    public void onPostBlockPlaced(World3 world, int x, int y, int z, int meta) {
    }

    public boolean canAttachToSide(World3 world, int x, int y, int z, int side) {
        return canPlaceOnSide(world, x, y, z, side);
    }

    public boolean canPlaceOnSide(World3 world, int x, int y, int z, int side) {
        return canPlaceBlockAt(world, x, y, z);
    }

    public boolean hasSolidNeighbor(World3 world, int x, int y, int z) {
        return canPlaceBlockAt(world, x, y, z);
    }

    public boolean isSignalSource() {
        return false;
    }

    public boolean canProvidePower() {
        return this.canProvidePower;
    }

    public void onBlockPlacedBy(World3 world, int x, int y, int z, LivingEntity2 placer, ItemStack stack) {
    }

    public int isProvidingWeakPower(IBlockAccess access, int x, int y, int z, int side) {
        return getWeakPower(access, x, y, z, side);
    }

    public int isProvidingStrongPower(IBlockAccess access, int x, int y, int z, int side) {
        return getStrongPower(access, x, y, z, side);
    }

    // The render region's name for the strong power.
    public int getLightValue(IBlockAccess access, int x, int y, int z, int side) {
        return isProvidingStrongPower(access, x, y, z, side);
    }

    public boolean isLiquidSideVisible(IBlockAccess access, int x, int y, int z) {
        return false;
    }

    public int getRenderColor() {
        return 16777215;
    }

    public int getBlendedColor(IBlockAccess access, int x, int y, int z) {
        return 16777215;
    }

    // Whether a ray trace stops at the block (with its metadata, tracing liquids or not): where it is collidable.
    public boolean shouldRenderSide(int meta, boolean hitLiquid) {
        return isCollidable();
    }

    public boolean shouldRenderAdjacentSide(IBlockAccess access, int x, int y, int z, int side) {
        return true;
    }

    public void addVelocity(World3 world, int x, int y, int z, Entity4 entity, Vec3 velocity) {
    }

    public int getMixedBrightness(IBlockAccess access, int x, int y, int z) {
        return access.getPackedLight(x, y, z, 0);
    }

    public int isRandomlyTicking() {
        return 0;
    }

    public boolean isLiquid() {
        return false;
    }

    public void randomDisplayTick(World3 world, int x, int y, int z, Random random) {
    }

    public boolean onBlockActivated(World3 world, int x, int y, int z, PlayerEntity player, int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    public Item getItemDropped(int meta, Random random, int fortune) {
        return Item.getItemFromBlock(this);
    }

    public Item getItemDrop(int meta, Random random, int fortune) {
        return getItemDropped(meta, random, fortune);
    }

    public Item getRenderType(World3 world, int x, int y, int z) {
        return getPickedItem(world, x, y, z);
    }

    public Item getPickedItem(World3 world, int x, int y, int z) {
        return Item.getItemFromBlock(this);
    }

    public int quantityDropped(Random random) {
        return 1;
    }

    public int quantityDroppedWithBonus(int fortune, Random random) {
        return quantityDropped(random);
    }

    public void dropAsItem(World3 world, int x, int y, int z, int meta, int fortune) {
        dropBlockAsItem(world, x, y, z, meta, fortune);
    }

    public void dropBlockAsItem(World3 world, int x, int y, int z, int meta, int fortune) {
        dropBlockAsItemWithChance(world, x, y, z, meta, 1.0F, fortune);
    }

    // Each of the block's drops falls with the given chance.
    public void dropBlockAsItemWithChance(World3 world, int x, int y, int z, int meta, float chance, int fortune) {
        if (!world.isRemote) {
            for (int count = quantityDroppedWithBonus(fortune, world.rand); count > 0; --count) {
                if (world.rand.nextFloat() > chance) {
                    continue;
                }

                Item item = getItemDrop(meta, world.rand, fortune);

                if (item != null) {
                    world.dropItem(x, y, z, item);
                }
            }
        }
    }

    public void onEntityCollidedWithBlock(World3 world, int x, int y, int z, Entity4 entity) {
    }

    public void onEntityWalk(World3 world, int x, int y, int z, Entity4 entity) {
    }

    public void onBlockHarvested(World3 world, int x, int y, int z, PlayerEntity player) {
    }

    // The experience a broken block lets fall, kept by the world with its drops.
    protected void dropExperience(World3 world, int x, int y, int z, int amount) {
        world.experienceDrops.add(new int[] {x, y, z, amount});
    }

    protected ItemStack createStackedBlock(int meta) {
        return new ItemStack(this);
    }

    public void onFallenUpon(World3 world, int x, int y, int z, Entity4 entity, float distance) {
    }

    public boolean getBlocksMovement(World3 world, int x, int y, int z) {
        return isPassable(world, x, y, z);
    }

    public boolean isPassable(IBlockAccess access, int x, int y, int z) {
        return this.material == null || !this.material.isSolid();
    }

    public boolean isSolid() {
        return this.material.isSolid();
    }

    public void updateBounds(IBlockAccess access, int x, int y, int z) {
        setBlockBoundsBasedOnState(access, x, y, z);
    }

    public void setBlockBoundsBasedOnState(IBlockAccess access, int x, int y, int z) {
    }

    public int getPickedDamage(World3 world, int x, int y, int z) {
        return 0;
    }

    public void onNeighborUpdate(World3 world, int x, int y, int z) {
    }

    public void onBlockPlaced(World3 world, int x, int y, int z, LivingEntity2 placer, ItemStack stack) {
        onBlockPlacedBy(world, x, y, z, placer, stack);
    }

    public boolean canPlaceAt(World3 world, int x, int y, int z) {
        return true;
    }

    public void onBlockAdded(World3 world, int x, int y, int z, Block neighbor) {
    }

    public boolean triggerEvent(World3 world, int x, int y, int z, int id, int param) {
        return false;
    }

    public boolean isSignal() {
        return false;
    }

    public int getStrongPower(IBlockAccess access, int x, int y, int z, int side) {
        return 0;
    }

    public int getWeakPower(IBlockAccess access, int x, int y, int z, int side) {
        return 0;
    }

    public int getComparatorInputOverride(World3 world, int x, int y, int z, int side) {
        return 0;
    }

    public MapColor getEnumFor(int meta) {
        return getMapColor(meta);
    }

    public MapColor getMapColor(int meta) {
        return MapColor.NONE;
    }

    public int damageDropped(int meta) {
        return 0;
    }

    public void getSubBlocks(Item item, CreativeTabs tab, List list) {
        list.add(new ItemStack(item, 1, 0));
    }

    public Block setHardness(float hardness) {
        // Only the hardness is kept. The host game's block also raises its explosion resistance to
        // at least five times the hardness.
        this.hardness = hardness;
        return this;
    }

    public Block setStepSound(SoundType sound) {
        this.stepSound = sound;
        return this;
    }

    public Block disableStats() {
        // Nothing is turned off in this stub, which only returns the block. The host game's block
        // stops keeping statistics for itself.
        return this;
    }

    protected void dropStack(World3 world, int x, int y, int z, ItemStack stack) {
        if (!world.isRemote) {
            world.spawnEntity(new EntityItem(world, x + 0.5D, y + 0.5D, z + 0.5D, stack));
        }
    }

    // The share of the block a player breaks in a tick: none for an unbreakable block, all of it for one of no hardness.
    public float getBreakProgress(PlayerEntity player, World3 world, int x, int y, int z) {
        if (this.hardness < 0.0F) {
            return 0.0F;
        }
        // The player is ignored, so hardness 2 gives every player 1 / 2 / 30, about 0.0167 a tick.
        // The host game's block divides the player's dig speed for the block by the hardness, then
        // by 30, or by 100 when the player cannot harvest it.
        return this.hardness == 0.0F ? 1.0F : 1.0F / this.hardness / 30.0F;
    }

    public void onClicked(World3 world, int x, int y, int z, PlayerEntity player) {
    }

    public void onHarvested(World3 world, int x, int y, int z, int meta, PlayerEntity player) {
    }

    public void onDestroyed(World3 world, int x, int y, int z, int meta) {
    }

    public void harvest(World3 world, PlayerEntity player, int x, int y, int z, int meta) {
        this.dropBlockAsItemWithChance(world, x, y, z, meta, 1.0F, 0);
    }

    // The block an item places (air for an item of no block).
    public static Block getBlockFromItem(Item item) {
        for (Block block : byId.values()) {
            if (item != null && Item.getItemFromBlock(block) == item) {
                return block;
            }
        }

        return Blocks.air;
    }

    public boolean isCollidable() {
        return true;
    }

    public boolean isReplaceable() {
        return false;
    }

    public void onBlockEventReceived(World3 world, int x, int y, int z, int meta) {
    }

    // The item the host gives for the block where a player picks it.
    public Item getSpawnInfo(World3 world, int x, int y, int z) {
        return Item.getItemFromBlock(this);
    }

    // The damage of the item the host gives for the block where a player picks it.
    public int getDamageValue(World3 world, int x, int y, int z) {
        return damageDropped(world.getBlockMetadata(x, y, z));
    }

    // The host's harvest of the block a player broke: it drops the block's items.
    public void harvestBlock(World3 world, PlayerEntity player, int x, int y, int z, int meta) {
        dropBlockAsItem(world, x, y, z, meta, 0);
    }

    // Called as a player breaks the block, with its metadata.
    public void harvestBlock(World3 world, int x, int y, int z, int meta, PlayerEntity player) {
    }

    public boolean hasComparatorInputOverride() {
        return false;
    }

    public static final SoundType soundTypePiston = new SoundType("", 1.0F, 1.0F);

    public float getBlockHardness(World3 world, int x, int y, int z) {
        return this.hardness;
    }

    public int getMobilityFlag() {
        return this.material.getMaterialMobility();
    }

    public void addCollisionBoxes(World3 world, int x, int y, int z, AxisAlignedBB box, List list, Entity4 entity) {
        addBoxes(world, x, y, z, box, list, entity);
    }

    public void setBlockBoundsForItemRender() {
    }

    public boolean canConnectRedstone(World3 world, int x, int y, int z) {
        return false;
    }

    public boolean canSustainPlant(World3 world, int x, int y, int z, int side) {
        return false;
    }

    public double getBlockBoundsMinX() {
        return getMinX();
    }

    public double getBlockBoundsMinY() {
        return getMinY();
    }

    public double getBlockBoundsMinZ() {
        return getMinZ();
    }

    public double getBlockBoundsMaxX() {
        return getMaxX();
    }

    public double getBlockBoundsMaxY() {
        return getMaxY();
    }

    public double getBlockBoundsMaxZ() {
        return getMaxZ();
    }

    public int getTickDelay() {
        return 0;
    }

    public Block setResistance(float resistance) {
        this.explosionResistance = resistance;
        return this;
    }

    public Block setBlockName(String name) {
        this.name = name;
        return this;
    }

    // Where the line from start to end meets the block's bounds at its place, and the block hit (null when it misses).
    public MovingObjectPosition rayTrace(World3 world, int x, int y, int z, Vec3 start, Vec3 end) {
        setBlockBoundsBasedOnState(world, x, y, z);
        MovingObjectPosition hit = new AxisAlignedBB(x + minX, y + minY, z + minZ, x + maxX, y + maxY, z + maxZ).calculateIntercept(start, end);
        if (hit != null) {
            hit.blockX = x;
            hit.blockY = y;
            hit.blockZ = z;
        }
        return hit;
    }
}
