package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ShapelessMatcher implements Recipe {

    private final ItemStack2 output;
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

    public ShapelessMatcher(ItemStack2 output, List ingredients) {
        this.output = output;
        this.ingredients = ingredients;
    }

    @Override
    public ItemStack2 getResult() {
        return this.output;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean matches(CraftingInventory inv, World3 world) {
        ArrayList<ItemStack2> remaining = new ArrayList<ItemStack2>(this.ingredients);
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 3; ++col) {
                ItemStack2 stack = inv.getStackAt(col, row);
                if (stack == null) continue;
                boolean matched = false;
                for (ItemStack2 required : (List<ItemStack2>) remaining) {
                    if (stack.getItem() != required.getItem() || required.getRawDamage() != Short.MAX_VALUE && stack.getRawDamage() != required.getRawDamage()) continue;
                    matched = true;
                    remaining.remove(required);
                    break;
                }
                if (matched) continue;
                return false;
            }
        }
        return remaining.isEmpty();
    }

    @Override
    public ItemStack2 assemble(CraftingInventory inv) {
        return this.output.copy();
    }

    @Override
    public int getIngredientCount() {
        return this.ingredients.size();
    }
}
