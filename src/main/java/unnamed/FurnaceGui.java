/*
 * Draws a container screen for a brewing-stand entity. In front of the items it draws a title and
 * an inventory label. Behind the items it draws a textured panel with two overlays driven by the
 * entity's brew time. Both the label's translation key and the texture path come from a static
 * string table that decodeText fills when the class loads.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class FurnaceGui extends AbstractContainerScreen {
    private static final ResourceLocation guiTexture;
    /**
     * Supplies the title and the brew time, and also backs the FurnaceContainer built in the
     * constructor.
     */
    private BrewingStandEntity furnace;

    public FurnaceGui(PlayerInventory inventory, BrewingStandEntity furnace) {
        super(new FurnaceContainer(inventory, furnace));
        this.furnace = furnace;
    }

    /**
   * Draw the foreground layer for the GuiContainer (everything in front of the items)
   */
    @Override
    protected void drawGuiForeground(int mouseX, int mouseY) {
        // A custom name is shown as it is; otherwise the inventory name is treated as a
        // translation key.
        String name = this.furnace.hasCustomInventoryName() ? this.furnace.getInventoryName() : I18n.translate(this.furnace.getInventoryName());
        // Centres the title at half the panel width minus half the text width.
        this.fontRenderer.drawString(name, this.imageWidth / 2 - this.fontRenderer.getStringWidth(name) / 2, 6, 4210752);
        // The label sits 94 pixels above the panel's bottom edge.
        this.fontRenderer.drawString(I18n.translate(resourceNames[0]), 8, this.imageHeight - 96 + 2, 4210752);
    }

    /**
   * Draws the background layer of this container (behind the items).
   */
    @Override
    protected void drawBackground(float partialTicks, int mouseX, int mouseY) {
        boolean loopBreak = LivingEntity2.loopBreakFlag;

        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.game.getTextureManager().bindTexture(guiTexture);
        // Centres the panel within the screen.
        int left = (this.width - this.imageWidth) / 2;
        int top = (this.height - this.imageHeight) / 2;
        this.drawTexturedRect(left, top, 0, 0, this.imageWidth, this.imageHeight);
        int brewTime = this.furnace.getBrewTime();

        if (brewTime > 0) {
            // The bar fills as brew time falls from 400. At 200 it is (int)(28 * 0.5) = 14 pixels
            // tall; at 400 or more the value is 0 or negative and nothing is drawn.
            int progress = (int)(28.0F * (1.0F - brewTime / 400.0F));
            
            if (progress > 0) {
                this.drawTexturedRect(left + 97, top + 16, 176, 0, 9, progress);
            }
            
            // Picks an animation frame from brew time: the index advances every 2 units and
            // repeats every 14. With brew time 200, 100 % 7 = 2 gives a height of 20.
            switch (brewTime / 2 % 7) {
                case 0: {
                    progress = 29;
                    if (!loopBreak) {
                        break;
                    }
                }
                    
                case 1: {
                    progress = 24;
                    if (!loopBreak) {
                        break;
                    }
                }
                    
                case 2: {
                    progress = 20;
                    if (!loopBreak) {
                        break;
                    }
                }
                    
                case 3: {
                    progress = 16;
                    if (!loopBreak) {
                        break;
                    }
                }
                    
                case 4: {
                    progress = 11;
                    if (!loopBreak) {
                        break;
                    }
                }
                    
                case 5: {
                    progress = 6;
                    if (!loopBreak) {
                        break;
                    }
                }
                    
                case 6: {
                    progress = 0;
                }
            }
            
            if (progress > 0) {
                // Draws the bottom part of a 29-pixel-tall sprite, so the overlay rises from a
                // fixed bottom edge at top + 43. With height 20 it starts at top + 23 and at
                // source row 9.
                this.drawTexturedRect(left + 65, top + 14 + 29 - progress, 185, 29 - progress, 12, progress);
            }
        }
    }
    
    /**
     * Entry 0 is the translation key of the lower label and entry 1 is the texture path.
     */
    private static final String[] resourceNames = {new String(decodeText("".toCharArray())).intern(), new String(decodeText("".toCharArray())).intern()};
    
    static {
        // Runs after resourceNames is set, because static initializers run in textual order and
        // the array is declared above this block.
        guiTexture = new ResourceLocation(resourceNames[1]);
    }
    
    /**
     * XOR-decodes the given characters in place with a repeating five-value key.
     */
    private static char[] decodeText(char[] encodedText) {
        // Position i uses key value i % 5, so applying the method twice returns the input.
        for (int i = 0; i < encodedText.length; i++) {
            switch (i % 5) {
                case 0:
                    encodedText[i] ^= 'o';
                    break;
                case 1:
                    encodedText[i] ^= 0x16;
                    break;
                case 2:
                    encodedText[i] ^= 'L';
                    break;
                case 3:
                    encodedText[i] ^= '3';
                    break;
                default:
                    encodedText[i] ^= 'w';
            }
        }
        
        return encodedText;
    }
}
