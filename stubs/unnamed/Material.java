// Stand-in for the host game's block materials.
package unnamed;

public class Material {
    public static final Material air = new MaterialTransparent(MapColor.NONE);
    public static final Material AIR = air;
    public static final Material empty = air;
    public static final Material grass = new Material(true);
    public static final Material GRASS = grass;
    public static final Material ground = new Material(true);
    public static final Material wood = new Material(true);
    public static final Material rock = new Material(true);
    public static final Material gateMaterial = wood;
    public static final Material iron = new Material(true);
    public static final Material water = new Material(false, false, true);
    public static final Material WATER = water;
    public static final Material lava = new Material(false, false, true);
    public static final Material clay = new Material(true);
    public static final Material sand = new Material(true);
    public static final Material plants = new Material(false, false, false);
    public static final Material leaves = new Material(false, true, false);
    public static final Material LEAVES = leaves;
    public static final Material replaceable = new Material(false, false, false);
    public static final Material glass = new Material(false);
    public static final Material ice = new Material(false);
    public static final Material snow = new Material(false, false, false);
    public static final Material SNOW = snow;
    public static final Material craftedSnow = new Material(true);
    public static final Material CRAFTED_SNOW = craftedSnow;
    public static final Material gourd = new Material(true);
    public static final Material FIRE = new Material(false, false, false);
    public static final Material projectile = new Material(false);
    public static final Material circuits = new SoulFireBlock(MapColor.NONE);
    public static final Material wire = circuits;
    public static final Material redstoneLamp = new Material(true);
    public static final Material portal = new Material(false, false, false);
    public static final Material CAKE = new Material(false);
    public static final Material leverMaterial = circuits;

    private final boolean opaque;
    private final boolean solid;
    private final boolean liquid;

    public Material(boolean opaque) {
        this(opaque, true, false);
    }

    public Material(boolean opaque, boolean solid, boolean liquid) {
        this.opaque = opaque;
        this.solid = solid;
        this.liquid = liquid;
    }

    public boolean isSolid() {
        return this.solid;
    }

    public boolean isLiquid() {
        return this.liquid;
    }

    public boolean blocksMovement() {
        return this.solid;
    }

    public boolean isOpaque() {
        return this.opaque;
    }
    public static final Material piston = new Material(true);

    // How a piston treats a block of this material: 0 pushed, 1 broken, 2 held.
    public int mobilityFlag;

    /**
     * Materials built here with Material's own constructors leave mobilityFlag at 0, liquids and
     * the piston included, while in the host game liquids, plants and leaves give 1 and the piston
     * gives 2.
     */
    public int getMaterialMobility() {
        return this.mobilityFlag;
    }
    public static final Material carpet = new SoulFireBlock(MapColor.NONE);
    public static final Material decoration = circuits;

    public MapColor mapColor;
    private boolean canBeReplaced;

    public Material(MapColor mapColor) {
        this(false, true, false);
        this.mapColor = mapColor;
    }

    public Material setReplaceable() {
        this.canBeReplaced = true;
        return this;
    }

    /**
     * Water, lava and snow are built here without setReplaceable, so they give false, while in the
     * host game they give true.
     */
    public boolean isReplaceable() {
        return this.canBeReplaced;
    }

    // Sets nothing the tree reads.
    protected Material initDefaults() {
        return this;
    }
}
