// Stand-in for the host game's book model over the enchanting table; its shape is missing art, drawn as nothing.
package unnamed;

public class LidModel extends CustomModelBase {
    public void render(Entity4 entity, float ticks, float leftPage, float rightPage, float spread, float unused, float scale) {
        this.renderModel(entity, ticks, leftPage, rightPage, spread, unused, scale);
    }
}
