// Stand-in for the host game's weather-effect entity, the base of the lightning bolt.
package unnamed;

public class AbstractContainerBlock extends Entity4 {
    public AbstractContainerBlock(World3 world) {
        super(world);
    }

    protected void entityInit() {
    }
}
