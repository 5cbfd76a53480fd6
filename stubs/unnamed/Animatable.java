// Stand-in for the host game's blocks that their block entity ticks.
package unnamed;

public interface Animatable {
    void updateTick(World3 world, int x, int y, int z);
}
