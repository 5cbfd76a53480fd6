// Stand-in for the host game's biome decorator under the name CustomWorldType uses: the project's ChunkDecorator.
package unnamed;

public class BiomeDecorator extends ChunkDecorator {
}
