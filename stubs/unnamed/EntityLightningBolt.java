// Stand-in for the host game's lightning bolt.
package unnamed;

public class EntityLightningBolt extends Entity4 {
}
