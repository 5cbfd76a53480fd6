// Stand-in for the host game's entry of a list of rows: draws its row and takes a click on it.
package unnamed;

public interface WorldEntry {
    void drawEntry(int index, int x, int y, int width, int height, int mouseX, int mouseY, boolean selected);

    boolean mousePressed(int index, int x, int y);
}
