/*
 * Renders mushroom cows with two textures, both built from a two-entry path table that the static
 * initializer fills. The base texture is returned for every cow. An extra render pass binds the
 * overlay texture when the cow reports mushrooms. The overridden hooks cast their entity to
 * EntityMushroomCow and then delegate to the two protected helpers, so any other entity type fails
 * at the cast.
 */
package unnamed;

public class AbilitySlot extends LivingEntityRenderer {
    private static final String[] TEXTURE_PATHS;
    private static final ResourceLocation OVERLAY_TEXTURE;
    private static final ResourceLocation BASE_TEXTURE;
    private static final String SPARE_STRING;

    /**
     * The second model becomes the overlay model drawn by the extra pass that useAbility enables;
     * shadowSize goes to the superclass.
     */
    public AbilitySlot(CustomModelBase model, CustomModelBase passModel, final float shadowSize) {
        super(model, shadowSize);
        this.setOverlayModel(passModel);
    }

    /**
     * Pass 0 on a cow with mushrooms binds the overlay texture and returns 1 to request that pass.
     * Any other pass, or a cow without mushrooms, returns -1 so nothing extra is drawn. delta is
     * not read.
     */
    protected int useAbility(final EntityMushroomCow entity, final int pass, final float delta) {
        if (pass == 0 && entity.hasMushrooms()) {
            this.bindTexture(AbilitySlot.OVERLAY_TEXTURE);
            return 1;
        }
        return -1;
    }

    /**
     * The entity is ignored; the base texture is returned in every case.
     */
    protected ResourceLocation getIdleSound(final EntityMushroomCow entity) {
        return AbilitySlot.BASE_TEXTURE;
    }

    @Override
    protected int shouldRenderPass(final LivingEntity2 entity, final int pass, final float delta) {
        return this.useAbility((EntityMushroomCow)entity, pass, delta);
    }

    @Override
    protected ResourceLocation getEntityTexture(final Entity4 entity) {
        return this.getIdleSound((EntityMushroomCow)entity);
    }

    static {
        String[] paths = new String[2];
        String[] target = paths;
        int slot = 0;
        String encoded = "";
        // step picks where each decoded string goes. Step 1 fills spare and moves to -1. Step -1
        // fills slot 0, moves to slot 1 and then 0. Step 0 fills slot 1 and leaves the loop, so
        // three strings are decoded in that order.
        int step = 1;
        String spare = null;
        // Decodes the XOR-masked string constants one after another.
        decoding:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            // a string of at most one character is decoded once before the length check
            boolean force = length == 1;
            while (force || pos < length) {
                force = false;
                int mask;
                // The mask repeats every five positions, so position 5 uses the same mask as
                // position 0.
                switch (pos % 5) {
                    case 0:
                        mask = 86;
                        break;
                    case 1:
                        mask = 23;
                        break;
                    case 2:
                        mask = 29;
                        break;
                    case 3:
                        mask = 22;
                        break;
                    default:
                        mask = 98;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
            }
            String decoded = new String(chars).intern();
            switch (step) {
                case 0:
                    target[slot] = decoded;
                    break decoding;
                case 1:
                    spare = decoded;
                    encoded = "";
                    step = -1;
                    continue decoding;
                default:
                    target[slot] = decoded;
                    target = paths;
                    slot = 1;
                    encoded = "";
                    step = 0;
                    continue decoding;
            }
        }
        SPARE_STRING = spare;
        TEXTURE_PATHS = paths;
        // Index 0 becomes the overlay texture bound in useAbility, and index 1 the base texture
        // returned for every cow.
        OVERLAY_TEXTURE = new ResourceLocation(TEXTURE_PATHS[0]);
        BASE_TEXTURE = new ResourceLocation(TEXTURE_PATHS[1]);
    }
}
