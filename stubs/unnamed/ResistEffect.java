// Stand-in for the host game's health boost potion.
package unnamed;

public class ResistEffect extends StatusEffect {
    protected ResistEffect(int id, boolean beneficial, int color) {
        super(id, beneficial, color);
    }
}
