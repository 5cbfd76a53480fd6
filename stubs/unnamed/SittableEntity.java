// Stand-in for the host game's tameable animal that can sit.
package unnamed;

public class SittableEntity extends Entity4 {
    public boolean sitting;

    public boolean isSitting() {
        return this.sitting;
    }
}
