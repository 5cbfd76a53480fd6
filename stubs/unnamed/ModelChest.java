// Stand-in for the host game's chest model: its lid part, which a chest renderer turns, and the call that draws its parts.
package unnamed;

public class ModelChest extends CustomModelBase {
    public ModelPart lid = new ModelPart(this, 0, 0);

    public void render() {
        this.lid.render(0.0625F);
    }
}
