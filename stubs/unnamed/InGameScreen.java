// Stand-in for the host game's chat screen: the line typed, sent through the client with Enter, completed with Tab when it
// has the mod's prefix, dropped with Escape; while it is open, keys go to the line only.
package unnamed;

import org.lwjgl.input.Keyboard;

public class InGameScreen extends MenuScreen {
    public final StringBuilder line;

    public InGameScreen(String start) {
        this.line = new StringBuilder(start);
    }

    @Override
    protected void keyTyped(char ch, int key) {
        char prefix = GameBootstrap.getHandler().getPrefix();
        if (key == Keyboard.KEY_RETURN) {
            this.game.displayGuiScreen(null);
            this.game.refresh();
            this.game.sendChatMessage(this.line.toString());
        } else if (key == Keyboard.KEY_ESCAPE) {
            super.keyTyped(ch, key);
        } else if (key == Keyboard.KEY_BACK && this.line.length() > 0) {
            this.line.setLength(this.line.length() - 1);
        } else if (key == Keyboard.KEY_TAB && this.line.length() > 0 && this.line.charAt(0) == prefix) {
            String completed = GameBootstrap.getHandler().complete(this.line.substring(1));
            if (!completed.isEmpty()) {
                this.line.setLength(0);
                this.line.append(completed);
            }
        } else if (ch >= ' ') {
            this.line.append(ch);
        }
    }

    // The line on a dark bar at the bottom.
    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        fillRect(2, this.height - 14, this.width - 2, this.height - 2, Integer.MIN_VALUE);
        this.fontRenderer.drawStringWithShadow(this.line.toString(), 4, this.height - 12, 14737632);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
