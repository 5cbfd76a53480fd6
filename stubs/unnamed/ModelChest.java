// Stand-in for the host game's chest model: its lid part, which a chest renderer turns, and the call that draws its parts.
// The chest's shape is missing art: the lid is a blank placeholder cube of one block.
package unnamed;

public class ModelChest extends CustomModelBase {
    public ModelPart lid = new ModelPart(this, 0, 0);

    public ModelChest() {
        this.lid.addBox(0.0F, 0.0F, 0.0F, 16, 16, 16);
    }

    public void render() {
        this.lid.render(0.0625F);
    }
}
