// Stand-in for the host game's healing crystal entity.
package unnamed;

public class EnderCrystal extends Entity4 {
    public EnderCrystal(World3 world) {
        super(world);
    }
}
