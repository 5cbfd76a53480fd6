// Stand-in for the host game's beacon screen button: a 22 by 22 button with its icon's place on a sheet, that can be selected.
package unnamed;

public class IconButton extends Button {
    private final ResourceLocation texture;
    private final int iconX;
    private final int iconY;
    private boolean selected;

    public IconButton(int id, int x, int y, ResourceLocation texture, int iconX, int iconY) {
        super(id, x, y, 22, 22, "");
        this.texture = texture;
        this.iconX = iconX;
        this.iconY = iconY;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
