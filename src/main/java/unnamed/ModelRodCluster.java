/*
 * Builds eight stacked 8x1x8 slabs and a 4x4x4 cube. setupAnim reads an interpolated value from
 * the entity and spreads the slabs vertically in proportion to it. renderModel applies the base
 * transform, then draws the cube and after it every slab.
 */
package unnamed;

public class ModelRodCluster extends CustomModelBase {
    ModelPart[] rods = new ModelPart[8];
    ModelPart head;

    public ModelRodCluster() {
        // Slab i sits at y = 16 + i, so the stack spans y 16 to 24. Slabs 2 and 3 use texture
        // offsets (24, 10) and (24, 19); the rest use (0, i).
        for (int i = 0; i < this.rods.length; ++i) {
            int textureX = 0;
            int textureY = i;
            if (i == 2) {
                textureX = 24;
                textureY = 10;
            } else if (i == 3) {
                textureX = 24;
                textureY = 19;
            }

            this.rods[i] = new ModelPart(this, textureX, textureY);
            this.rods[i].addBox(-4.0F, (float) (16 + i), -4.0F, 8, 1, 8);
        }

        this.head = new ModelPart(this, 0, 16);
        // The cube spans y 18 to 22, inside the slab stack.
        this.head.addBox(-2.0F, 18.0F, -2.0F, 4, 4, 4);
    }

    @Override
    public void setupAnim(LivingEntity2 entitylivingbaseIn, float limbSwing, float limbSwingAmount, float partialTicks) {
        // Interpolates by partialTicks: previous 0.2, current 0.6 and partialTicks 0.5 give 0.4.
        // The entity must be an InterpolatedState for the cast to succeed.
        float f = ((InterpolatedState) entitylivingbaseIn).previousValue + (((InterpolatedState) entitylivingbaseIn).currentValue - ((InterpolatedState) entitylivingbaseIn).previousValue) * partialTicks;
        // Negative values are clamped to 0, so the slabs never move past their rest positions.
        if (f < 0.0F) {
            f = 0.0F;
        }

        for (int i = 0; i < this.rods.length; ++i) {
            // With f = 1, slab 0 moves by -6.8, slab 4 stays put and slab 7 moves by +5.1. Slabs
            // nearer the ends move farther.
            this.rods[i].offsetY = -(float) (4 - i) * f * 1.7F;

            if (LivingEntity2.loopBreakFlag) {
                break;
            }
        }

    }

    @Override
    public void renderModel(Entity4 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        // The base transform is applied before any part renders, so the cube and slabs all draw
        // under it.
        this.renderWithTransform(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        this.head.render(scale);

        for (int i = 0; i < this.rods.length; ++i) {
            this.rods[i].render(scale);

            if (LivingEntity2.loopBreakFlag) {
                break;
            }
        }

    }

    private static final String lookupKey;

    // XOR-decodes the string constant with a five-value key cycle
    static {
        char[] data = "".toCharArray();
        for (int offset = 0; offset < data.length; offset++) {
            int key;
            switch (offset % 5) {
                case 0:
                    key = 22;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 88;
                    break;
                default:
                    key = 65;
                    break;
            }
            data[offset] = (char) (data[offset] ^ key);
        }
        lookupKey = new String(data).intern();
    }

}
