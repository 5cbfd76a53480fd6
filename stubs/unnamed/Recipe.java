// Stand-in for the host game's crafting recipe type.
package unnamed;

public interface Recipe {
    boolean matches(CraftingInventory inventory, World3 world);

    ItemStack assemble(CraftingInventory inventory);

    int getRecipeSize();

    ItemStack getRecipeOutput();
}
