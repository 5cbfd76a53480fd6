// Stand-in for the host game's list of the packs chosen on the resource pack screen: its rows and place. Its drawing and
// clicks are not in the tree; it draws nothing and takes no click.
package unnamed;

import java.util.List;

public class RightEntryList {
    public final List entries;
    public int left;
    public int width;
    public int height;

    public RightEntryList(GameClient game, int width, int height, List entries) {
        this.width = width;
        this.height = height;
        this.entries = entries;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setMargins(int top, int bottom) {
    }

    public void mouseClicked(int mouseX, int mouseY, int button) {
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    }
}
