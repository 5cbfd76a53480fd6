/*
 * A crafting recipe that ignores position in the grid. Each occupied slot of the 3×3 grid must use
 * up a distinct required stack, and the recipe matches only when every required stack has been
 * used.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ShapelessMatcher implements Recipe {

    private final ItemStack output;
    private final List ingredients;
    private static final String tag = decode("");

    // XOR-decodes an embedded string constant
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 59;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 106;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public ShapelessMatcher(ItemStack output, List ingredients) {
        this.output = output;
        this.ingredients = ingredients;
    }

    @Override
    public ItemStack getRecipeOutput() {
        return this.output;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean matches(CraftingInventory inv, World3 world) {
        // Works on a copy so the stored ingredient list is untouched. Removing each matched
        // requirement stops one requirement from satisfying two slots.
        ArrayList<ItemStack> remaining = new ArrayList<ItemStack>(this.ingredients);
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 3; ++col) {
                ItemStack stack = inv.getStackAt(col, row);
                if (stack == null) continue;
                boolean matched = false;
                for (ItemStack required : (List<ItemStack>) remaining) {
                    // The item must be identical. The damage value must match too, unless the
                    // requirement's raw damage is Short.MAX_VALUE, which accepts any damage.
                    if (stack.getItem() != required.getItem() || required.getRawDamage() != Short.MAX_VALUE && stack.getRawDamage() != required.getRawDamage()) continue;
                    matched = true;
                    // The loop breaks right after the removal, so the iteration never continues
                    // over the changed list.
                    remaining.remove(required);
                    break;
                }
                if (matched) continue;
                return false;
            }
        }
        // Leftover requirements mean some items are missing. For example, requirements [A, A, B]
        // against a grid holding A and B leave [A], so the result is false.
        return remaining.isEmpty();
    }

    @Override
    public ItemStack assemble(CraftingInventory inv) {
        return this.output.copy();
    }

    @Override
    public int getRecipeSize() {
        // Counts the ingredients, not the grid cells.
        return this.ingredients.size();
    }
}
