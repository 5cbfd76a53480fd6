// Stand-in for the host game's demo-mode interaction manager.
package unnamed;

public class ExtendedInteractionManager extends PlayerInteractionManager {
    public ExtendedInteractionManager(World4 world) {
        super(world);
    }
}
