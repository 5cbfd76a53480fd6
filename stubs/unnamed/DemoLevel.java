// Stand-in for the host game's demo world.
package unnamed;

public class DemoLevel extends World4 {
    public DemoLevel(GameServer server, WorldStorage saveHandler, String name, int dimension, Profiler profiler) {
        super(server, saveHandler, name, dimension, null, profiler);
    }
}
