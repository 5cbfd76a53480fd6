// Stand-in for the host game's player: a living entity with its name, movement state, abilities, inventory, food and the data it is given.
package unnamed;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

public class PlayerEntity extends LivingEntity2 {
    public FishingHook fishingBobber;
    public String name;
    public Object activeController;
    public GameProfile gameProfile;
    public double knockback;
    public float moveSpeed;
    public double speedFactor;
    public boolean idle;
    public boolean spectatingOrRiding;
    public boolean inLava;
    public boolean onLadder;
    public final PlayerAbilities abilities = new PlayerAbilities();
    public final PlayerInventory inventory = new PlayerInventory(this);
    // The container of its own inventory and crafting grid, made with the player as the game does.
    public final PlayerContainer inventoryContainer = new PlayerContainer(this.inventory, this.world == null || !this.world.isRemote, this);
    public Connection connection;
    public final List<Object[]> stats = new ArrayList<Object[]>();
    public int swings;
    public int itemInUseCount;
    public float experienceTicks;
    private final FoodStats foodStats = new FoodStats();
    private final ItemStack[] armor = new ItemStack[4];

    public PlayerEntity() {
        super(null);
    }

    public PlayerEntity(World3 world) {
        super(world);
    }

    public boolean isIdle() {
        return idle;
    }

    public boolean isInLava() {
        return inLava;
    }

    public boolean isOnLadder() {
        return onLadder;
    }

    public GameProfile getGameProfile() {
        return this.gameProfile;
    }

    // The stand-in's player may change every block.
    public boolean canPlayerEdit(int x, int y, int z, int side, ItemStack stack) {
        return true;
    }

    public void openFurnace(FurnaceTileEntity furnace) {
        this.activeController = new ContainerFurnace(this.inventory, furnace);
    }

    public void openTrading(StateHolder merchant, String title) {
        this.activeController = new ComparatorUtil(merchant);
    }

    public void openContainer(Inventory3 inventory) {
        this.activeController = new ContainerChest(inventory);
    }

    public String getName() {
        return this.name;
    }

    public void saveToNbt(NBTTagCompound tag) {
        tag.tagMap.putAll(((NBTTagCompound) this.data.copy()).tagMap);
    }

    public void loadFromNbt(NBTTagCompound tag) {
        this.data = (NBTTagCompound) tag.copy();
    }

    public int getSwingDuration() {
        return this.itemInUseCount;
    }

    public ItemStack getMainHandItem() {
        return getHeldItem();
    }

    public ItemStack getHeldItem() {
        return this.inventory.getCurrentItem();
    }

    public ItemStack getEquipmentInSlot(int slot) {
        return slot == 0 ? this.getHeldItem() : this.armor[slot - 1];
    }

    public void setInventorySlotContents(int slot, ItemStack stack) {
        if (slot == 0) {
            this.inventory.setInventorySlotContents(this.inventory.currentItem, stack);
        } else {
            this.armor[slot - 1] = stack;
        }
    }

    public ItemStack[] getEquipment() {
        return this.armor;
    }

    public FoodStats foodStats() {
        return this.foodStats;
    }

    public boolean canEat(boolean ignoreHunger) {
        return ignoreHunger || this.foodStats.needsFood();
    }

    public FoodStats getFoodStats() {
        return this.foodStats;
    }

    public void setExperienceTicks(float ticks) {
        this.experienceTicks = ticks;
    }

    public void addStat(Object stat, int amount) {
        this.stats.add(new Object[] {stat, amount});
    }

    public void swingArm() {
        // This only counts swings, whereas the host starts the arm's swing progress.
        ++this.swings;
    }

    public boolean canAttackPlayer(PlayerEntity other) {
        // This always allows the attack, whereas the host refuses it when both players are on one
        // team without friendly fire.
        return true;
    }

    public void dropItem(ItemStack stack, boolean all) {
        // The item drops at the entity's own place with no throw, whereas the host spawns it near
        // the player's eye height and throws it forward.
        this.entityDropItem(stack, 0.0F);
    }

    public boolean shouldHeal() {
        return this.getHealth() > 0.0F && this.getHealth() < this.getSaturation();
    }

    public void destroyCurrentEquippedItem() {
        this.inventory.setInventorySlotContents(this.inventory.currentItem, null);
    }

    public boolean isSpectatingOrRiding() {
        return this.spectatingOrRiding;
    }

    public Scoreboard getServerStats() {
        return this.world.getScoreboard();
    }

    // The spawn a bed gives; the host checks the bed, which the stand-in doesn't hold.
    public static BlockPos3 findBedSpawn(World3 world, BlockPos3 pos, boolean forced) {
        return pos;
    }

    public ItemStack itemInUse;

    public boolean isUsingItem() {
        return this.itemInUse != null;
    }

    public void addStat(Object stat) {
        addStat(stat, 1);
    }

    public void openBeaconGui(BeaconBlockEntity beacon) {
        this.activeController = new BrewingMenu(this.inventory, beacon);
    }

    public int experienceLevel;

    public void addExperienceLevels(int levels) {
        // Negative amounts can push the level below zero, whereas the host clamps the level at
        // zero and clears the bar's progress there.
        this.experienceLevel += levels;
    }

