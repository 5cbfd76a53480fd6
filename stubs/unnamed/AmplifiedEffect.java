// Stand-in for the host game's potion whose modifier grows with its amplifier.
package unnamed;

public class AmplifiedEffect extends StatusEffect {
    protected AmplifiedEffect(int id, boolean beneficial, int color) {
        super(id, beneficial, color);
    }
}
