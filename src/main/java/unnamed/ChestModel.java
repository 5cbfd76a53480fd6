/*
 * Builds and draws a six-part box model: a flat base, four upright walls around it and an inset
 * panel whose offset follows the age argument. The constructor sizes every box from width 20,
 * depth 16 and wall height 8, and turns each part into place with quarter-turn rotations.
 * renderModel only moves the panel and then draws parts 0 to 5 in order.
 */
package unnamed;

public class ChestModel extends CustomModelBase {
    public ModelPart[] parts2;
    private static final String MODEL_KEY = "";

    public ChestModel() {
        this.parts2 = new ModelPart[7];
        this.parts2[0] = new ModelPart(this, 0, 10);
        this.parts2[1] = new ModelPart(this, 0, 0);
        this.parts2[2] = new ModelPart(this, 0, 0);
        this.parts2[3] = new ModelPart(this, 0, 0);
        this.parts2[4] = new ModelPart(this, 0, 0);
        this.parts2[5] = new ModelPart(this, 44, 10);
        int width = 20;
        int sideHeight = 8;
        int depth = 16;
        int yOffset = 4;
        // With these sizes the base box spans x -10..10 and y -8..8 and is two units thick; the
        // pi/2 X rotation below lays it flat.
        this.parts2[0].addBox(width / -2, depth / -2, -1.0F, width, depth, 2, 0.0F);
        this.parts2[0].setOffset(0.0F, yOffset, 0.0F);
        // The panel is one unit smaller on every edge (18 by 14) and is turned the opposite way
        // about X.
        this.parts2[5].addBox(width / -2 + 1, depth / -2 + 1, -1.0F, width - 2, depth - 2, 1, 0.0F);
        this.parts2[5].setOffset(0.0F, yOffset, 0.0F);
        // Each wall is 16 wide and 8 high; offsets of 9 either way on x and 7 either way on z,
        // with Y turns of 270, 90 and 180 degrees (none for part 4), put one on each side.
        this.parts2[1].addBox(width / -2 + 2, -sideHeight - 1, -1.0F, width - 4, sideHeight, 2, 0.0F);
        this.parts2[1].setOffset(-width / 2 + 1, yOffset, 0.0F);
        this.parts2[2].addBox(width / -2 + 2, -sideHeight - 1, -1.0F, width - 4, sideHeight, 2, 0.0F);
        this.parts2[2].setOffset(width / 2 - 1, yOffset, 0.0F);
        this.parts2[3].addBox(width / -2 + 2, -sideHeight - 1, -1.0F, width - 4, sideHeight, 2, 0.0F);
        this.parts2[3].setOffset(0.0F, yOffset, -depth / 2 + 1);
        this.parts2[4].addBox(width / -2 + 2, -sideHeight - 1, -1.0F, width - 4, sideHeight, 2, 0.0F);
        this.parts2[4].setOffset(0.0F, yOffset, depth / 2 - 1);
        this.parts2[0].rotateAngleX = 1.5707964F;
        this.parts2[1].rotateAngleY = 4.712389F;
        this.parts2[2].rotateAngleY = 1.5707964F;
        this.parts2[3].rotateAngleY = 3.1415927F;
        this.parts2[5].rotateAngleX = -1.5707964F;
    }

    @Override
    public void renderModel(Entity4 entity, float swing, float swingAmount, float age, float yaw, float pitch, float scale) {
        boolean loopBreak = LivingEntity2.loopBreakFlag;
        // The panel offset is 4 - age, so age 0 puts it at offset 4 like the base, and age 4 puts
        // it at 0.
        this.parts2[5].offsetY = 4.0F - age;

        for(int index = 0; index < 6; ++index) {
            this.parts2[index].render(scale);
            if (loopBreak) {
                break;
            }
        }

    }
}
