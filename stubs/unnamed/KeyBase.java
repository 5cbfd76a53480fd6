// Stand-in for the host game's statistic of the stat list's entries.
package unnamed;

public class KeyBase extends ResourceKey {
    // As an achievement: its place on the map, the one before it, its icon, title and description.
    public KeyBase parent;
    public int column;
    public int row;
    public ItemStack icon;
    public boolean special;
    public TranslatableText title = new TranslatableText("");
    public String description = "";

    public boolean isSpecial() {
        return this.special;
    }

    public TranslatableText getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }
}
