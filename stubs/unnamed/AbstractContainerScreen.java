// Stand-in for the host game's container screen: opens its container for the player, centres its image, draws its background,
// buttons and foreground, and hands a click on a slot to the container; replacing it closes the container.
package unnamed;

import org.lwjgl.opengl.GL11;

public abstract class AbstractContainerScreen extends MenuScreen {
    public Container2 menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;

    public AbstractContainerScreen(Container2 menu) {
        this.menu = menu;
    }

    public void initGui() {
        super.initGui();
        this.game.player.activeController = this.menu;
        this.leftPos = (this.width - this.imageWidth) / 2;
        this.topPos = (this.height - this.imageHeight) / 2;
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        this.drawBackground(partialTicks, mouseX, mouseY);
        super.drawScreen(mouseX, mouseY, partialTicks);
        GL11.glPushMatrix();
        GL11.glTranslatef(this.leftPos, this.topPos, 0.0F);
        this.drawGuiForeground(mouseX, mouseY);
        GL11.glPopMatrix();
    }

    protected abstract void drawBackground(float partialTicks, int mouseX, int mouseY);

    protected void drawGuiForeground(int mouseX, int mouseY) {
    }

    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        super.mouseClicked(mouseX, mouseY, mouseButton);
        for (Object o : this.menu.inventorySlots) {
            Slot slot = (Slot) o;
            int x = mouseX - this.leftPos - slot.xPos;
            int y = mouseY - this.topPos - slot.yPos;
            if (x >= 0 && x < 16 && y >= 0 && y < 16) {
                // the middle button picks (click type 3), as the host's pick-block button does
                this.handleSlotClick(slot, slot.slotNumber, mouseButton, mouseButton == 2 ? 3 : (isShiftKeyDown() ? 1 : 0));
            }
        }
    }

    // Escape or the inventory key closes the screen.
    protected void keyTyped(char c, int key) {
        if (key == 1 || key == this.game.options.inventoryKey.getKeyCode()) {
            this.game.displayGuiScreen(null);
        }
    }

    // The tree's name for the host's on-close: the client calls it on the screen it replaces.
    public void updateScreen() {
        this.menu.onContainerClosed(this.game.player);
    }

    public boolean doesPauseGame() {
        return false;
    }

    public static final ResourceLocation texture = new ResourceLocation("");

    // Whether the mouse is over the region given from the image's corner.
    protected boolean isPointInRegion(int x, int y, int width, int height, int mouseX, int mouseY) {
        int mx = mouseX - this.leftPos;
        int my = mouseY - this.topPos;
        return mx >= x - 1 && mx < x + width + 1 && my >= y - 1 && my < y + height + 1;
    }

    // A click on a slot goes to the container.
    protected void handleSlotClick(Slot slot, int slotId, int mouseButton, int clickType) {
        this.menu.slotClick(slotId, mouseButton, clickType, this.game.player);
    }

    // The host's number keys that swap a hovered slot with the hotbar; the stand-in has none.
    protected boolean canScrollKeyCheck(int key) {
        return false;
    }

    // The slots a drag goes over.
    protected final java.util.Set tabs = new java.util.HashSet();
}
