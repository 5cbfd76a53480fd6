/*
 * An output slot that refuses insertion, counts how many items leave it, and on a take fires the
 * stack's crafting hook and awards player statistics by item type. It also consumes one item from
 * each occupied slot of a separate backing inventory and hands back container items. extractItem
 * and collectStack both add to the shared transferred counter, and onItemTransferred reads that
 * counter and then resets it to zero, so every count must be added before onItemTransferred runs.
 * refillSlots calls onItemTransferred first and only then consumes the ingredients.
 */
package unnamed;

public class AutoRefillSlot extends Slot
{
    /**
     * Backing inventory whose stacks are consumed in refillSlots; it is separate from the slot
     * inventory given to the superclass.
     */
    private final Inventory3 inventory;
    private PlayerEntity player;
    /**
     * Items taken since the last onItemTransferred call; onItemTransferred sets it back to zero.
     */
    private int transferred;

    public AutoRefillSlot(PlayerEntity player, Inventory3 actualInventory, Inventory3 slotInventory, int index, int xPosition, int yPosition)
    {
        super(slotInventory, index, xPosition, yPosition);
        this.player = player;
        this.inventory = actualInventory;
    }

    /**
     * Check if the stack is a valid item for this slot.
     */
    @Override
    public boolean canInsert(ItemStack stack)
    {
        // Always false, so items can only be taken from this slot, never placed into it.
        return false;
    }

    /**
     * Counts the amount taken before removing it from the slot.
     */
    @Override
    public ItemStack extractItem(int amount)
    {
        if (this.hasStack())
        {
            // Clamped to the stack size, so asking for 64 from a stack of 3 adds 3, not 64.
            this.transferred += Math.min(amount, this.getStack().stackSize);
        }

        return super.extractItem(amount);
    }

    /**
     * Increases the transfer count, then handles the transferred stack.
     */
    @Override
    protected void collectStack(ItemStack stack, int count)
    {
        this.transferred += count;
        this.onItemTransferred(stack);
    }

    /**
     * the itemStack passed in is the output
     */
    @Override
    protected void onItemTransferred(ItemStack stack)
    {
        // Hands over the accumulated count before clearing it; for example, extractItem calls of 1
        // and 3 give onCrafting a count of 4.
        stack.onCrafting(this.player.world, this.player, this.transferred);
        this.transferred = 0;

        if (stack.getItem() == Item.fromBlock(Blocks.craftingTable))
        {
            this.player.addStat(Registry2.craftWorkbench, 1);
        }

        if (stack.getItem() instanceof PickaxeItem)
        {
            this.player.addStat(Registry2.craftPickaxe, 1);
        }

        if (stack.getItem() == Item.fromBlock(Blocks.furnace))
        {
            this.player.addStat(Registry2.craftFurnace, 1);
        }

        if (stack.getItem() instanceof HoeItem)
        {
            this.player.addStat(Registry2.craftHoe, 1);
        }

        if (stack.getItem() == Items.bread)
        {
            this.player.addStat(Registry2.makeBread, 1);
        }

        if (stack.getItem() == Items.cake)
        {
            this.player.addStat(Registry2.bakeCake, 1);
        }

        // A pickaxe of any material other than WOOD earns both craftPickaxe above and
        // craftBetterPickaxe here.
        if (stack.getItem() instanceof PickaxeItem && ((PickaxeItem)stack.getItem()).getMaterial() != ToolMaterial.WOOD)
        {
            this.player.addStat(Registry2.craftBetterPickaxe, 1);
        }

        if (stack.getItem() instanceof SwordItem)
        {
            this.player.addStat(Registry2.craftSword, 1);
        }

        if (stack.getItem() == Item.fromBlock(Blocks.enchantingTable))
        {
            this.player.addStat(Registry2.enchantments, 1);
        }

        if (stack.getItem() == Item.fromBlock(Blocks.bookshelf))
        {
            this.player.addStat(Registry2.bookcase, 1);
        }
    }

    @Override
    public void refillSlots(PlayerEntity player, ItemStack stack)
    {
        // Crafting hook and statistics run before the ingredients are consumed, using the count
        // gathered so far.
        this.onItemTransferred(stack);
        for (int i = 0; i < this.inventory.getSize(); i++)
        {
            ItemStack ingredient = this.inventory.getStack(i);

            if (ingredient != null)
            {
                // Takes exactly one item from each occupied slot, whatever that slot holds.
                this.inventory.removeStack(i, 1);

                if (ingredient.getItem().hasContainerItem())
                {
                    ItemStack containerStack = new ItemStack(ingredient.getItem().getContainerItem());

                    // The container goes into the player's inventory only when the item asks for
                    // that and the add succeeds; otherwise it goes to the slot or is dropped.
                    if (!ingredient.getItem().returnsContainerToInventory(ingredient) || !this.player.inventory.addItemStack(containerStack))
                    {
                        // The container fills the slot only if removing one item left it empty; if
                        // the slot is still occupied, the container is dropped instead.
                        if (this.inventory.getStack(i) == null)
                        {
                            this.inventory.setStack(i, containerStack);

                            if (LivingEntity2.loopBreakFlag)
                            {
                                this.player.dropItem(containerStack, false);
                            }
                        }
                        else
                        {
                            this.player.dropItem(containerStack, false);
                        }
                    }
                }
            }

            // While LivingEntity2.loopBreakFlag is set, the scan stops after the first slot;
            // otherwise every slot is visited.
            if (LivingEntity2.loopBreakFlag) { break; }
        }
    }

    private static final String decodedText;

    /**
     * Builds decodedText by XORing each character with a key chosen by its position modulo 5, so
     * positions 0 and 5 both use 100, and then interning the result. State 0 transforms one
     * character, and state 1 checks whether all characters are done.
     */
    static
    {
        char[] chars = "".toCharArray();
        final int length = chars.length;
        int index = 0;
        int end = length;
        char[] buffer = chars;
        int state = (length == 1) ? 0 : 1;
        while (true) {
            if (state == 0) {
                char[] target = buffer;
                int position = index;
                while (true) {
                    final char c = target[position];
                    int key;
                    switch (index % 5) {
                        case 0: {
                            key = 100;
                            break;
                        }
                        case 1: {
                            key = 6;
                            break;
                        }
                        case 2: {
                            key = 126;
                            break;
                        }
                        case 3: {
                            key = 108;
                            break;
                        }
                        default: {
                            key = 45;
                            break;
                        }
                    }
                    target[position] = (char)(c ^ key);
                    index++;
                    if (end != 0) {
                        break;
                    }
                    target = buffer;
                    position = end;
                }
                state = 1;
                continue;
            }
            if (end <= index) {
                decodedText = new String(buffer).intern();
                break;
            }
            state = 0;
        }
    }
}
