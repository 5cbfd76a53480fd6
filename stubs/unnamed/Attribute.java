// Stand-in for the host game's spawn data handed to a new mob.
package unnamed;

public class Attribute {
}
