// Stand-in for the host game's skull model; its shape is missing art, drawn as nothing.
package unnamed;

public class SkullModel extends CustomModelBase {
    public SkullModel(int textureU, int textureV, int textureWidth, int textureHeight) {
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    public void render(Entity4 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale) {
        this.renderModel(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale);
    }
}
