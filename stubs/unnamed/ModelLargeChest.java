// Stand-in for the host game's double chest model.
package unnamed;

public class ModelLargeChest extends ModelChest {
}
