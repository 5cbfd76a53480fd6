// Stand-in for the host game's texture icon.
package unnamed;

public interface IIcon {
    float getMinU();

    float getMaxU();

    float getMinV();

    float getMaxV();
}
