// Stand-in for the host game's crafting manager: keeps the recipes registered and crafts by the first that matches.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CraftingManager {
    private static final CraftingManager instance = new CraftingManager();
    private final List<Recipe> recipes = new ArrayList<Recipe>();

    private CraftingManager() {
        this.recipes.add(new BookMergeRecipe());
        this.recipes.add(new FireworkRecipe());
    }

    public static CraftingManager getInstance() {
        return instance;
    }

    // A recipe of loose ingredients, in any order.
    public void addShapelessRecipe(ItemStack output, ItemStack... ingredients) {
        this.recipes.add(new ShapelessMatcher(output, new ArrayList<ItemStack>(Arrays.asList(ingredients))));
    }

    public ItemStack findMatchingRecipe(CraftingInventory inventory, World3 world) {
        for (Recipe recipe : this.recipes) {
            if (recipe.matches(inventory, world)) {
                return recipe.assemble(inventory);
            }
        }
        return null;
    }
}
