// Stand-in for the host game's structure generator, under the name Stronghold extends.
package unnamed;

public class MapGenStructure extends StructureGenerator {
}
