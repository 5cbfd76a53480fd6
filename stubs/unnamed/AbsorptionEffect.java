// Stand-in for the host game's absorption potion.
package unnamed;

public class AbsorptionEffect extends StatusEffect {
}
