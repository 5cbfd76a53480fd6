// Stand-in for the host's chunk update queue: the update in progress is finished (the stand-in runs none apart).
package unnamed;

public class ChunkUpdates {
    public static void finishPending() {
    }
}
