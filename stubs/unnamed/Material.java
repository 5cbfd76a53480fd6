// Stand-in for the host game's block materials.
package unnamed;

public class Material {
    public static final Material air = new Material(false);
    public static final Material AIR = air;
    public static final Material grass = new Material(true);
    public static final Material GRASS = grass;
    public static final Material ground = new Material(true);
    public static final Material wood = new Material(true);
    public static final Material rock = new Material(true);
    public static final Material water = new Material(false);
    public static final Material WATER = water;
    public static final Material lava = new Material(false);
    public static final Material sand = new Material(true);
    public static final Material plants = new Material(false);
    public static final Material glass = new Material(false);
    public static final Material ice = new Material(false);
    public static final Material snow = new Material(false);
    public static final Material SNOW = snow;
    public static final Material craftedSnow = new Material(true);
    public static final Material CRAFTED_SNOW = craftedSnow;
    public static final Material gourd = new Material(true);
    public static final Material circuits = new Material(false);

    private final boolean opaque;

    public Material(boolean opaque) {
        this.opaque = opaque;
    }

    public boolean isOpaque() {
        return this.opaque;
    }

    public boolean isSolid() {
        return this.opaque;
    }
}
