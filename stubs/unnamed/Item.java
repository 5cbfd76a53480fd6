// Stand-in for the host game's item type, its id registry and its block items; an item's use does nothing.
package unnamed;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Item {
    private static final Map<Block, Item> byBlock = new HashMap<Block, Item>();
    private static final Map<Integer, Item> byId = new HashMap<Integer, Item>();
    private static final Map<Item, Integer> ids = new HashMap<Item, Integer>();
    protected static final Random itemRandom = new Random();
    protected static final Random random = itemRandom;
    public int maxStackSize = 64;
    public int maxDamage;
    public boolean hasSubtypes;
    public String name = "";

    public static Item registerItem(int id, Item item) {
        byId.put(id, item);
        ids.put(item, id);
        return item;
    }

    public static int getId(Item item) {
        Integer id = ids.get(item);
        return id != null ? id : 0;
    }

    /**
     * Only items put in through register(Block, Item) are found here. The host game looks a
     * block's item up by the block's id, so an item given to registerItem under that id would be
     * found there but not in this stub.
     */
    public static Item getById(int id) {
        return byId.get(id);
    }

    // A block's item goes under the block's id.
    public static Item register(Block block, Item item) {
        byBlock.put(block, item);
        return registerItem(Block.getIdFromBlock(block), item);
    }

    public static Item getItemFromBlock(Block block) {
        return byBlock.get(block);
    }

    public int getMaxStackSize() {
        return this.maxStackSize;
    }

    public int getMaxDamage() {
        return this.maxDamage;
    }

    public int getDurability() {
        return this.maxDamage;
    }

    public Item setMaxDamage(int maxDamage) {
        this.maxDamage = maxDamage;
        return this;
    }

    public Item setHasSubtypes(boolean hasSubtypes) {
        this.hasSubtypes = hasSubtypes;
        return this;
    }

    public boolean isSimple() {
        return this.hasSubtypes;
    }

    public String getName() {
        return this.name;
    }

    public String getItemName(ItemStack stack) {
        return this.name;
    }

    public String getDisplayName(ItemStack stack) {
        // The bare name comes back untranslated here, while the host game's item gives its
        // translated display name.
        return this.name;
    }

    public IIcon getIcon(ItemStack stack) {
        return null;
    }

    public boolean hasMultipleIcons() {
        return false;
    }

    public IIcon getIconForPass(int damage, int pass) {
        return null;
    }

    public boolean onItemUse(ItemStack stack, PlayerEntity player, World3 world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    public ItemStack onItemRightClick(ItemStack stack, World3 world, PlayerEntity player) {
        return stack;
    }

    public ItemStack onItemUseFinish(ItemStack stack, World3 world, PlayerEntity player) {
        return stack;
    }

    public void onUsingTick(ItemStack stack, World3 world, PlayerEntity player, int ticks) {
    }

    public float getStrength(ItemStack stack, Block block) {
        return 1.0F;
    }

    public boolean hitEntity(ItemStack stack, LivingEntity2 target, PlayerEntity player) {
        return false;
    }

    public boolean onBlockDestroyed(ItemStack stack, World3 world, Block block, int x, int y, int z, PlayerEntity player) {
        return false;
    }

    public boolean canHarvestBlock(Block block) {
        return false;
    }

    public boolean itemInteractionForEntity(ItemStack stack, PlayerEntity player, LivingEntity2 entity) {
        return false;
    }

    public void onUpdate(ItemStack stack, World3 world, Entity4 entity, int slot, boolean selected) {
    }

    public void onCreated(ItemStack stack, World3 world, PlayerEntity player) {
    }

    public int getItemEnchantability(ItemStack stack) {
        return 0;
    }

    public ItemAnimation getAnimationType(ItemStack stack) {
        return ItemAnimation.none;
    }

    public EnumRarity getRarity(ItemStack stack) {
        return EnumRarity.common;
    }

    public boolean hasEffect(ItemStack stack) {
        // Always false here, whereas the host game's item gives true for a stack that carries
        // enchantments.
        return false;
    }

    // An item with an enchantability can be enchanted.
    public boolean isEnchantable(ItemStack stack) {
        return this.getItemEnchantability(stack) > 0;
    }

    public boolean isRepairable() {
        return false;
    }

    public Multimap getAttributeModifiers() {
        return HashMultimap.create();
    }

    public void addInformation(ItemStack stack, PlayerEntity player, List lines, boolean advanced) {
    }

    public int getMaxItemUseDuration(ItemStack stack) {
        return 0;
    }

    public Item containerItem;

    public Item getContainerItem() {
        return this.containerItem;
    }

    public CreativeTabs creativeTab;

    public Item setCreativeTab(CreativeTabs tab) {
        this.creativeTab = tab;
        return this;
    }

    // The brewing effect an ingredient gives, in the project's flag notation (TextStyleParser.applyFlagSpec); none by default.
    public String brewingEffect;

    public boolean isBrewingIngredient(ItemStack stack) {
        return this.brewingEffect != null;
    }

    public String getBrewingEffect(ItemStack stack) {
        return this.brewingEffect;
    }

    public boolean hasContainerItem() {
        return this.containerItem != null;
    }

    // Whether a crafted ingredient's container item goes to the player's inventory (else it stays in the grid).
    public boolean returnsContainerToInventory(ItemStack stack) {
        return true;
    }

    public static int getIdFromItem(Item item) {
        return getId(item);
    }

    public static Item getItemById(int id) {
        return getById(id);
    }

    public static Item fromBlock(Block block) {
        return getItemFromBlock(block);
    }

    public IIcon itemIcon;

    public IIcon getIcon(int damage) {
        return this.itemIcon;
    }

    public IIcon getIconFromDamage(int damage) {
        return this.getIcon(damage);
    }

    public void registerIcons(NameResolver resolver) {
        this.itemIcon = resolver.resolve(this.name);
    }

    public void getSubItems(Item item, CreativeTabs tab, List list) {
        list.add(new ItemStack(item, 1, 0));
    }

    public Item setMaxStackSize(int maxStackSize) {
        this.maxStackSize = maxStackSize;
        return this;
    }

    public String getIconName() {
        return this.name;
    }

    public int getColorFromItemStack(ItemStack stack, int pass) {
        return 16777215;
    }

    public String getIconString() {
        return this.name;
    }

    // What the player looks at within reach.
    protected MovingObjectPosition getMovingObjectPosition(World3 world, PlayerEntity player, boolean liquids) {
        // The liquids flag is ignored here. In the host game it decides whether the trace may stop
        // on a liquid block.
        return player.rayTrace(5.0D, 1.0F);
    }

    // Every registered item.
    public static final java.util.Collection<Item> ITEMS = byId.values();

    public CreativeTabs getCreativeTab() {
        return this.creativeTab;
    }

    public boolean full3D;
    public boolean handheld;

    public boolean isFull3D() {
        return this.full3D;
    }

    public boolean isHandheld() {
        return this.handheld;
    }

    // A block item's metadata for a damage value (LeavesItemBlock, ContainerSlot); a plain item places none.
    public int getMetadata(int damage) {
        return 0;
    }

    // SingleTypeFilter's checks; a plain item has none.
    public boolean matches(ItemStack stack) {
        return false;
    }

    public int getMinCount() {
        return 0;
    }
}
