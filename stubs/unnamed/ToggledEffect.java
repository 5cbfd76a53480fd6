// Stand-in for the host game's potion with its own effect.
package unnamed;

public class ToggledEffect extends StatusEffect {
}
