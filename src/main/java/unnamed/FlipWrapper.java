/*
 * Wraps an icon and mirrors its texture coordinates. A horizontal flip swaps min and max U and a
 * vertical flip swaps min and max V, while size and name pass through unchanged.
 */
package unnamed;

public class FlipWrapper implements IIcon {
    private final IIcon delegate;
    private final boolean flipHorizontal;
    private final boolean flipVertical;
    private static final String FLIP_KEY = "";

    public FlipWrapper(IIcon delegate, boolean flipHorizontal, boolean flipVertical) {
        this.delegate = delegate;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }

    @Override
    public int getIconWidth() {
        return this.delegate.getIconWidth();
    }

    @Override
    public int getIconHeight() {
        return this.delegate.getIconHeight();
    }

    @Override
    public float getMinU() {
        return this.flipHorizontal ? this.delegate.getMaxU() : this.delegate.getMinU();
    }

    @Override
    public float getMaxU() {
        return this.flipHorizontal ? this.delegate.getMinU() : this.delegate.getMaxU();
    }

    @Override
    public float getInterpolatedU(double u) {
        // u is in sixteenths of the icon. When flipped, the range is negative, so coordinates run
        // backwards; e.g. a delegate with U 0.25..0.5, flipped, gives 0.5 + (-0.25) * (4 / 16) =
        // 0.4375 for u 4.
        float range = this.getMaxU() - this.getMinU();
        return this.getMinU() + range * ((float)u / 16.0F);
    }

    @Override
    public float getMinV() {
        return this.flipVertical ? this.delegate.getMaxV() : this.delegate.getMinV();
    }

    @Override
    public float getMaxV() {
        return this.flipVertical ? this.delegate.getMinV() : this.delegate.getMaxV();
    }

    @Override
    public float getInterpolatedV(double v) {
        // v uses the same mapping, so v 0 gives the possibly swapped minV and v 16 gives maxV.
        float range = this.getMaxV() - this.getMinV();
        return this.getMinV() + range * ((float)v / 16.0F);
    }

    @Override
    public String getIconName() {
        return this.delegate.getIconName();
    }
}
