/*
 * A button that shows one status effect's icon from the shared container texture. When released,
 * it asks its screen to draw a tooltip with the effect's translated name at the pointer, appending
 * a suffix when the quantity is 3 or more, unless the effect is regeneration.
 */
package unnamed;

class ItemSlotWidget extends IconButton {
    /**
     * Screen that receives the tooltip draw call on release.
     */
    final BrewingScreen drawer;
    private final int slotIndex;
    private final int quantity;

    private final static String nameSuffix;
    private static final String decodedConstant;
    static {
        nameSuffix = decode("");
        decodedConstant = decode("");
    }

    // XOR-decodes an obfuscated string constant with a five-value repeating key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 57;
                    break;
                case 2:
                    key = 36;
                    break;
                case 3:
                    key = 16;
                    break;
                default:
                    key = 81;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public ItemSlotWidget(BrewingScreen drawer, int id, int x, int y,
                          int slotIndex, int quantity) {
        // Icons sit eight to a row in 18-pixel cells starting at v = 198; icon index 10 gives u =
        // (10 % 8) * 18 = 36 and v = 198 + (10 / 8) * 18 = 216. An out-of-range slotIndex throws
        // here, before any field is set.
        super(id, x, y,
                AbstractContainerScreen.texture,
                0 + StatusEffect.VALUES[slotIndex].getIconIndex() % 8 * 18,
                198 + StatusEffect.VALUES[slotIndex].getIconIndex() / 8 * 18);
        this.drawer = drawer;
        this.slotIndex = slotIndex;
        this.quantity = quantity;
    }

    @Override
    public void onRelease(int xm, int ym) {
        String itemName = I18n.translate(StatusEffect.VALUES[this.slotIndex].getDescriptionId());

        // Both conditions must hold: a quantity below 3, or the regeneration effect, leaves the
        // bare name.
        if (this.quantity >= 3 && this.slotIndex != StatusEffect.REGENERATION.effectId) {
            itemName = itemName + nameSuffix;
        }
        this.drawer.drawTooltipLine(itemName, xm, ym);
    }
}
