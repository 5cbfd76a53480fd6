// Stand-in for the host game's iron golem model: its boxes are the host's art; the arm its renderer reads.
package unnamed;

public class BipedModel extends CustomModelBase {
    public ModelPart leftArm = new ModelPart(this);
}
