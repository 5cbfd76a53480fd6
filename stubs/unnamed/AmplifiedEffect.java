// Stand-in for the host game's potion whose modifier grows with amplifier.
package unnamed;

public class AmplifiedEffect extends StatusEffect {
}
