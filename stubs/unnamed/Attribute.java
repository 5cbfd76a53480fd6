// Stand-in for the host game's spawn data an entity is given when it first spawns.
package unnamed;

public class Attribute {
}
