// Stand-in for the host game's world list screen, which lists the saves of a world format in its slots.
package unnamed;

import java.util.List;

public class GuiWorldSelection extends MenuScreen {
    private final RegionFormat format;
    public List saves;
    public int selectedIndex;
    public WorldSummary2 selectedSummary;
    public SaveListSlots slots;

    public GuiWorldSelection(RegionFormat format) {
        this.format = format;
    }

    @Override
    public void initGui() {
        try {
            this.saves = this.format.listWorlds();
        } catch (SerializationException e) {
            throw new RuntimeException(e);
        }
        this.slots = new SaveListSlots(this);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.slots.render(mouseX, mouseY, partialTicks);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    public void refresh() {
        this.drawDefaultBackground();
    }
}
