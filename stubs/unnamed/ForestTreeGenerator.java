// Stand-in for the host game's forest tree generator: a tree.
package unnamed;

public class ForestTreeGenerator extends TreeGenerator {
    public ForestTreeGenerator() {
        super(false);
    }
}
