// Stand-in for the host game's mesa biome kind.
package unnamed;

public class MesaBiome extends Biome {
    public MesaBiome(int id) {
        super(id);
    }
}
