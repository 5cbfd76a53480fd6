/*
 * A block whose metadata holds an age from 0 to 3. A random tick raises it, and bone meal jumps it
 * to 3. Sneaking onto it, shearing it or using dyed leather armour on it lowers it by one, with
 * side effects on items. Its collision shape is a low floor slab plus four thin walls. Comparators
 * read the age directly, and it always drops cocoa beans. Icons are resolved from the texture name
 * plus suffixes in strings and are also exposed through the static fromName lookup.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class CocoaBlock extends Block
{
	/**
	 * Set only by registerIcons and read only through fromName, never by getIcon.
	 */
	private IIcon tileStates;
	private IIcon rightStates;
	private IIcon leftStates;

    public CocoaBlock()
    {
        super(Material.plants);
    }

    @Override
    public IIcon getIcon(int side, int meta) {
        // Side 1 uses rightStates, side 0 uses leftStates, and all other sides use blockIcon.
        return side == 1 ? rightStates : side == 0 ? leftStates : blockIcon;
    }
    @Override
	public void registerIcons(NameResolver resolver){
        tileStates = resolver.resolve(getTextureName() +""+ strings[0]);
        rightStates = resolver.resolve(getTextureName() + strings[2]);
        leftStates = resolver.resolve(getTextureName() +""+ strings[3]);
        blockIcon = resolver.resolve(getTextureName() + strings[1]);
    }
    /**
     * Only the names strings[0] and strings[3] match; any other name gives null. The icons come
     * from the shared Blocks.cauldron instance, so they stay null until that instance has had
     * registerIcons called.
     */
    public static IIcon fromName(String name){
    	return 
    		name.equals(strings[0]) ? Blocks.cauldron.tileStates : name.equals(strings[3]) ? Blocks.cauldron.leftStates : null;
    }


    @Override
    public void addCollisionBoxes(World3 world, int x, int y, int z, AxisAlignedBB box, List list, Entity4 entity)
    {
        // Each setBlockBounds call followed by the super call adds one box. The floor slab is 5/16
        // high and each wall is 2/16 thick against one side.
        setBlockBounds(0.0F,0, 0.0F, 1f, 0.3125f, 1f);
        super.addCollisionBoxes(world, x, y, z, box, list, entity);
        float d = 0.125f;
        setBlockBounds(0.0F, 0.0F, 0.0F, d, 1.0F, 1.0F);
        super.addCollisionBoxes(world, x, y, z, box, list, entity);
        setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, d);
        super.addCollisionBoxes(world, x, y, z, box, list, entity);
        setBlockBounds(1.0F - d, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
        super.addCollisionBoxes(world, x, y, z, box, list, entity);
        setBlockBounds(0.0F, 0.0F, 1.0F - d, 1.0F, 1.0F, 1.0F);
        super.addCollisionBoxes(world, x, y, z, box, list, entity);
        // The bounds are instance state that later code reads, so they are put back to the full
        // cube after the last wall box.
        setBlockBoundsForItemRender();
    }


    @Override
    public void setBlockBoundsForItemRender() {
        setBlockBounds(0f, 0f, 0f, 1f, 1f, 1f);
    }

    @Override
    public boolean isFullCube() {
        return false;
    }

    @Override
    public int getRenderType() {
        return 24;
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }
    @Override
    public void onEntityCollidedWithBlock(World3 world, int x, int y, int z, Entity4 entity){
        int m = world.getBlockMetadata(x,y,z);
        int age = getAge(m);
        // Runs only server side, for a sneaking entity on a block with age above 0. The entity's
        // feet must be no higher than (6 + 3 * age) / 16 above the block's base, the same height
        // getBoundsOffset gives; at age 2 that is 12/16 = 0.75.
        if (!world.isRemote  && entity.isSneaking() && age > 0 && entity.boundingBox.minY <= y + (6.0F + 3 * age) / 16.0F){
            entity.stepOn();
            grow(world, x,y,z, age-1);

        }
    }
    @Override
    public boolean onBlockActivated(World3 world, int x, int y, int z, PlayerEntity player, int side, float xOff, float yOff, float zOff)
    {
        // The client always reports success without changing anything; only the server applies the
        // effects below.
        if (world.isRemote) return true;
        ItemStack stack = player.inventory.getCurrentItem();

        if (stack == null) return true;
        int age = getAge(world.getBlockMetadata(x,y,z));
        // Bone meal is consumed by swapping the held slot for a new single dye stack, except in
        // creative mode. It sets age 3 when age is below 3 and still returns true when the age is
        // already 3.
        if (stack.getItem() == Items.boneMeal){
            if (age < 3) {
                if (!player.abilities.isCreativeMode) {
                    player.inventory.setInventorySlotContents(player.inventory.currentItem, new ItemStack(Items.dye));
                }
                grow(world, x,y,z,3);
            }
            return true;
        }
        if (stack.getItem() == Items.shears){
            // Shears do nothing at age 0 and report false.
            if (age <= 0) return false;
            if (!player.abilities.isCreativeMode) {
                ItemStack toolbar = new ItemStack(Items.cocoaDye, 1, 0);
                if (!player.inventory.addItemStack(toolbar)) {
                    // When the inventory has no room the item is dropped as an entity half a block
                    // above the top of the block; otherwise an Entity3 player gets its container
                    // resent.
                    world.spawnEntityInWorld(new EntityItem(world, x + 0.5, y + 1.5, z + 0.5, toolbar));
                } else if (player instanceof Entity3) {
                    ((Entity3) player).sendContainer(player.activeController);
                }
                // One use is taken from the held stack, and the slot is emptied once the count
                // reaches zero.
                stack.stackSize--;
                if (stack.stackSize <= 0) {
                    player.inventory.setInventorySlotContents(player.inventory.currentItem, (ItemStack)null);
                }
            }
            // The age still drops in creative mode, yet the method returns false after this
            // successful use.
            grow(world, x,y,z, age - 1);
            return false;
        }
        // Only leather armour triggers this branch, and only at age above 0; it strips the colour
        // and lowers the age by one.
        if(age > 0 &&  stack.getItem() instanceof ArmorItem && ((ArmorItem)stack.getItem()).getMaterial() == ArmorMaterial.LEATHER){
            ((ArmorItem)stack.getItem()).removeColor(stack);
            grow(world, x,y,z, age - 1);
            return true;
        }
        return false;
    }
    public void grow(World3 world, int x, int y, int z, int age){
        // Clamping means callers may pass age - 1 or 3 without range checks; flag 2 is passed to
        // the metadata update, and neighbours are notified afterwards.
        world.setBlockMetadataWithNotify(x, y, z, MathHelper.clamp(age, 0, 3), 2);
        world.notifyNeighbors(x, y, z, this);
    }
    @Override
    public void updateTick(World3 world, int x, int y, int z, Random random)
    {

        // Uses the world's random source rather than the parameter, giving a 1 in 20 chance per
        // random tick. The increment writes metadata directly instead of going through grow.
        if (world.rand.nextInt(20) == 1) {
            int l = world.getBlockMetadata(x, y, z);
            if (l < 3) {
                world.setBlockMetadataWithNotify(x, y, z, l + 1, 2);
            }
        }
    }
    @Override
    public Item getItemDrop(int meta, Random random, int fortune){
        return Items.cocoaBeans;
    }

    @Override
    public Item getSpawnInfo(World3 world, int x, int y, int z)
    {
        return Items.cocoaBeans;
    }
    @Override
    public boolean ticksRandomly(){
        return true;
    }


    @Override
    public int getComparatorInputOverride(World3 world, int x, int y, int z, int side) {
        // Comparator output equals the age, from 0 to 3.
        return getAge(world.getBlockMetadata(x, y, z));
    }

    public static int getAge(int meta){
        // Age is the whole metadata value, so it relies on nothing else being stored in the
        // metadata.
        return meta;
    }

    public static float getBoundsOffset(int age){
        // Age 0 gives 6/16 = 0.375 and age 3 gives 15/16 = 0.9375, and out-of-range ages are
        // clamped first.
        return (6 + 3 * MathHelper.clamp(age, 0, 3))/16f;
    }

    private static final String unusedString;

    private static final String[] strings;

    /**
     * XORs each character with one of five key values chosen by index mod 5. j starts at 3, so the
     * first result goes to unusedString. Then j runs -1, 0, 1 and 2 while i moves from 0 to 3,
     * filling strings[0] to strings[3] in that order before breaking out.
     */
    static
    {
        String[] values = new String[4];
        String unused = null;
        {
            String encoded = "";
            String[] target = values;
            int i = 0;
            decode:
            for (int j = 3;;)
            {
                char chars[] = encoded.toCharArray();
                int k = chars.length;
                for (int l = 0; k > l; l++)
                {
                    char c = chars[l];
                    char key;
                    switch (l % 5)
                    {
                        case 0:
                            key = 119;
                            break;

                        case 1:
                            key = 80;
                            break;

                        case 2:
                            key = 54;
                            break;

                        case 3:
                            key = 60;
                            break;

                        default:
                            key = 12;
                            break;
                    }
                    chars[l] = (char)(c ^ key);
                }

                String decoded = (new String(chars)).intern();
                switch (j)
                {
                    case 0:
                        target[i] = decoded;
                        target = values;
                        encoded = "";
                        j = 1;
                        i = 2;
                        break;

                    case 1:
                        target[i] = decoded;
                        target = values;
                        encoded = "";
                        j = 2;
                        i = 3;
                        break;

                    case 2:
                        target[i] = decoded;
                        break decode;

                    case 3:
                        unused = decoded;
                        encoded = "";
                        j = -1;
                        break;

                    default:
                        target[i] = decoded;
                        target = values;
                        encoded = "";
                        j = 0;
                        i = 1;
                        break;
                }
            }
        }
        unusedString = unused;
        strings = values;
    }
}
