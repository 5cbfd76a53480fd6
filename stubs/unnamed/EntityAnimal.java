// Stand-in for the host game's entity kind that an arrow checks its hit against.
package unnamed;

public abstract class EntityAnimal extends Entity4 {
}
