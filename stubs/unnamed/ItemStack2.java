// Stand-in for the host game's item stack: its tooltip lines and rarity.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemStack2 {
    public final List<String> tooltip = new ArrayList<String>();
    public Rarity rarity = Rarity.COMMON;

    public List<String> getTooltip(PlayerEntity player, boolean advanced) {
        return new ArrayList<String>(this.tooltip);
    }

    public Rarity getRarity() {
        return this.rarity;
    }

    public enum Rarity {
        COMMON("\u00a7f");

        public final String color;

        Rarity(String color) {
            this.color = color;
        }
    }
}
