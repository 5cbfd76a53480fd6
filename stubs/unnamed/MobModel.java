// Stand-in for the host game's skeleton model: a biped (the project's HumanoidModel); its own thin limbs are the host's art.
package unnamed;

public class MobModel extends HumanoidModel {
}
