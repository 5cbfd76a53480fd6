// Stand-in for the host game's absorption potion.
package unnamed;

public class AbsorptionEffect extends StatusEffect {
    protected AbsorptionEffect(int id, boolean beneficial, int color) {
        super(id, beneficial, color);
    }
}
