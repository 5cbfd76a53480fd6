// Stand-in for the host game's switch table over the kinds of sound list entry (file 1, event 2).
package unnamed;

public class ModelTypeMap {
    public static final int[] indexes = new int[ModelEntry.Type.values().length];

    static {
        indexes[ModelEntry.Type.FILE.ordinal()] = 1;
        indexes[ModelEntry.Type.EVENT.ordinal()] = 2;
    }
}
