/*
 * Builds a crafting result from a grid holding exactly one written book and at least one writable
 * book, with empty slots ignored. matches and assemble run the same slot scan, and any other item
 * in the grid rejects the recipe. assemble then returns a written-book stack that carries a copy
 * of the original's tag and display name.
 */
package unnamed;

public class BookMergeRecipe
  implements Recipe
{
  @Override
  public boolean matches(CraftingInventory inv, World3 world)
  {
    int books = 0;
    ItemStack stackOfBook = null;
    for (int j = 0; j < inv.size(); j++)
    {
      ItemStack itemstack = inv.getStackInSlot(j);
      if (itemstack != null) {
        if (itemstack.getItem() == Items.writtenBook)
        {
          if (stackOfBook != null) {
            return false;
          }
          stackOfBook = itemstack;
        }
        else
        {
          if (itemstack.getItem() != Items.writableBook) {
            return false;
          }
          books++;
        }
      }
      if (LivingEntity2.loopBreakFlag) {
        break;
      }
    }
    // For example, one written book with no writable books fails here, because books stays 0.
    return (stackOfBook != null) && (books > 0);
  }
  
  @Override
  public ItemStack assemble(CraftingInventory inv)
  {
    int books = 0;
    ItemStack stackOfBook = null;
    for (int itemstack = 0; itemstack < inv.size(); itemstack++)
    {
      ItemStack itemstack1 = inv.getStackInSlot(itemstack);
      if (itemstack1 != null) {
        if (itemstack1.getItem() == Items.writtenBook)
        {
          if (stackOfBook != null) {
            return null;
          }
          stackOfBook = itemstack1;
        }
        else
        {
          if (itemstack1.getItem() != Items.writableBook) {
            return null;
          }
          books++;
        }
      }
      if (LivingEntity2.loopBreakFlag) {
        break;
      }
    }
    if ((stackOfBook != null) && (books >= 1))
    {
      // The count is books + 1 because the original stays in the result. For example, two writable
      // books give a stack of 3 written books, each with a copy of the source tag.
      ItemStack itemStack = new ItemStack(Items.writtenBook, books + 1);
      itemStack.setTagCompound((NBTTagCompound)stackOfBook.getTagCompound().copy());
      if (stackOfBook.hasDisplayName()) {
        itemStack.setDisplayName(stackOfBook.getDisplayName());
      }
      return itemStack;
    }
    return null;
  }
  
  @Override
  public int getRecipeSize()
  {
    // Reports the full nine-slot grid as the recipe size.
    return 9;
  }
  
  @Override
  public ItemStack getRecipeOutput()
  {
    // Returns null because the output exists only once assemble has read the inputs.
    return null;
  }
}
