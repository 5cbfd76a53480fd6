// Stand-in for the host game's model base: texture size, the swing progress, the child and riding flags, its parts, named texture offsets, and the render and pose calls a model overrides.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CustomModelBase {
    public int textureWidth = 64;
    public int textureHeight = 32;
    public float scale;
    public boolean mirror;
    public boolean child;
    public List<ModelPart> parts = new ArrayList<>();
    private final Map<String, PartOffset> offsets = new HashMap<>();

    public void renderModel(Entity4 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
    }

    public void renderWithTransform(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity4 entity) {
    }

    public void setupAnim(LivingEntity2 entity, float limbSwing, float limbSwingAmount, float partialTicks) {
    }

    public ModelPart pickRandomPart(Random random) {
        return this.parts.get(random.nextInt(this.parts.size()));
    }

    public PartOffset getOffset(String name) {
        return this.offsets.get(name);
    }
}
