// Stand-in for the host game's spawn data of a mount group: the variant and strength it was given.
package unnamed;

public class LlamaSpawnData extends Attribute {
    public int variant;
    public int strength;

    public LlamaSpawnData(int variant, int strength) {
        this.variant = variant;
        this.strength = strength;
    }
}
