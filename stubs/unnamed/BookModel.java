// Stand-in for the host game's book model that the enchanting screen draws.
package unnamed;

public class BookModel extends CustomModelBase {
    public void render(Entity4 entity, float limbSwing, float pageFlipLeft, float pageFlipRight, float bookOpen, float headPitch, float scale) {
        this.renderModel(entity, limbSwing, pageFlipLeft, pageFlipRight, bookOpen, headPitch, scale);
    }
}
