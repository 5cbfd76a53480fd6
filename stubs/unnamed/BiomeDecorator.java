// Stand-in for the host game's decorator of the biome CustomWorldType; what it places beyond the project's decorator is
// the host's rule, so it is the project's decorator as it is.
package unnamed;

public class BiomeDecorator extends ChunkDecorator {
}
