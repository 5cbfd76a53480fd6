// Stand-in for the host game's category of a biome.
package unnamed;

public class BiomeCategory {
}
