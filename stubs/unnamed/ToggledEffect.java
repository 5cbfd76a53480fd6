// Stand-in for the host game's instant potion.
package unnamed;

public class ToggledEffect extends StatusEffect {
    protected ToggledEffect(int id, boolean beneficial, int color) {
        super(id, beneficial, color);
    }
}
