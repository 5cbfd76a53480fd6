// Stand-in for the host game's experience orb.
package unnamed;

public class FireOrb extends Entity4 {
}
