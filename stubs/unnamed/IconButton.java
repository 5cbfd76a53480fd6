// Stand-in for the host game's beacon screen button: a 22 by 22 button (its icon is missing art) that can be selected.
package unnamed;

public class IconButton extends Button {
    private boolean selected;

    public IconButton(int id, int x, int y, ResourceLocation texture, int iconX, int iconY) {
        super(id, x, y, 22, 22, "");
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
