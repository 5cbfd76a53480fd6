// Stand-in for the host game's parent of a model holder: the sound category.
package unnamed;

public class ParentNode {
    public static final ParentNode DEFAULT = new ParentNode();
    // The sound options' name for the master category, the one the stand-in knows.
    public static final ParentNode MASTER = DEFAULT;

    public static ParentNode[] values() {
        return new ParentNode[] {MASTER};
    }

    public String getDisplayName() {
        return "";
    }
}
