/*
 * Trade screen for a merchant: it shows one recipe at a time, chosen by curThing, with its input
 * and result items, and pages through recipes with two arrow buttons. Each page change updates the
 * container's selected index and sends the new index over the game connection in a custom payload
 * packet. The recipe list is fetched from the merchant for the current player on each draw rather
 * than being cached. The static initializer decodes the payload name, log message, label keys and
 * GUI texture path before any screen is built.
 */
package unnamed;

import static org.lwjgl.opengl.GL11.GL_COLOR_MATERIAL;
import static org.lwjgl.opengl.GL11.GL_DEPTH_TEST;
import static org.lwjgl.opengl.GL11.GL_LIGHTING;
import static org.lwjgl.opengl.GL11.glColor4f;
import static org.lwjgl.opengl.GL11.glDisable;
import static org.lwjgl.opengl.GL11.glEnable;
import static org.lwjgl.opengl.GL11.glPopMatrix;
import static org.lwjgl.opengl.GL11.glPushMatrix;
import static org.lwjgl.opengl.GL12.GL_RESCALE_NORMAL;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MerchantGui extends AbstractContainerScreen
{
    private static final Logger logger = LogManager.getLogger();
    static final ResourceLocation guiTexture;
    /**
     * Source of the recipe list; resolve(player) can return null, and each caller here checks for
     * that.
     */
    private StateHolder merchant;
    private ToggleButton selectButtonDown;
    private ToggleButton selectButtonUp;
    /**
     * Index of the shown recipe; only the arrow buttons move it, and it is passed straight to get,
     * so it has to stay inside the list.
     */
    private int curThing = 0;
    private String containerName;
    private static final String packetId;
    private static final String[] textKeys;

    public MerchantGui(final PlayerInventory invo,
                       final StateHolder   merchant,
                       final World3       theWorld,
                       final String        containerName)
    {
        // The container is built from the same merchant, so screen and container share one trade
        // source.
        super(new ComparatorUtil(invo, merchant, theWorld));
        this.merchant = merchant;
        // A null or empty name falls back to a translated default title.
        this.containerName =
            containerName != null && containerName.length() >= 1 ? containerName
                                                             : I18n.translate(textKeys[3]);
    }

    @Override
    public void initGui()
    {
        super.initGui();
        // Top-left corner of the centred panel: a 176-wide panel on a 320-wide screen starts at
        // (320 - 176) / 2 = 72.
        final int xSize = (width - imageWidth) / 2;
        final int ySize = (height - imageHeight) / 2;
        // Down sits right of the slot row and up sits left of it; both start disabled and are only
        // enabled by the check against the recipe list.
        buttons.add(selectButtonDown = new ToggleButton(1, xSize + 120 + 27, ySize + 24 - 1, true));
        buttons.add(selectButtonUp = new ToggleButton(2, xSize + 36 - 19, ySize + 24 - 1, false));
        selectButtonDown.enabled = false;
        selectButtonUp.enabled = false;
    }

    @Override
    protected void drawGuiForeground(final int mouseX, final int mouseY)
    {
        // Centres the title by subtracting half its pixel width from the panel's midpoint.
        fontRenderer.drawString(containerName, imageWidth / 2 -
                                           fontRenderer.getStringWidth(containerName) /
                                           2,
                                6, 0x404040);
        // The inventory label sits 94 pixels above the panel's bottom edge (imageHeight - 96 + 2).
        fontRenderer.drawString(I18n.translate(textKeys[2]), 8,
                                imageHeight - 96 + 2,
                                0x404040);
    }

    @Override
    public void onGuiClosed()
    {
        super.onGuiClosed();
        // Button states follow curThing: with 3 recipes and curThing 0, down is enabled (0 < 2)
        // and up is not (0 > 0 is false); a null list leaves both states unchanged.
        final RecipeList merchantRecipeList =
            merchant.resolve(game.player);

        if (merchantRecipeList != null)
        {
            selectButtonDown.enabled =
                curThing < merchantRecipeList.size() - 1;
            selectButtonUp.enabled = curThing > 0;
        }
    }

    @Override
    protected void actionPerformed(final Button guibutton)
    {
        boolean flag = false;

        // Only the two arrows change the page; any other button leaves the selection alone and
        // sends nothing.
        if (guibutton == selectButtonDown)
        {
            ++curThing;
            flag = true;
        }
        else if (guibutton == selectButtonUp)
        {
            --curThing;
            flag = true;
        }

        if (flag)
        {
            ((ComparatorUtil)menu).setSelectedIndex(curThing);
            // The index goes to the local container and, as a single 4-byte int, into the payload,
            // so both sides are told the same selection.
            final ByteBuf buffer = Unpooled.buffer();

            // A failure while writing or sending is logged and does not reach the caller.
            try
            {
                buffer.writeInt(curThing);
                game.getConnection().sendPacket(
                    new CustomPayloadPacket(textKeys[0], buffer));
            }
            catch (Exception e)
            {
                logger.error(textKeys[1], e);
            }
            finally
            {
                // Releasing in finally drops this method's reference to the Netty buffer whether
                // the send succeeded or threw.
                buffer.release();
            }
        }
    }

    @Override
    protected void drawBackground(final float partialTicks,
                                  final int   mouseX,
                                  final int   mouseY)
    {
        // The colour is reset to opaque white so the panel texture draws untinted.
        glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        game.getTextureManager().bindTexture(guiTexture);
        int centerX = (width - imageWidth) / 2;
        int centerY = (height - imageHeight) / 2;
        drawTexturedRect(centerX, centerY, 0, 0, imageWidth,
                         imageHeight);
        RecipeList merchantList =
            merchant.resolve(game.player);

        // When the shown recipe is out of stock, the same 28x21 patch from texture position (212,
        // 0) is drawn over two spots 30 pixels apart, at panel offsets y 21 and 51.
        if (merchantList != null && !merchantList.isEmpty() &&
            ((Callback)merchantList.get(curThing)).isOutOfStock())
        {
            game.getTextureManager().bindTexture(guiTexture);
            glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            glDisable(GL_LIGHTING);
            drawTexturedRect(leftPos + 83, topPos + 21, 212, 0, 28, 21);
            drawTexturedRect(leftPos + 83, topPos + 51, 212, 0, 28, 21);
        }
    }

    @Override
    public void drawScreen(final int mouseX,
                           final int mouseY,
                           final float partialTicks)
    {
boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        super.drawScreen(mouseX, mouseY, partialTicks);
        final RecipeList merchantRecipeList =
            merchant.resolve(game.player);

        // Nothing item-related is drawn for a null or empty list, so get(curThing) is only reached
        // when at least one recipe exists.
        if (merchantRecipeList != null && !merchantRecipeList.isEmpty())
        {
            final int xSize = (width - imageWidth) / 2;
            final int ySize = (height - imageHeight) / 2;
            // Slot layout from the panel corner: first input at x 36, optional second input at x
            // 62, result at x 120, all at y 24.
            final Callback merchantRecipe =
                (Callback)merchantRecipeList.get(curThing);
            glPushMatrix();
            final ItemStack itemStack1 = merchantRecipe.getStack();
            final ItemStack itemStack2 = merchantRecipe.getSecondary();
            final ItemStack itemStack3 = merchantRecipe.getTertiary();
            // State pushed here is restored by GLState.pop and glPopMatrix at the end of this
            // block, so item lighting does not leak into later drawing.
            GLState.push();
            glDisable(GL_LIGHTING);
            glEnable(GL_RESCALE_NORMAL);
            glEnable(GL_COLOR_MATERIAL);
            glEnable(GL_LIGHTING);
            // A zLevel of 100 draws items in front of the background; it goes back to 0 afterwards
            // so later GUI drawing is not lifted too.
            renderState.zLevel = 100.0F;
            renderState.renderItemAndEffectIntoGUI(fontRenderer, game.getTextureManager(), itemStack1, xSize +
                                                            36,
                                                    ySize +
                                                            24);
            renderState.renderItemOverlayIntoGUI(fontRenderer, game.getTextureManager(),
                                                  itemStack1, xSize +
                                                                36,
                                                  ySize +
                                                          24);
            // The second input is optional, so its slot is drawn only when present.
            if (itemStack2 != null)
            {
                renderState.renderItemAndEffectIntoGUI(fontRenderer, game.getTextureManager(), itemStack2, xSize +
                                                                62,
                                                        ySize +
                                                                24);
                renderState.renderItemOverlayIntoGUI(fontRenderer, game.getTextureManager(),
                                                      itemStack2, xSize +
                                                                  62,
                                                      ySize +
                                                              24);
            }

            renderState.renderItemAndEffectIntoGUI(fontRenderer, game.getTextureManager(), itemStack3, xSize +
                                                            120,
                                                    ySize +
                                                            24);
            renderState.renderItemOverlayIntoGUI(fontRenderer, game.getTextureManager(),
                                                  itemStack3, xSize +
                                                                120,
                                                  ySize +
                                                          24);
            renderState.zLevel = 0.0F;
            glDisable(GL_LIGHTING);

// Each hover test uses a 16x16 box matching one item slot, in panel coordinates; unless the shared
// flag is set, the first box hit ends the block, so at most one tooltip is drawn.
tooltips:
            {
                if (isPointInRegion(36, 24, 16, 16, mouseX, mouseY))
                {
                    drawTooltip(itemStack1, mouseX, mouseY);

                    if (!loopBreakFlag)
                    {
                        break tooltips;
                    }
                }

                // The second slot's box is tested only when that slot holds an item.
                if (itemStack2 != null && isPointInRegion(62, 24, 16, 16, mouseX, mouseY))
                {
                    drawTooltip(itemStack2, mouseX, mouseY);

                    if (!loopBreakFlag)
                    {
                        break tooltips;
                    }
                }

                if (isPointInRegion(120, 24, 16, 16, mouseX, mouseY))
                {
                    drawTooltip(itemStack3, mouseX, mouseY);
                }
            }

            glPopMatrix();
            glEnable(GL_LIGHTING);
            glEnable(GL_DEPTH_TEST);
            GLState.pop();
        }
    }

    /**
     * Returns the merchant this screen was opened for.
     */
    public StateHolder getTradeSource()
    {
        return merchant;
    }

    // Decodes the class's string constants.
    static
    {
        // The loop runs six times: the first pass (stateId 4) yields the payload name, then the
        // default case and cases 0 to 3 fill strings[0] to strings[4] in order, and case 3 exits;
        // the array size of 5 matches those five writes.
        String[] strings = new String[5];
        int stringIndex = 0;
        String textStr = "";
        int stateId = 4;
        String lastText = null;

stringDecrypt0:
        while (true)
        {
            char[] chars = textStr.toCharArray();
            int decryptI = 0;
            int decryptN = chars.length;
            // Same bookkeeping as the other initializers: each character is bound-checked, read
            // and XORed exactly once.
            int decryptM = decryptN == 1 ? 0 : 1;

            while (true)
            {
                if (decryptM != 0)
                {
                    if (decryptI >= decryptN)
                    {
                        break;
                    }

                    decryptM = decryptI;
                }

                char decryptC = chars[decryptI];
                int decryptJ = decryptI;
                int rawKey;

                // The key cycles with index % 5, so indices 0 and 5 share the same key.
                switch (decryptJ % 5)
                {
                    case 0:
                        rawKey = 7;
                        break;
                    case 1:
                        rawKey = 117;
                        break;
                    case 2:
                        rawKey = 39;
                        break;
                    case 3:
                        rawKey = 3;
                        break;
                    default:
                        rawKey = 93;
                }

                chars[decryptI++] = (char)(decryptC ^ rawKey);
                decryptM = decryptN;
            }

            String decryptValue = (new String(chars)).intern();

            switch (stateId)
            {
                case 0:
                    strings[stringIndex++] = decryptValue;
                    textStr = "";
                    stateId = 1;
                    break;

                case 1:
                    strings[stringIndex++] = decryptValue;
                    textStr = "";
                    stateId = 2;
                    break;

                case 2:
                    strings[stringIndex++] = decryptValue;
                    textStr = "";
                    stateId = 3;
                    break;

                case 3:
                    strings[stringIndex++] = decryptValue;
                    break stringDecrypt0;

                case 4:
                    lastText = decryptValue;
                    textStr = "";
                    stateId = -1;
                    break;

                default:
                    strings[stringIndex++] = decryptValue;
                    textStr = "";
                    stateId = 0;
            }
        }

        textKeys = strings;
        packetId = lastText;
        // textKeys[4] holds the GUI texture path, so the location is built only after the array is
        // assigned.
        guiTexture =
            new ResourceLocation(textKeys[4]);
    }
}