    public void openEnchanting(int x, int y, int z, String name) {
        this.activeController = new EnchantmentContainer(this.inventory, this.worldObj, x, y, z);
    }

    public void displayGUIDispenser(TileDispenser dispenser) {
        this.activeController = new MapTableMenu(this.inventory, dispenser);
    }

    public void setItemInUse(ItemStack stack, int duration) {
        this.itemInUse = stack;
        this.itemInUseCount = duration;
    }

    public void openBrewingStand(BrewingStandEntity stand) {
        this.activeController = new FurnaceContainer(this.inventory, stand);
    }

    public ItemStack openedBook;

    public void openBook(ItemStack stack) {
        this.openedBook = stack;
    }

    public PlayerEntity(World3 world, GameProfile profile) {
        super(world);
        this.gameProfile = profile;
        // its name is its profile's
        this.name = profile.getName();
    }

    // The player's state and hooks that the client's player (ClientPlayer) overrides or sets.
    public int idleSoundCooldown;
    public int toggleDelay;
    public boolean sneakLocked;
    public float viewFov;
    public int viewWidth;
    public int viewHeight;

    public boolean isFlying() {
        return this.abilities.flying;
    }

    public void playIdleSound() {
    }

    public void onRemoved() {
    }

    public void openTileEntity(TileEntity tileEntity) {
    }

    public void openLogicScreen(TileLogic logic) {
    }

    public void openHorseScreen(PositionSource inventory) {
    }

    public void openHopperScreen(Hopper hopper) {
    }

    public void openBlockEntity(int x, int y, int z) {
    }

    public void openAnvil(int x, int y, int z) {
    }

    public void showEntityChat(Entity entity) {
    }

    public void showEntitySubtitle(Entity entity) {
    }

    public void showEntityHint(Entity entity, int count) {
    }

    public void sendPacket(CaptureResult message) {
    }

    public void sendPacketDirect(CaptureResult message) {
    }

    public boolean canCommand(int level, String name) {
        return false;
    }

    public BlockPos3 getBlockPosition() {
        return new BlockPos3(MathHelper.floor(this.posX), MathHelper.floor(this.posY), MathHelper.floor(this.posZ));
    }

    protected boolean pushOutOfBlocks(double x, double y, double z) {
        return false;
    }

    public boolean isClientWorld() {
        return false;
    }

    public EntityItem dropItem(boolean dropStack) {
        // This drops nothing and gives null, whereas the host throws one item, or the whole stack,
        // from the held slot.
        return null;
    }

    protected void onItemPickup(EntityItem item) {
    }

    public void sendStatus() {
    }

    public void setSlot(ResourceKey stat, int amount) {
        addStat(stat, amount);
    }

    public boolean canInteractWithBlock(int x, int y, int z) {
        return true;
    }

    // The player's attack damage is its attack damage attribute.
    @Override
    protected void registerAttributes() {
        super.registerAttributes();
        this.getAttributeMap().register(AttributeModifierFactory.ATTACK_DAMAGE);
    }

    // The player's attack on the target (the controller's name; on other entities the name is for being hit) hurts it by
    // the player's attack damage; the client's own player hits through the client's hit, which the mod's handlers change.
    @Override
    public boolean attackEntity(Entity4 target) {
        GameClient client = GameClient.getInstance();
        double damage = client != null && client.player == this ? client.attack().damage : this.getAttributeInstance(AttributeModifierFactory.ATTACK_DAMAGE).getTotal();
        // No critical hit, enchantment bonus or knockback is applied here, unlike the host's
        // attack.
        return target.attackEntityFrom(DamageSource.fromPlayer(this), (float) damage);
    }

    public boolean interactWithEntity(Entity4 entity) {
        return entity.interact(this);
    }

    public void stopUsingItemOnDeath() {
        this.itemInUse = null;
        this.itemInUseCount = 0;
    }

    public void openMountInventory(Llama mount, Inventory3 inventory) {
        this.activeController = new InventoryContainer(this.inventory, inventory, mount);
    }

    public int sleepTimer;
    public int xpBarCap;

    public int getSleepTimer() {
        return this.sleepTimer;
    }

    public int getXpBarCap() {
        // This gives the stored field, zero unless something sets it, whereas the host works the
        // cap out from the experience level.
        return this.xpBarCap;
    }

    // What the player renderer reads: the skin and cape, the cape's trailing place, the view bob, the distance walked,
    // and where and how it lies in bed.
    public ResourceLocation skinLocation = new ResourceLocation("");
    public String skinTexture = "";
    public ResourceLocation capeLocation = new ResourceLocation("");
    public String offhandStack = "";
    public double prevRenderX, renderX, prevRenderY, renderY, prevRenderZ, renderZ;
    public float prevCameraSpeed, cameraSpeed;
    public float prevLimbSwing, limbSwing;
    public float sleepOffsetX, sleepOffsetY, sleepOffsetZ;
    public float bedOrientation;

    public ResourceLocation getSkinLocation() {
        return this.skinLocation;
    }

    public String getSkinTexture() {
        return this.skinTexture;
    }

    public ResourceLocation getArmTexture() {
        return this.capeLocation;
    }

    public String getOffhandStack() {
        return this.offhandStack;
    }

    public float getBedOrientationDegrees() {
        return this.bedOrientation;
    }
}
