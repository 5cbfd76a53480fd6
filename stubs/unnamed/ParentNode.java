// Stand-in for the host game's parent of a model holder.
package unnamed;

public class ParentNode {
    public static final ParentNode DEFAULT = new ParentNode();
}
