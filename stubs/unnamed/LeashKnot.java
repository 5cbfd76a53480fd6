// Stand-in for the host game's leash knot.
package unnamed;

public class LeashKnot extends HangingEntity {
}
