// Stand-in for the host game's row between the saved servers and those found on the LAN; it draws nothing and takes no click.
package unnamed;

public class SeparatorEntry implements WorldEntry {
    @Override
    public void drawEntry(int index, int x, int y, int width, int height, int mouseX, int mouseY, boolean selected) {
    }

    @Override
    public boolean mousePressed(int index, int x, int y) {
        return false;
    }
}
