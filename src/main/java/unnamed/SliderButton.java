/*
 * Horizontal slider bound to one GameOption. It keeps a position in [0, 1], converts it through
 * the option's denormalizeValue and normalizeValue, and stores the real value and the label
 * through the client's navigation. A press inside the button starts dragging, renderBackground
 * follows the mouse while dragging, and onDrag ends it.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class SliderButton extends Button {
    /**
     * Normalized knob position, clamped to [0, 1].
     */
    private float sliderValue = 1.0F;
    public boolean dragging;
    private GameOption setting;
    private final float minValue;
    private final float maxValue;

    private static final String caption = "".intern();

    public SliderButton(int id, int x, int y, GameOption setting) {
        this(id, x, y, setting, 0.0F, 1.0F);
    }

    public SliderButton(int id, int x, int y, GameOption setting, float minValue, float maxValue) {
        super(id, x, y, 150, 20, caption);
        this.setting = setting;
        this.minValue = minValue;
        this.maxValue = maxValue;
        GameClient client = GameClient.getInstance();
        this.sliderValue = setting.normalizeValue(client.navigation.getFloatValue(setting));
        this.label = client.navigation.getDisplayString(setting);
    }

    @Override
    protected int getHoverState(boolean hovered) {
        return 0;
    }

    @Override
    protected void renderBackground(GameClient client, int mouseX, int mouseY) {
        if (this.visible) {
            if (this.dragging) {
                // The track leaves 4 pixels at each end for the 8-pixel knob. With x 10, width 150
                // and mouseX 80: (80 - 14) / 142 ≈ 0.465.
                this.sliderValue = (float) (mouseX - (this.x + 4)) / (float) (this.width - 8);
                if (this.sliderValue < 0.0F) {
                    this.sliderValue = 0.0F;
                }

                if (this.sliderValue > 1.0F) {
                    this.sliderValue = 1.0F;
                }

                float value = this.setting.denormalizeValue(this.sliderValue);
                client.navigation.setFloatValue(this.setting, value);
                // Normalizing the stored value again moves the knob to the value the option
                // actually took.
                this.sliderValue = this.setting.normalizeValue(value);
                this.label = client.navigation.getDisplayString(this.setting);
            }

            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            // The knob is drawn as two 4-pixel halves, taken from u 0 and u 196 at v 66.
            this.drawTexturedRect(this.x + (int) (this.sliderValue * (float) (this.width - 8)), this.y, 0, 66, 4, 20);
            this.drawTexturedRect(this.x + (int) (this.sliderValue * (float) (this.width - 8)) + 4, this.y, 196, 66, 4, 20);
        }
    }

    @Override
    public boolean isMouseOver(GameClient client, int mouseX, int mouseY) {
        if (super.isMouseOver(client, mouseX, mouseY)) {
            // Uses the same mapping as renderBackground, but here the position is not passed back
            // through normalizeValue.
            this.sliderValue = (float) (mouseX - (this.x + 4)) / (float) (this.width - 8);
            if (this.sliderValue < 0.0F) {
                this.sliderValue = 0.0F;
            }

            if (this.sliderValue > 1.0F) {
                this.sliderValue = 1.0F;
            }

            client.navigation.setFloatValue(this.setting, this.setting.denormalizeValue(this.sliderValue));
            this.label = client.navigation.getDisplayString(this.setting);
            return this.dragging = true;
        } else {
            return false;
        }
    }

    @Override
    public void onDrag(int mouseX, int mouseY) {
        // Clearing the flag stops renderBackground from following the mouse.
        this.dragging = false;
    }
}
