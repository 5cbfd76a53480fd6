// Stand-in for the host game's leash knot model; its shape is missing art, drawn as nothing.
package unnamed;

public class CreatureModel extends CustomModelBase {
}
