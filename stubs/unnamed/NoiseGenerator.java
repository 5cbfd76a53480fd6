// Stand-in for the host game's noise base type.
package unnamed;

public abstract class NoiseGenerator {
}
